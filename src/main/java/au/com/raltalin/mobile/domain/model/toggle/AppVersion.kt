/*
 * Decides whether the app's version code satisfies a version rule stored in a Firebase database; a
 * missing or blank rule matches every version.
 */
package au.com.raltalin.mobile.domain.model.toggle

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class AppVersion(
    val android: String? = null,
) {
    /**
     * For versionCode 120, "100+" matches (120 >= 100), "100-" fails (120 <= 100 is false), and
     * "120" matches only that exact code. A "+" is checked before "-", and text that is still not
     * a number once the sign is removed throws NumberFormatException.
     */
    internal fun matched(versionCode: Int): Boolean {
        android?.let {
            if (android.isBlank()) {
                return true
            }

            if (it.contains("+")) {
                Integer.parseInt(it.replace("+", "")).let { intValue ->
                    return versionCode >= intValue
                }
            } else if (it.contains("-")) {
                Integer.parseInt(it.replace("-", "")).let { intValue ->
                    return versionCode <= intValue
                }
            }

            Integer.parseInt(it.toString()).let { intValue ->
                return (versionCode == intValue)
            }
        }

        return true
    }
}
