/*
 * Gson-mapped pair of optional credentials, with the JSON key login stored in name.
 */
package au.com.raltalin.mobile.domain.model.config

import com.google.gson.annotations.SerializedName

data class TvAuth(
    @SerializedName("login")
    val name: String?,

    @SerializedName("password")
    val password: String?,
)
