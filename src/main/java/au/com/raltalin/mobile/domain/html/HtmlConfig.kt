/*
 * Settings each HtmlEntity receives; bannerTag defaults to "banner" but may be null.
 */
package au.com.raltalin.mobile.domain.html

import au.com.raltalin.mobile.domain.model.config.WebAsset

data class HtmlConfig(
    val ratio: Float,
    var bannerTag: String? = "banner",
    var webAsset: WebAsset? = null,
    var thumbnails: Map<String, String>? = null
)
