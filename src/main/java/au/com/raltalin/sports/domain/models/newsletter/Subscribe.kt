/*
 * Gson model of a subscribe result; either flag is null if absent.
 */
package au.com.raltalin.sports.domain.models.newsletter

import com.google.gson.annotations.SerializedName

data class Subscribe(
    @SerializedName("response") val response: Boolean?,
    @SerializedName("status") val status: Boolean?
)
