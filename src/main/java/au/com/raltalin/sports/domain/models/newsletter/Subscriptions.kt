/*
 * Gson model of subscribed channel names plus a status flag.
 */
package au.com.raltalin.sports.domain.models.newsletter

import com.google.gson.annotations.SerializedName

data class Subscriptions(
    @SerializedName("response") val response: List<String>?,
    @SerializedName("status") val status: Boolean?
) {
    /**
     * Matches case-insensitively; a null or empty list gives false.
     */
    fun isOptIn(channel: String) = response?.any {
        it.equals(channel, ignoreCase = true)
    } ?: false
}
