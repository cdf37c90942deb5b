/*
 * Holds a sport's active flag and its countries, parsed from JSON.
 */
package au.com.raltalin.mobile.domain.model.sport

import com.google.gson.annotations.SerializedName

data class Sport(
    @SerializedName("isActive")
    val isActive: Boolean = false,
    @SerializedName("countries")
    val countries: List<Country> = emptyList()
)
