/*
 * Plays a video or live stream. On creation it picks a video id from the launch bundle, asks the
 * view model to load it and observes the returned MediaConfig. Error codes in that config route to
 * the view's error or sign-in screens; otherwise a MediaData is built, tracker observers are
 * attached, the stream is handed to StreamView.playStream and a page view is tracked. mFeed,
 * mIsLive and videoTracker are shared between onCreate, that observer and the later callbacks
 * (player errors, live updates, share, dismiss), so what those callbacks do depends on what was
 * stored earlier.
 */
package au.com.raltalin.sports.modules.stream

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Observer
import au.com.raltalin.mobile.domain.extension.getDigits
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.hellstone.StonePlayer
import au.com.raltalin.mobile.hellstone.adapter.MediaData
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.extension.getGenre
import au.com.raltalin.sports.extension.getPayload
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.models.ToggleItem
import au.com.raltalin.sports.modules.common.mvvm.Delegate
import au.com.raltalin.sports.modules.stream.models.MediaConfig
import au.com.raltalin.sports.modules.stream.platform.tracker.DataLayerTracker
import au.com.raltalin.sports.modules.stream.platform.tracker.HeartbeatTracker
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.util.Locale

/**
 * [StreamDelegate] is responsible for handling hierarchy callbacks and updating [StreamView].
 */
