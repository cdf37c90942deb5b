/*
 * Groups a stream's config URL, raw config text, renditions, parameters, feed and an integer error
 * code into one mutable data class, with errorCode starting at 0, the same value as ERROR_NONE.
 */
package au.com.raltalin.sports.modules.stream.models

import au.com.raltalin.mobile.domain.model.stream.Rendition
import au.com.raltalin.mobile.domain.model.video.VideoFeed

const val ERROR_NONE = 0
const val ERROR_GEOBLOCK = 1
const val ERROR_GENERIC = 2
const val ERROR_AUTH = 3

data class MediaConfig(
        var configUrl: String? = null,
        var rawConfig: String? = null,
        var renditions: List<Rendition>? = null,
        var parameters: Map<String, String>? = null,
        var errorCode: Int = 0,
        var feed: VideoFeed? = null
)
