/*
 * Describes one onboarding screen from JSON: a title, message text, and optional phone and
 * tablet-landscape image urls.
 */
package au.com.raltalin.mobile.domain.model.config

import com.google.gson.annotations.SerializedName

data class Onboarding(
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val message: String,
    @SerializedName("frame_image")
    val imageUrl: String?,
    @SerializedName("frame_image_tablet_landscape")
    val tabletImageUrl: String?
)
