/*
 * Gson-mapped wrapper whose version comes from the JSON key android and may be absent.
 */
package au.com.raltalin.mobile.domain.model.config

import com.google.gson.annotations.SerializedName

data class UpdateInfo(
    @SerializedName("android")
    val version: AppVersion?,
)
