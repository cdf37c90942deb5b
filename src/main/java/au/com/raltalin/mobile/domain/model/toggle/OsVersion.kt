/*
 * Checks the running device's Android SDK level against a textual rule read from Firebase, where a
 * null or blank rule matches every device.
 */
package au.com.raltalin.mobile.domain.model.toggle

import android.os.Build

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class OsVersion(
    var android: String? = null
) {

    // "N+" matches SDK N and above, "N-" matches SDK N and below, plain "N" matches exactly
    internal val matched: Boolean
        get() {
            val osVersion = android
            if (osVersion.isNullOrBlank()) return true
            val version = Build.VERSION.SDK_INT
            return when {
                // "+" is tested before "-". For example, "24+" on SDK 26 gives 26 >= 24, which is
                // true.
                osVersion.contains("+") -> {
                    version >= osVersion.replace("+", "").toInt()
                }

                osVersion.contains("-") -> {
                    version <= osVersion.replace("-", "").toInt()
                }

                else -> {
                    // Text that is not a plain integer makes toInt throw NumberFormatException
                    // instead of returning false.
                    version == osVersion.toInt()
                }
            }
        }
}
