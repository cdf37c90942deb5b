package au.com.raltalin.mobile.domain.html

/**
 * Literal marker text, private to this file.
 */
private const val TAG_SCRIPT = "[SCRIPT]"
