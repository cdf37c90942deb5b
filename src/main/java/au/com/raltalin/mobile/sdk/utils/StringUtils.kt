@file:JvmName("StringUtils")

package au.com.raltalin.mobile.sdk.utils

/**
 * Function to check a string is blank
 * @param string The string to check
 * @return true if the string is blank
 */
fun isBlank(string: String?): Boolean {
    // Null and whitespace-only strings both count as blank, so this gives the same result as
    // isNullOrBlank.
    return string.isNullOrBlank()
}

/**
 * Function to check a string is not blank
 * @param string The string to check
 * @return true if the string is not blank
 */
fun isNotBlank(string: String?): Boolean {
    return !string.isNullOrBlank()
}

/**
 * Function to check a string is null or blank
 * @param string The string to check
 * @return true if the string is null or blank
 */
fun isNullOrBlank(string: String?): Boolean {
    return string.isNullOrBlank()
}

/**
 * Function to check a string is empty
 * @param string The string to check
 * @return true if the string is empty
 */
fun isEmpty(string: String?): Boolean {
    // Null counts as empty, as in isNullOrEmpty; a string of spaces is not empty.
    return string.isNullOrEmpty()
}

/**
 * Function to check a string is not empty
 * @param string The string to check
 * @return true if the string is not empty
 */
fun isNotEmpty(string: String?): Boolean {
    // True for a string of spaces, which isNotBlank rejects.
    return !string.isNullOrEmpty()
}

/**
 * Function to check a string is null or empty
 * @param string The string to check
 * @return true if the string is null or empty
 */
fun isNullOrEmpty(string: String?): Boolean {
    return string.isNullOrEmpty()
}
