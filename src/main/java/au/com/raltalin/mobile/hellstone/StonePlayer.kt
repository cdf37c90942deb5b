/*
 * Wraps an ExoPlayer instance shown in a PlayerView. The stream comes either from AdsFetcher,
 * given a stream or video id, or from a given URL, and client-side ads from an IMA ad tag can be
 * added. Starting goes through requestStream to AdsFetcher, which answers in onLoadUrl;
 * startPlaying then records the active URL, and play rebuilds the player, builds a media source by
 * content type and resumes at the previous position. Player, analytics, media-source and ads
 * callbacks are forwarded to weakly held observers. Ad and load errors walk a fallback chain: drop
 * client-side ads, then switch to the configured stream URL, then report.
 */
package au.com.raltalin.mobile.hellstone

import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import au.com.raltalin.mobile.hellstone.logger.Logger
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.google.common.base.Ascii
import okhttp3.OkHttpClient
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Built only through Builder, because the constructor is private. It implements the listener and
 * AdsFetcher callback interfaces itself, so it registers this same instance with the player, the
 * time bar and the fetcher.
 */
class StonePlayer
private constructor
(
    private val mPlayerView: PlayerView,
    private val mStreamId: String?,
    private val mVodId: String?,
    private val mStreamUrl: String?,
    private val mOkHttpClient: OkHttpClient?,
    private val mMonitorId: String?,
    private val mParameters: Map<String, String>?,
    private var mLogger: Logger?,
    private val mEnableAdsMarker: Boolean,
    private val adsTag: String?,
    adsTimeout: Int,
    adsLayer: ViewGroup?,
    observers: List<Observer>?
) : AnalyticsListener,
    Player.EventListener,
    VideoListener,
    AdsFetcher.UrlLoader,
    AdsFetcher.Observer,
    AdsFetcher.Synchroniser,
    TimeBar.OnScrubListener
{
    // Created with no Looper argument, so it binds to the thread that first touches it, which is
    // the thread calling play; media-source events are delivered there.
    private val mHandler by lazy { Handler() }
    private val mAdsFetcher by lazy { AdsFetcher(mPlayerView.context, this, mMonitorId, mLogger, listOf(this)) }
    private val mMediaSourceCallback by lazy { MediaSourceCallback() }
    // Data source factory with a bandwidth meter when an OkHttp client is set. It is shared by
    // HLS, progressive, the chunk loaders of DASH and SmoothStreaming, and the content factory of
    // AdsMediaSource.
    private val mFactory by lazy {buildDataSourceFactory(true)}
    // Observers are held weakly, so the caller must keep its own strong references; once an
    // observer is collected, get() returns null and it silently stops receiving calls.
    private val mObservers = observers?.map { WeakReference<Observer>(it) }
    // One Period reused by currentPosition; getPeriod fills it in place, so its values are only
    // valid until the next call.
    private val mPeriod by lazy { Timeline.Period() }
    private val mUserAgent = Util.getUserAgent(mPlayerView.context, mPlayerView.context.packageName)
    // Held weakly like the observers; adsLayer returns null once the view is collected.
    private val mAdsLayer = adsLayer?.let { WeakReference(adsLayer) }

    // The client-side ads loader exists only for a non-blank ad tag; without it, buildMediaSource
    // never wraps the content in AdsMediaSource.
    private val mAdsLoader = when {
        null != adsTag && adsTag.isNotBlank() ->
            ImaAdsLoader.Builder(mPlayerView.context).run {
                // A timeout of 0 leaves the loader's own default media load timeout in place; the
                // builder turns negative values into 0.
                if (adsTimeout > 0) {
                    setMediaLoadTimeoutMs(adsTimeout)
                }
                this
            }.setAdEventListener(AdEvent.AdEventListener { event ->
                log("onAdsEvent, type: ${event.type}, ad: ${event.ad?.description}")
                // Events from the client-side loader reach observers through the same onAdsEvent
                // callback that AdsFetcher events use further down.
                mObservers?.forEach{ it.get()?.onAdsEvent(event.type, event.ad) }
            }).buildForAdTag(Uri.parse(adsTag))

        else -> null
    }
    // Working copy of the ads loader. It is set to null on AD_PROGRESS or on an ads error, so
    // later rebuilds play without client-side ads, while mAdsLoader stays set so release can still
    // release it.
    private var mImaLoader = mAdsLoader

    // The URL being played. Only startPlaying sets it; play reads it, and the error fallbacks
    // compare it with mStreamUrl, ignoring case.
    private var mActiveUrl: String? = null
    // The source that currently has mMediaSourceCallback attached, kept so the callback can be
    // removed before a new source replaces it or during cleanup.
    private var mMediaSource: MediaSource? = null
    // Set by onStreamInit and used to snap seeks to unplayed cue points and to draw ad markers; a
    // full cleanup clears it.
    private var mStreamManager: StreamManager? = null
    // True only between a user scrub start and the next processed seek, so seeks issued by code
    // are not reported to observers.
    private var mSeeking: Boolean = false

    // Looked up on each access, not cached; null when the player view has no view with id
    // exo_progress.
    private val mTimebar : TimeBar?
        get() = mPlayerView.findViewById<View>(R.id.exo_progress) as TimeBar?

    val playbackState: Int get() {
        // Returns 0 when no player exists, for example before the first play or after release.
        return mPlayerView.player?.playbackState ?: 0
    }

    // Converts the content position, which is measured in the current window, into a position
    // within the current period by subtracting where that period starts in the window. For
    // example, a content position of 90000 ms with a period starting 30000 ms into the window
    // gives 60000 ms. Without a player the result is 0, and with an empty timeline nothing is
    // subtracted.
    val currentPosition : Long get() {
        val position = mPlayerView.player ?: return 0L
        return position.run {
            val contentPosition = contentPosition;
            val period = run {
                currentTimeline?.let {
                    if (!it.isEmpty) {
                        return@run it.getPeriod(this.currentPeriodIndex, mPeriod)
                    }
                }
                null
            }

            val diff = period?.positionInWindowMs ?: 0L
            contentPosition - diff
        }
    }

    // Returns 0 without a player; otherwise it returns whatever the player reports, which can be
    // C.TIME_UNSET while the duration is unknown.
    fun getDuration(): Long {
        return mPlayerView.player?.duration ?: 0L
    }

    // Null until play has created a player, and null again after release or cleanup.
    val native: Player? get() {
        return mPlayerView.player
    }

    // Plays the given URL only when it differs, ignoring case, from the stream URL set in the
    // builder. Passing that same URL does nothing, and a builder without a stream URL always plays
    // the argument. Either way AdsFetcher is bypassed.
    fun start(streamUrl: String) {
        if (!mStreamUrl.equals(streamUrl, true)) {
            startPlaying(streamUrl)
        }
    }

    // With an existing player this rebuilds it and resumes at its position; without one it asks
    // AdsFetcher for a stream first.
    fun start() {
        handleResume()
    }

    // Stops but keeps the player, so a later start rebuilds it through play and resumes at the
    // position that cleanup reads.
    fun stop() {
        handlePause()
    }

    // Full teardown that also resets the fetcher, forgets the stream manager and drops the logger,
    // then detaches and releases the ads loader. Returns the playback position at the moment of
    // release, or 0 when no player existed.
    fun release(): Long {
        val position = cleanup(false)
        mAdsLoader?.setPlayer(null)
        mAdsLoader?.release()
        mImaLoader = null
        return position
    }

    private fun handleResume() {
        // start/resume the media player
        if (mPlayerView.player != null) {
            play()
        } else {
            requestStream()
        }
    }

    private fun handlePause() {
        mPlayerView.player?.let {
            it.playWhenReady = false;
            it.stop();
        }
    }

    private fun requestStream() {
        // This instance implements AdsFetcher.UrlLoader, and its onLoadUrl starts playback with
        // the URL it is handed.
        mAdsFetcher.fetch(mStreamId, mVodId, mParameters, this)
    }

    // initPlayer passes true to swap players while keeping the fetcher, stream manager and logger;
    // release and the load-error path pass false for a full teardown. Observers get onRelease
    // while the player still exists, and the position is read before release, which is what play
    // later seeks back to.
    private fun cleanup(initialising: Boolean) : Long {
        // Remove event listener from current media source
        mMediaSource?.removeEventListener(mMediaSourceCallback)
        // Remove timebar event listener
        mTimebar?.removeListener(this)
        // Release exoplayer
        var currentPosition = 0L;
        mPlayerView.player?.let {
            mObservers?.forEach{ it.get()?.onRelease(this) }
            currentPosition = it.currentPosition
            (it as SimpleExoPlayer?)?.removeAnalyticsListener(this)
            it.release()
        }
        // Set player to null
        mPlayerView.setPlayer(null)
        // From here on log writes nothing, since mLogger is never set again.
        if (!initialising) {
            mAdsFetcher.reset()
            mStreamManager = null
            mLogger = null
        }
        return currentPosition
    }

    // Reports the video formats of adaptive groups only. Groups with a single track are skipped,
    // other formats are filtered out by their sample MIME type, and the result is sorted by
    // ascending bitrate. For example, one group holding video at 1600000, 400000 and 800000 bit/s
    // yields 400000, 800000, 1600000. Observers are not called when the list is empty.
    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        trackGroups
            ?.let {if (!it.isEmpty) it else null}
            ?.let {
                val videoTracks : MutableList<VideoTrack> = mutableListOf()
                for (n in 0 until it.length) {
                    it[n]
                        ?.let {if (it.length > 1) it else null}
                        ?.let { trackGroup ->
                            for (m in 0 until trackGroup.length) {
                                trackGroup.getFormat(m)
                                    ?.let{
                                        if (it.sampleMimeType?.contains("video", true) == true) it else null
                                    }
                                    ?.let{
                                        videoTracks.add(VideoTrack(it.bitrate, it.codecs, it.sampleMimeType))
                                    }
                            }
                        }
                }
                if (videoTracks.size > 1) {
                    videoTracks.sortBy { it.bitrate }
                }
                // Every observer receives the same mutable list, so a change made by one observer
                // is seen by the ones after it.
                mObservers?.forEach{
                    it.get()?.run {
                        when(true) {
                            videoTracks.isEmpty() -> null
                            else -> videoTracks
                        }
                            ?.let{
                                onTracksChange(videoTracks)
                            }
                    }
                }
            }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        mObservers?.forEach{ it.get()?.onStateUpdate(playWhenReady, playbackState) }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Passes the exception together with its ExoPlaybackException type as the error code.
        mObservers?.forEach{ it.get()?.onErrorOccur(error, error.type) }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // Do nothing
    }

    override fun onPositionDiscontinuity(reason: Int) {
        // Do nothing
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // Do nothing
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        // Do nothing
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        // Do nothing
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        // Do nothing
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        // Do nothing
    }

    // Only a user scrub on the time bar arms seek reporting; code seeks, such as the resume seek
    // in play, are only reported while a scrub is pending.
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        mSeeking = true
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        // Do nothing
    }

    // Reports the start of a seek as (true, false), only when a scrub started it.
    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        super.onSeekStarted(eventTime)
        mObservers?.run {
            if (mSeeking) {
                forEach{ it.get()?.onSeekEvent(true, false) }
            }
        }
    }

    // Reports completion as (false, true) for scrub seeks, then disarms the flag so the next seek
    // from code stays silent.
    override fun onSeekProcessed() {
        mObservers?.run {
            if (mSeeking) {
                forEach{ it.get()?.onSeekEvent(false, true) }
            }
        }
        mSeeking = false
    }

    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long
    ) {
        super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs)
        mObservers?.forEach{ it.get()?.onFramesDrop(droppedFrames, elapsedMs) }
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // The unapplied rotation is not passed on to observers.
        mObservers?.forEach{ it.get()?.onSizeChange(width, height, pixelWidthHeightRatio) }
    }

    override fun onRenderedFirstFrame() {
        // Do nothing
    }

    private fun log(message: String) {
        mLogger?.log(message)
    }

    private fun startPlaying(streamUrl: String) {
        // Records the URL before play reads it, since play takes no URL argument.
        mActiveUrl = streamUrl
        play()
    }

    // Replaces any existing player with a new one and returns the old player's position so play
    // can resume there. The new player is attached to the view and to the time bar listener, and
    // the view's control dispatcher is replaced to limit what the on-screen controls may do.
    private fun initPlayer(): Long {
        val currentPosition = cleanup(true)
        // Player
        DefaultTrackSelector().apply {
            // Prefers English when text tracks in several languages are offered.
            setParameters(buildUponParameters().setPreferredTextLanguage("en").build())
        }.let {
            SimpleExoPlayer.Builder(mPlayerView.context).setTrackSelector(it).build()
        }.apply {
            addAnalyticsListener(this@StonePlayer)
        }.also {
            mPlayerView.setPlayer(it)
        }

        // Add timebar change event listener
        mTimebar?.addListener(this)

        // Returning false leaves stop, shuffle and repeat undone, so the on-screen controls cannot
        // trigger them.
        mPlayerView.setControlDispatcher(object : DefaultControlDispatcher() {
            override fun dispatchStop(player: Player, reset: Boolean): Boolean {
                return false
            }
            override fun dispatchSetShuffleModeEnabled(player: Player, shuffleModeEnabled: Boolean): Boolean {
                return false
            }
            override fun dispatchSetRepeatMode(player: Player, repeatMode: Int): Boolean {
                return false
            }

            // Play and pause pass straight through to the player.
            override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
                player.playWhenReady = playWhenReady
                return true
            }
            // With a stream manager present, a seek that lands after an unplayed ad cue point is
            // moved back to that cue point's start, so the ad plays before the chosen content.
            override fun dispatchSeekTo(player: Player, windowIndex: Int, positionMs: Long): Boolean {
                var pos = positionMs
                mStreamManager?.let {
                    // Integer division truncates to whole seconds first. A seek to 125900 ms asks
                    // for the cue point before 125.0 s, and an unplayed cue point starting at
                    // 120.0 s moves the seek to 120000 ms.
                    val seekCuePoint = it.getPreviousCuePointForStreamTime((pos / 1000).toDouble())
                    if (seekCuePoint != null && !seekCuePoint.isPlayed()) {
                        // Don't allow for seeking over unplayed ad cue points.
                        pos = (seekCuePoint.getStartTime() * 1000).toLong()
                    }
                }
                player.seekTo(windowIndex, pos)
                return true
            }

        })

        return currentPosition
    }

    // Order matters. initPlayer releases the old player and returns its position, and observers
    // get onPrepare even when the URL later proves unusable. The player is then prepared, listened
    // to and started before seeking to the saved position. If the URL is blank or no source can be
    // built, the new player stays unprepared.
    private fun play() {
        val resumePosition = initPlayer()
        mObservers?.forEach{ it.get()?.onPrepare(this, mUserAgent, mActiveUrl) }
        val streamUrl = mActiveUrl
        if (null == streamUrl || streamUrl.isBlank()) {
            log("Streaming URL is null")
            return
        } else {
            log("Start playing: $streamUrl")
        }

        val source = buildMediaSource(Uri.parse(streamUrl)) ?: run {
            log("Streaming URL is null")
            return
        }

        // Add event listener to the media source
        source.addEventListener(mHandler, mMediaSourceCallback)

        (mPlayerView.player as SimpleExoPlayer?)?.let {
            // Attaches the client-side ads loader, while it is still in use, to the new player
            // before the source is prepared.
            mImaLoader?.setPlayer(it)
            it.prepare(source)
            it.addListener(this)
            it.addVideoListener(this)
            it.playWhenReady = true
            // A first start has a saved position of 0 and so begins at the start; a rebuild
            // resumes where the released player stopped.
            it.seekTo(resumePosition)
            enableControls(true)
        } ?: log("Streaming URL is null")
    }

    // Called with true after each successful prepare and on URL fallbacks, and with false on
    // AD_PROGRESS.
    fun enableControls(doEnable: Boolean){
        when(doEnable) {
            true -> mPlayerView.showController()
            else -> mPlayerView.hideController()
        }
    }

    // Picks the source type from the URI, then wraps the source in AdsMediaSource while the
    // client-side ads loader is still in use. The returned source becomes mMediaSource; for an
    // unsupported type, null is returned and nothing is replaced.
    private fun buildMediaSource(uri: Uri): MediaSource? {
        val mediaSource:Any? = when (inferContentType(uri)) {
            // DASH and SmoothStreaming chunks load through the metered factory, while the manifest
            // uses a separate factory without a bandwidth meter.
            C.TYPE_DASH -> DashMediaSource.Factory(
                DefaultDashChunkSource.Factory(mFactory),
                buildDataSourceFactory(false)
            ).createMediaSource(uri)

            C.TYPE_SS -> SsMediaSource.Factory(
                DefaultSsChunkSource.Factory(mFactory),
                buildDataSourceFactory(false)
            ).createMediaSource(uri)

            C.TYPE_HLS -> HlsMediaSource.Factory(
                mFactory
            ).createMediaSource(uri)

            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(
                mFactory
            ).createMediaSource(uri)

            else -> {
                log("Unsupported type: " + inferContentType(uri))
                null
            }
        }

        // Copied to a local so the smart cast to non-null holds inside the when; the ad tag is
        // parsed again for the DataSpec of the ads request.
        val imaLoader = mImaLoader
        val adsMediaSource = (mediaSource as? BaseMediaSource)?.let {
            when(imaLoader) {
                null -> it
                else -> AdsMediaSource(it, DataSpec(Uri.parse(adsTag)), adsTag.orEmpty(), DefaultMediaSourceFactory(mFactory), imaLoader, mPlayerView)
            }
        }

        // Track the new media source, detaching the callback from the previous one
        return adsMediaSource?.let {
            mMediaSource?.removeEventListener(mMediaSourceCallback)
            mMediaSource = it
            it
        }
    }

    // Without an OkHttp client the flag has no effect and the default HTTP factory is used; with a
    // client, each metered factory gets its own new DefaultBandwidthMeter.
    private fun buildDataSourceFactory(useBandwidthMeter: Boolean): DataSource.Factory {
        return when (mOkHttpClient) {
            null ->
                DefaultHttpDataSourceFactory(mUserAgent)

            else ->
                OkHttpDataSourceFactory(
                    mOkHttpClient,
                    mUserAgent,
                    if (useBandwidthMeter) DefaultBandwidthMeter() else null
                )
        }
    }

    // A manifest query parameter starting with m3u forces HLS whatever the path, for example a URL
    // ending in ?manifest=m3u8. Otherwise the path decides, and a URI without a path plays as
    // progressive.
    private fun inferContentType(uri: Uri): Int {
        return when {
            uri.getQueryParameter("manifest")?.startsWith("m3u") == true ->
                C.TYPE_HLS

            else -> uri.path?.let { inferContentType(it) } ?: C.TYPE_OTHER
        }
    }

    // Matching uses the lowercased name; null or blank names become empty and fall through to
    // TYPE_OTHER.
    private fun inferContentType(fileName: String?): Int {
        val fileName = when (true) {
            fileName.isNullOrBlank() -> ""
            else -> Ascii.toLowerCase(fileName)
        }

        return when {
            fileName.endsWith(".mpd") -> C.TYPE_DASH
            fileName.endsWith(".m3u8") -> C.TYPE_HLS
            // The whole path must match: .ism or .isml, optionally followed by /manifest and a
            // parenthesised suffix. For example, /a/movie.ism/Manifest lowercases to a match.
            Regex(".*\\.ism(l)?(/manifest(\\(.+\\))?)?").matches(fileName) -> C.TYPE_SS
            else -> C.TYPE_OTHER
        }
    }

    // AdsFetcher.UrlLoader
    override fun onLoadUrl(url: String?) {
        // Uses the URL from AdsFetcher when it is non-blank, otherwise the builder's stream URL;
        // with neither, only an error is logged and nothing plays.
        val fallbackUrl = when (true) {
            url.isNullOrBlank() -> when (mStreamUrl.isNullOrBlank()) {
                true -> null
                else -> mStreamUrl
            }
            else -> url
        }
        when (fallbackUrl) {
            null -> log("Error: No fallback URL found while loading stream")
            else -> startPlaying(fallbackUrl)
        }
    }

    // AdsFetcher callbacks
    override val adsLayer: ViewGroup? get() {
        // Null once the weakly held layer has been collected or when none was set.
        return mAdsLayer?.get()
    }
    // Reports the period-relative currentPosition with the player's raw duration; null without a
    // player.
    override val videoProgress: VideoProgressUpdate? get() {
        val player = mPlayerView.player ?: return null
        return VideoProgressUpdate(currentPosition, player.duration)
    }
    // The manager is kept for seek snapping and for the cue points drawn on CUEPOINTS_CHANGED, and
    // observers receive the same instance.
    override fun onStreamInit(streamManager: StreamManager?) {
        super.onStreamInit(streamManager)
        mStreamManager = streamManager
        mObservers?.forEach{ it.get()?.onStreamInit(streamManager) }
    }

    override fun onAdsEvent(type: AdEvent.AdEventType, ad: Ad?) {
        super.onAdsEvent(type, ad)
        when (type) {
            // Once ad progress is seen, the client-side loader is dropped for later rebuilds and
            // the controls are hidden while the ad plays.
            AdEvent.AdEventType.AD_PROGRESS -> {
                mImaLoader = null
                enableControls(false)
            }

            // Markers are drawn only when enabled in the builder and at least one cue point
            // exists; otherwise the time bar keeps whatever markers it had.
            AdEvent.AdEventType.CUEPOINTS_CHANGED -> {
                mStreamManager?. let {
                    val cuePoints = it.getCuePoints()
                    cuePoints?.let {
                        when (mEnableAdsMarker && it.isNotEmpty()) {
                            true -> {
                                // Cue point start times are in seconds, so starts of 0.0 and 300.5
                                // become 0 and 300500 ms.
                                val adGroupTimesMs = it.map { (it.getStartTime() * 1000).toLong() }.toLongArray()
                                val playedAdGroups = it.map { it.isPlayed() }.toBooleanArray()
                                mTimebar?.setAdGroupTimesMs(adGroupTimesMs, playedAdGroups, it.size)
                            }
                            else -> null
                        }
                    }
                }
            }

            else -> null
        }
        // Every event is forwarded afterwards, including types that get no handling above.
        mObservers?.forEach{ it.get()?.onAdsEvent(type, ad) }
    }

    // Tries the recoveries in order and returns after the first that applies; observers hear of
    // the error only when none applies.
    override fun onAdsError(event: AdErrorEvent?) {
        super.onAdsError(event)
        // Retry the active url without client-side ads
        when {
            // Retrying needs both a client-side loader to drop and an active URL to replay; play
            // then rebuilds the player and resumes at its saved position.
            null == mImaLoader || mActiveUrl.isNullOrBlank() -> {}
            else -> {
                mImaLoader = null
                play()
                return
            }
        }

        // Fall back to the stream url if it differs from the active one
        val url = when (mStreamUrl.isNullOrBlank()) {
            true -> null
            else -> mStreamUrl
        }
        when {
            // A missing stream URL, or one equal to the active URL, cannot help, so control falls
            // through to reporting.
            null == url || url.equals(mActiveUrl, true) -> { }
            else -> {
                enableControls(true)
                startPlaying(url)
                return
            }
        }

        // Otherwise report the error to the observers
        mObservers?.forEach{ it.get()?.onAdsError(event) }
    }

    // Receives load events from the source that play registered it on, delivered through mHandler.
    private inner class MediaSourceCallback : MediaSourceEventListener {
        override fun onUpstreamDiscarded(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId,
            mediaLoadData: MediaLoadData
        ) {
            // Do nothing
        }

        override fun onDownstreamFormatChanged(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            mediaLoadData: MediaLoadData
        ) {
            mediaLoadData?.let {
                // Forwards the media start time, track type and format of each new downstream
                // format.
                mObservers?.forEach{ it.get()?.onFormatChange(mediaLoadData.mediaStartTimeMs, mediaLoadData.trackType, mediaLoadData.trackFormat) }
            }
        }

        override fun onLoadStarted(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            // Do nothing
        }

        override fun onLoadCanceled(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            // Do nothing
        }

        override fun onLoadError(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            log("onLoadError >>> windowIndex: $windowIndex")
            // Fall back to the stream url, or report the error if it is already playing
            when(val url = mStreamUrl.takeIf { !it.isNullOrBlank() }) {
                // With no builder stream URL there is nothing to fall back to, and the error is
                // neither reported nor handled here.
                null -> {  }
                else -> when(url.equals(mActiveUrl, true)) {
                    // Already on the fallback URL: unless the player is already gone, observers
                    // get the error with code 2 and everything is torn down, including the fetcher
                    // state and the logger.
                    true -> when(mPlayerView.player) {
                        null -> null
                        else -> {
                            mObservers?.forEach{ it.get()?.onErrorOccur(error ?: RuntimeException("onLoadError"), 2) }
                            cleanup(false)
                        }
                    }
                    else -> {
                        // Not yet on the fallback URL: the controls are shown again and playback
                        // switches to it.
                        enableControls(true)
                        startPlaying(url)
                    }
                }
            }
        }

        override fun onLoadCompleted(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            // Do nothing
        }
    }

    // Every method has an empty default body, so an observer overrides only the events it needs.
    interface Observer {
        fun onErrorOccur(exception: Exception, errCode: Int) {}
        fun onFormatChange(startTime:Long, trackType: Int, format: Format?) {}
        fun onFramesDrop(droppedFrames: Int, elapsedMs: Long) {}
        fun onPrepare(player: StonePlayer?, userAgent: String, streamUrl: String?) {}
        fun onRelease(player: StonePlayer?) {}
        fun onSeekEvent(start: Boolean, complete: Boolean) {}
        fun onSizeChange(width: Int, height: Int, ratio: Float) {}
        fun onStateUpdate(playWhenReady: Boolean, state: Int) {}
        fun onStreamInit(streamManager: StreamManager?) {}
        fun onTracksChange(tracks: MutableList<VideoTrack>) {}
        fun onAdsInit(adsManager: AdsManager?) {}
        fun onAdsEvent(type: AdEvent.AdEventType, ad: Ad?) {}
        fun onAdsError(event: AdErrorEvent?) {}
    }

    // Collects settings for the private constructor; only a player view is required.
    class Builder {
        private var mPlayerView: PlayerView? = null
        private var mStreamId: String? = null
        private var mVodId: String? = null
        private var mStreamUrl: String? = null
        private var mOkHttpClient: OkHttpClient? = null
        private var mAdsTag: String? = null
        private var mAdsTimeout: Int = 0
        private var mParameters: MutableMap<String, String>? = null
        private var mMonitorId: String? = null
        private var mLogger: Logger? = null
        private var mObservers: List<Observer>? = null
        private var mEnableAdsMarker: Boolean = false
        private var mAdsLayer: ViewGroup? = null

        fun setStreamInfo(streamId: String?, videoId: String?): Builder {
            // A null or empty stream id leaves both ids unchanged, so a video id is only stored
            // together with a usable stream id.
            if (null != streamId && streamId.isNotEmpty()) {
                mStreamId = streamId
                mVodId = videoId
            }
            return this
        }

        fun setStreamUrl(streamUrl: String?): Builder {
            mStreamUrl = streamUrl
            return this
        }

        @JvmOverloads
        fun setAdsTag(adsTag: String?, loadTimeout: Int = 0): Builder {
            mAdsTag = adsTag
            // Negative timeouts become 0, which the ads loader setup treats as unset so its
            // default applies.
            mAdsTimeout = Math.max(loadTimeout, 0)
            return this
        }

        @JvmOverloads
        fun setPlayerView(playerView: PlayerView, enableAsdMarker: Boolean = false): Builder {
            mPlayerView = playerView
            // The flag turns on ad cue point markers on the time bar.
            mEnableAdsMarker = enableAsdMarker
            return this
        }

        fun setAdsLayer(adsLayer:ViewGroup?) : Builder {
            mAdsLayer = adsLayer
            return this
        }

        fun setOkHttpClient(okHttpClient: OkHttpClient?): Builder {
            mOkHttpClient = okHttpClient
            return this
        }

        fun setAdsParameters(params: Map<String, String>?) : Builder {
            // Merges into one map across calls, with later values replacing earlier ones for the
            // same key; null or empty maps are ignored.
            if (null != params && params.isNotEmpty()) {
                when (null == mParameters) {
                    true -> mParameters = mutableMapOf<String, String>().apply {
                        this.putAll(params)
                    }
                    else -> mParameters?.apply {
                        params.forEach(action = { mParameters?.put(it.key, it.value) })
                    }
                }
            }
            return this
        }

        fun setMonitorId(monitorId: String?): Builder {
            mMonitorId = monitorId
            return this
        }

        fun setLogger(logger: Logger?): Builder {
            mLogger = logger
            return this
        }

        fun setObservers(vararg observers: Observer): Builder {
            // Replaces, not appends to, any observers set earlier.
            mObservers = observers.toList()
            return this
        }

        fun build(): StonePlayer? {
            // Returns null when no player view was set; every other setting is optional.
            return mPlayerView?.let{
                StonePlayer(
                    it,
                    mStreamId,
                    mVodId,
                    mStreamUrl,
                    mOkHttpClient,
                    mMonitorId,
                    mParameters,
                    mLogger,
                    mEnableAdsMarker,
                    mAdsTag,
                    mAdsTimeout,
                    mAdsLayer,
                    mObservers
                )
            }
        }
    }
}
