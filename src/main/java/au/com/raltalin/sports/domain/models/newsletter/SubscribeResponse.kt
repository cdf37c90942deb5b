/*
 * Wraps the Subscribe object found under the JSON key "subscribe".
 */
package au.com.raltalin.sports.domain.models.newsletter

import com.google.gson.annotations.SerializedName

data class SubscribeResponse(
    @SerializedName("subscribe") val subscribe: Subscribe
)
