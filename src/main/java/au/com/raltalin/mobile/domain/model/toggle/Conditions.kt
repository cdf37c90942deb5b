/*
 * Combines device, OS version, app version and language rules from a Firebase database into one
 * check that passes only when no rule that is present rejects.
 */
package au.com.raltalin.mobile.domain.model.toggle

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class Conditions(
    var device: Device? = null,
    var osVersion: OsVersion? = null,
    var appVersion: AppVersion? = null,
    var language: List<String>? = null
) {
    internal fun matched(deviceId: String?, versionCode: Int, lang: String?): Boolean {
        if (device?.matched(deviceId) == false) return false
        if (osVersion?.matched == false) return false
        if (appVersion?.matched(versionCode) == false) return false
        // A caller with no language skips the language rule entirely.
        if (lang.isNullOrEmpty()) return true

        // A null list, or one holding only blank entries, accepts any language; otherwise lang
        // must appear in it, so ["en"] rejects "fr".
        return (language?.filter { it.isNotBlank() }?.isEmpty() == true) || (language?.filter { it.isNotBlank() }?.contains(lang) ?: true)
    }
}