internal class StreamDelegate(
    private val mStorage: Storage,
    view: StreamView?,
    viewModel: StreamViewModel,
    analytics: Analytics,
    clickSource: ClickSource?,
) : Delegate<StreamView, StreamViewModel>(view, viewModel, analytics, clickSource) {

    /**
     * Used as the player name for both the heartbeat tracker and the data-layer tracker.
     */
    private val kHeartbeatPublisherId = "football:mobileApp:android:main:v3"
    /**
     * Set from the bundle's "extra_item" when it is a VideoFeed, otherwise from the first loaded
     * MediaConfig's feed.
     */
    private var mFeed: VideoFeed? = null
    private var mIsLive = false
    private var videoTracker: DataLayerTracker? = null
    /**
     * Read from mFeed at each access, so it reflects whichever feed is current when processMedia
     * builds the MediaData.
     */
    private val duration get() = mFeed?.duration
    private val thumbnail get() = mFeed?.thumbnailUrl
    /**
     * The toggle is read from storage on every access, not cached.
     */
    private val useHellstone get() = ToggleItem.Entry.HellstonePlayer.isEnabled(mStorage)
    private val enableChromecast: Boolean = false // Chromecast support is disabled

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        // With the VideoPlayback toggle off, no video is loaded and any error message from the
        // view model shows the generic error.
        if (!ToggleItem.Entry.VideoPlayback.isEnabled(mStorage)) {
            viewModel.getErrorMsg().observe(this, getErrorObserver())
        } else {
            // A non-blank "extra_id" wins over "extra_path" (an article's stream link), then
            // "mpxid", and the result is empty when none is given.
            val mpxId: String =
                params.getString("extra_id", "").takeIf { it.isNotBlank() }
                    ?: params.getString("extra_path", "").takeIf { it.isNotBlank() }
                    ?: params.getString("mpxid", "").orEmpty()
            // A VideoFeed passed in the bundle overrides this id and the name with its own mpxId
            // and name where they are non-null.
            var mpxIdClean = mpxId.getDigits()
            var name = params.getString("extra_name", "")
            val item = params.getParcelable<Parcelable>("extra_item")
            if (item is VideoFeed) {
                mFeed = item
                val mpxPayloadId = mFeed?.mpxId
                mpxIdClean = mpxPayloadId ?: mpxIdClean
                name = mFeed?.name ?: params.getString("extra_name", "")
            }
            // A null or blank id shows the generic error and never initialises the player or loads
            // anything.
            if (mpxIdClean.isNullOrBlank()) {
                view?.showGenericError()
            } else {
                mIsLive = params.getBoolean("extra_live")
                val category = params.getString("extra_category", "")
                // The player is initialised before loading starts, so it exists before the
                // observer calls playStream.
                view?.initPlayer(mIsLive, enableChromecast)
                viewModel.loadVideo(mpxIdClean, name, mIsLive)
                    .observe(
                        this,
                        getStreamObserver(mpxIdClean, name, category, mIsLive),
                    )
            }
        }
    }

    private fun getStreamObserver(
        mpxId: String,
        name: String?,
        category: String?,
        isLive: Boolean,
    ): Observer<MediaConfig> = Observer<MediaConfig> {
        // A null config also falls into the else branch, where the null check makes it do nothing.
        when (it?.errorCode) {
            2 -> {
                view?.showGenericError()
            }

            1 -> {
                view?.showBlockError()
            }

            3 -> {
                view?.showAuthPrompt(mFeed, isLive)
            }

            else -> {
                if (it != null) {
                    processMedia(mpxId, isLive, it)
                    // Example: live, empty name, feed without a name and mpxId "123" gives
                    // "livestreaming:123".
                    val pageName = "${if (isLive) "livestreaming" else "video"}:${name?.takeIf { it.isNotEmpty() } ?: mFeed?.name ?: mpxId}"
                    trackPage(
                        pageName,
                        metadata(pageName, category, "videos", name),
                    )
                }
            }
        }
    }

    private fun processMedia(mpxId: String, isLive: Boolean, mediaConfig: MediaConfig) {
        if (mFeed == null) {
            mFeed = mediaConfig.feed
        }
        // Only when the Hellstone toggle is on are a stream id, ads tag and payload added; the
        // title, thumbnail, duration, first rendition URL and parameters are always set.
        val mediaData = MediaData.Builder(isLive)
            .setTitle(mFeed?.name.orEmpty())
            .apply {
                if (useHellstone) {
                    // Empty when the feed has no taxonomy channel.
                    val channel = mFeed?.taxonomy?.channel?.firstOrNull()?.name.orEmpty()
                    if (isLive) {
                        // Live streams take the stream id and ads tag from the view model's DFP
                        // info for the feed; either may be null.
                        val dfpInfo = viewModel.getDfpInfo(mFeed)
                        setStreamId(dfpInfo?.assetKey)
                            .setAdsTag(formatAdsTag(dfpInfo?.adsTag, mpxId))
                            .setPayload(
                                mapOf(
                                    "content_rating" to mFeed?.contentRating.orEmpty(),
                                    "channel" to channel,
                                    "mpxid" to mpxId,
                                    "type" to (mediaConfig.feed?.let { it.getUserType() } ?: ""),
                                ),
                            )
                    } else {
                        // On-demand video uses the view model's source id as the stream id and the
                        // mpx id as the video id.
                        setStreamId(viewModel.sourceId)
                            .setVideoId(mpxId)
                            .setPayload(
                                mapOf(
                                    "genre" to (mFeed?.getGenre() ?: ""),
                                    "content_rating" to (mFeed?.contentRating ?: ""),
                                    "first_air" to (mFeed?.offer?.startDate ?: ""),
                                    "first_digit" to (mFeed?.offer?.startDate ?: ""),
                                    "channel" to channel,
                                    "mpxid" to mpxId,
                                    "type" to (mediaConfig.feed?.let { it.getUserType() } ?: ""),
                                ),
                            )
                    }
                }
            }
            .setThumbnail(thumbnail)
            .setDuration(duration)
            .setUrl(mediaConfig.renditions?.firstOrNull()?.url)
            .setParameters(mediaConfig.parameters)
            .build()

        // The tracker is built only on the first config, with that config's MediaData, and reused
        // after that; onDismiss acts on this same instance.
        if (videoTracker == null) {
            videoTracker = DataLayerTracker(
                mAnalytics = mAnalytics,
                mMediaData = mediaData,
                mVideoFeed = (mediaConfig.feed ?: mFeed),
                mPlayerName = kHeartbeatPublisherId,
            )
        }

        // The heartbeat tracker is added ahead of the data-layer tracker only when the
        // AdobeHeartbeat toggle is on.
        val observers: List<StonePlayer.Observer> = if (ToggleItem.Entry.AdobeHeartbeat.isEnabled(mStorage)) {
            listOf(
                HeartbeatTracker(mediaData, kHeartbeatPublisherId),
                videoTracker!!,
            )
        } else {
            listOf(videoTracker!!)
        }
        view?.playStream(mediaData, mediaConfig.rawConfig, mediaConfig.renditions, observers)
    }

    /**
     * Returns the taxonomy use type, or null when it is blank or "none".
     */
    private fun VideoFeed.getUserType(): String? {
        // The "none" check ignores case, so "None" also yields null.
        return this.taxonomy?.useType
            ?.takeIf { !it.isNullOrBlank() && !it.equals("none", true) }
    }

    /**
     * A null exception does nothing. An ExoPlaybackException shows an error only when caused by
     * BehindLiveWindowException. An HTTP response-code failure shows the block error only for 403,
     * and other codes show nothing. Any other exception shows the generic error.
     */
    fun onPlayerException(e: Exception?) {
        e?.also {
            if (e is ExoPlaybackException) {
                if (e.cause is BehindLiveWindowException) {
                    view?.showGenericError()
                }
            } else if (e is HttpDataSource.InvalidResponseCodeException) {
                if (e.responseCode == 403) {
                    view?.showBlockError()
                }
            } else {
                view?.showGenericError()
            }
        }
    }

    override fun onLiveUpdate(hasLive: Boolean) {
        super.onLiveUpdate(hasLive)
        // The ended message needs a feed, a stream opened as live, no live content reported, and a
        // feed type other than "EPL".
        if (mFeed != null && !hasLive && mIsLive && mFeed!!.type != "EPL") {
            view?.showVideoEnded()
        }
    }

    fun onShareClick() {
        // Without a feed, neither sharing nor tracking happens.
        mFeed?.let {
            view?.shareItem(it)
            mAnalytics.trackAction("shareContent", it.getPayload())
        }
    }

    fun onDismiss() {
        // The click source is recorded before the tracker handles the dismiss.
        setClickSource("back", "closeX", "header")
        videoTracker?.handleDismiss()
    }

    // Replaces a series of macro values on the ads-tag value
    private fun formatAdsTag(rawAdsTag: String?, mpxId: String): String? {
        // Example: user id "ab-12-cd" becomes "AB12CD". A blank id keeps the literal "[PPID]", so
        // that macro is replaced with itself and stays in the tag.
        val cleanPpid = viewModel.getUserId()
            .let { if (it.isNullOrBlank()) "[PPID]" else it.replace("-", "").uppercase(Locale.getDefault()) }
        // A null raw tag returns null. Otherwise both the video and asset macros get the mpx id,
        // and the timestamp is the current time in milliseconds.
        return rawAdsTag
            ?.replace("[VIDEOID]", mpxId)
            ?.replace("[ASSETID]", mpxId)
            ?.replace("[TIMESTAMP]", System.currentTimeMillis().toString())
            ?.replace("[PPID]", cleanPpid)
    }

    private fun getErrorObserver(): Observer<String?> {
        // The message is ignored; every emission, including null, shows the generic error.
        return Observer {
            view?.showGenericError()
        }
    }
}
