package au.com.raltalin.mobile.domain.model.config

import com.google.gson.annotations.SerializedName

/**
 * Property to hold links data such as privacy policy, terms of use and report email.
 */
data class Links(
    @SerializedName("privacy_policy")
    val policyUrl: String,
    @SerializedName("terms_of_use")
    val termsUrl: String,
    @SerializedName("report_email")
    val reportEmail: String
)
