package au.com.raltalin.mobile.domain.model.config

import com.google.gson.annotations.SerializedName

/**
 * Domain model that breaks down the JSON content that the API responds with.
 * Information held in this data class is the terms and privacy urls.
 */

data class Content(
    @SerializedName("terms")
    val termsUrl: String?,
    @SerializedName("privacy")
    val privacyUrl: String?
)
