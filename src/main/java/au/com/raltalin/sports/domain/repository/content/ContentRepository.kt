/*
 * Loads live video feeds and video streams using URLs from the current app config. getLiveStream
 * merges the videos from the live URL with unexpired games from the config's eplLive section and
 * sorts them by start date. getVideoStream and getVideoStreamStory fill an endpoint template with
 * the video ID and the stored advertising ID. getVideoStream also turns error payloads into
 * exceptions.
 */
package au.com.raltalin.sports.domain.repository.content

import android.net.Uri

import au.com.raltalin.mobile.domain.model.sport.Game
import au.com.raltalin.mobile.domain.model.stream.StreamResponse
import au.com.raltalin.mobile.domain.model.video.Offer
import au.com.raltalin.mobile.domain.model.video.Publication
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.BuildConfig
import au.com.raltalin.sports.domain.repository.Repository
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.extension.getTimestamp

import com.google.gson.JsonObject

import io.reactivex.Observable

class ContentRepository(
    private val mStorage: Storage,
    private val mContentApi: ContentApi,
    private val mConfigRepository: ConfigRepository
) : Repository() {

    fun getLiveStream(): Observable<List<VideoFeed>> =
        mContentApi.loadVideos(mConfigRepository.config.liveUrl)
            .map { response ->
                val items = mutableMapOf<String, VideoFeed>()

                // Videos without an ID are dropped, and a repeated ID keeps the later video.
                for (feed in response.videos) {
                    feed.id?.let { items[it] = feed }
                }

                // Games are added after the videos, so a game with the same ID replaces the video
                // from the live feed.
                mConfigRepository.config.eplLive?.games
                    ?.filter { !expired(it.endTime) }
                    ?.map { fromGame(it) }
                    ?.forEach { feed ->
                        if (!feed.id.isNullOrEmpty()) {
                            items[feed.id!!] = feed
                        }
                    }

                items.values.sortedBy { it.startDate }
            }

    fun getVideoStream(id: String, name: String?): Observable<StreamResponse> {
        var endpoint = getVideoUrl(id)
        // The match name is appended only when it has text, with Uri encoding applied to the query
        // value.
        if (!name.isNullOrBlank()) {
            endpoint = Uri.parse(endpoint).buildUpon()
                .appendQueryParameter("matchname", name)
                .build()
                .toString()
        }

        return mContentApi.getVideoStream(endpoint).map { data ->
            when {
                // Both checks ignore case, and each throws a RuntimeException whose message tells
                // the two cases apart.
                data.name.equals("Error", true) -> throw RuntimeException(
                    2.toString()
                )
                data.error.equals("You must be signed in", true) -> throw RuntimeException(
                    3.toString()
                )
                else -> data
            }
        }
    }

    /**
     * Unlike getVideoStream, this passes the response through without checking for error payloads.
     */
    fun getVideoStreamStory(id: String): Observable<StreamResponse> {
        return mContentApi.getVideoStream(getVideoUrl(id))
    }

    private fun getVideoUrl(videoId: String): String {
        var endpoint = mConfigRepository.config.videoUrls?.get("endpoint")

        endpoint = endpoint?.replace(
            "[VIDEOID]",
            videoId
        )

        // The advertising ID is read from a different Storage key than the advertisingId property
        // uses, and it defaults to OPTOUT.
        endpoint = endpoint?.replace(
            "[UNIQUEID]",
            mStorage.get(
                "au.com.raltalin.twg.ADVERTISING_ID",
                "OPTOUT"
            )
        )

        // The device parameter is appended as raw text, so this assumes the endpoint template
        // already contains a query string.
        return "$endpoint&device=android"
    }

    fun getVideoConfig(url: String): Observable<JsonObject> {
        return mContentApi.getVideoConfig(url, version, advertisingId, advertisingOptOut)
    }

    private val version: String
        get() = BuildConfig.VERSION_NAME

    private val advertisingId: String
        get() = mStorage.get("aaid_token", "")?.takeIf { it.isNotBlank() } ?: "OPTOUT"

    /**
     * Tracking defaults to enabled, giving "0"; the value is "1" only when tracking has been
     * stored as disabled.
     */
    private val advertisingOptOut: String
        get() = if (!mStorage.get("ads_tracking_enabled", true)) "1" else "0"

    /**
     * Builds a VideoFeed from a game; the publication start date holds the start timestamp as
     * text, and the offer keeps the raw start string.
     */
    private fun fromGame(game: Game): VideoFeed {
        val startTime = game.startTime?.getTimestamp()
        val endTime = game.endTime?.getTimestamp()
        return VideoFeed(
            id = game.id,
            name = game.title,
            thumbnailUrl = game.thumbnail,
            thumbnailUrl2 = game.thumbnail2,
            offer = Offer(
                startDateFrom = game.startTime,
                endDateFrom = endTime?.toString()
            ),
            publication = Publication(
                uri = "",
                startDate = startTime?.toString()
            ),
            type = "EPL"
        )
    }

    /**
     * A missing end time counts as timestamp 0 and so is always treated as expired.
     */
    private fun expired(timetag: String?): Boolean {
        val expire = (timetag?.getTimestamp() ?: 0L)
        val current = System.currentTimeMillis()
        return expire < current
    }
}
