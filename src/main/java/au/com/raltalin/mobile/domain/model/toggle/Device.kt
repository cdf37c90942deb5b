/*
 * Holds a Firebase-stored list of Android device IDs that a rule is limited to.
 */
package au.com.raltalin.mobile.domain.model.toggle

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
data class Device(
    @PropertyName("android")
    var android: List<String>? = null
) {
    fun matched(deviceId: String?): Boolean {
        // A null or all-blank list accepts any device; otherwise deviceId must be listed, so a
        // null deviceId then fails.
        return (android?.filter { it.isNotBlank() }?.isEmpty() == true) || (android?.filter { it.isNotBlank() }?.contains(deviceId)
            ?: true)
    }
}
