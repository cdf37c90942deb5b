/*
 * Holds a toggle record read from Firebase Realtime Database, ignoring unknown fields, and decides
 * whether it is on for one device.
 */
package au.com.raltalin.mobile.domain.model.toggle

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class FeatureToggle(
    var name: String = "",
    var description: String? = null,
    var errorMsg: String? = null,
    var enable: Boolean? = null,
    var conditions: Conditions? = null
) {

    fun enabled(deviceId: String, versionCode: Int, language: String): Boolean {
        if (enable == true) {
            // Missing conditions count as a match; a null or false enable is always off.
            return conditions?.matched(deviceId, versionCode, language) ?: true
        }
        return false
    }
}
