/*
 * Wraps ContentService requests for videos, streams, programme guides and stories. Each request
 * runs synchronously through Retrofit's execute() inside a lambda, which is handed with the
 * caller's callback to the inherited execute helper. Retrofit's body() gives null when the
 * response is not successful.
 */
package au.com.raltalin.mobile.domain.api.content

import au.com.raltalin.mobile.domain.api.DomainApi
import au.com.raltalin.mobile.domain.api.Result
import au.com.raltalin.mobile.domain.model.epg.EpgResponse
import au.com.raltalin.mobile.domain.model.story.StoriesResponse
import au.com.raltalin.mobile.domain.model.stream.StreamResponse
import au.com.raltalin.mobile.domain.model.video.VideoFeed

class ContentApi(private val mService: ContentService) : DomainApi() {

    fun loadVideos(url: String, callback: (Result<List<VideoFeed>>) -> Unit) {
        execute(
            call = { mService.getLiveInfo(url).execute().body() },
            map = { model ->
                model.videos
            },
            callback = callback
        )
    }

    fun loadStream(
        videoId: String,
        context: String,
        callback: (Result<StreamResponse>) -> Unit
    ) {
        execute(
            call = { mService.getStream(videoId, context).execute().body() },
            callback = callback
        )
    }

    fun loadPrograms(
        url: String,
        genre: String,
        location: String,
        callback: (Result<EpgResponse>) -> Unit
    ) {
        execute(
            call = { mService.getPrograms("$url/genre/$genre/location/$location").execute().body() },
            callback = callback
        )
    }

    fun loadStories(
        url: String,
        callback: (Result<StoriesResponse>) -> Unit
    ) {
        execute(
            call = { mService.getStories(url).execute().body() },
            callback = callback
        )
    }
}
