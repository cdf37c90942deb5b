/*
 * Reports player and ad activity to an Adobe MediaHeartbeat session for one piece of media.
 * onPrepare builds the heartbeat and starts the session with content metadata, and onRelease ends
 * the session and resets the counters for the next one. Ad callbacks record the latest ad event in
 * adsEvent, and that value holds back the first play and chapter start until content is playing. A
 * mid-roll break closes the current chapter, and a new chapter opens when the break ends. Format
 * and frame-drop callbacks fill mQosData, which getQoSObject reads, and playback time is taken
 * from the player together with the stream manager set in onStreamInit.
 */
package au.com.raltalin.sports.modules.stream.platform.tracker

import au.com.raltalin.mobile.hellstone.StonePlayer
import au.com.raltalin.mobile.hellstone.adapter.MediaData
import au.com.raltalin.sports.BuildConfig
import au.com.raltalin.sports.extension.getChannel
import au.com.raltalin.sports.extension.getContentRating
import au.com.raltalin.sports.extension.getCurrentPlayback
import au.com.raltalin.sports.extension.getFirstAir
import au.com.raltalin.sports.extension.getFirstDigit
import au.com.raltalin.sports.extension.getGenre
import au.com.raltalin.sports.extension.getMediaId
import au.com.raltalin.sports.extension.getStreamType

import com.adobe.primetime.va.simple.MediaHeartbeat
import com.adobe.primetime.va.simple.MediaHeartbeatConfig
import com.adobe.primetime.va.simple.MediaObject
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

import java.util.Date

import timber.log.Timber

class HeartbeatTracker(private val mMediaData: MediaData, private val mPlayerName: String? = null) :
    MediaHeartbeat.MediaHeartbeatDelegate, StonePlayer.Observer {

    private var mHeartbeat: MediaHeartbeat? = null
    private var mPlayer: StonePlayer? = null
    private var mStreamManger: StreamManager? = null
    /**
     * Built lazily on the first onPrepare, so the channel is read from mMediaData once and then
     * kept for the life of the tracker.
     */
    private val mConfig: MediaHeartbeatConfig by lazy {
        MediaHeartbeatConfig().apply {
            trackingServer = "analytics.hb.example"
            channel = mMediaData.getChannel()
            appVersion = BuildConfig.VERSION_NAME
            ovp = "Acme"
            mPlayerName?.let { playerName = it }
            ssl = false
            debugLogging = false
        }
    }
    /**
     * Holds the latest QoS values from onFormatChange and onFramesDrop; the frame rate entry may
     * be null when the format does not report one.
     */
    private val mQosData: MutableMap<String, Long?> by lazy { mutableMapOf() }
    /**
     * Live streams report a fixed length of one day (86,400 seconds), and VOD uses
     * mMediaData.duration.
     */
    private val mMDuration: Double
        get() = if (mMediaData.isLive){
            24 * 60 * 60.0
        }else{
             mMediaData.duration.toDouble()
        }
    /**
     * Gives decoder counters only when the wrapped player is a SimpleExoPlayer, and null
     * otherwise.
     */
    private val mMDecoderCount get () = (mPlayer?.native as? SimpleExoPlayer)?.videoDecoderCounters
    private var videoStarted = false
    /**
     * Starts as ALL_ADS_COMPLETED so that content with no ads counts as playing content straight
     * away.
     */
    private var adsEvent = AdEvent.AdEventType.ALL_ADS_COMPLETED
    private var isPreroll = true
    private var mBreakPosition: Long = 0L
    private var mChapterPosition: Long = 0L
    private var currentState: Int = Player.STATE_IDLE

    val playbackTime get () = getCurrentPlayback(mPlayer, mStreamManger).toDouble()
    override fun getCurrentPlaybackTime(): Double? = playbackTime

    override fun getQoSObject(): MediaObject {
        val bitRate = mQosData[kBitRate] ?: 0L
        val startupTime = (mQosData[kStartupTime] ?: 0L).toDouble()
        var fps = mQosData[kFrameRate]
        // A frame rate of zero is treated as unknown, so the estimate below is used instead.
        fps = if (fps == 0L) null else fps

        var framePs : Long? = null
        // A reported frame rate takes priority over the estimate.
        if (fps != null) return MediaHeartbeat.createQoSObject(
            bitRate,
            startupTime, fps.toDouble(), mQosData[kDroppedFrame] ?: 0L
        )
        // Without a reported frame rate, estimate it from rendered frames per played second
        mMDecoderCount?.let {
            val divider = playbackTime
            // Play time is cut to whole seconds with a minimum of 1, which avoids dividing by
            // zero; for example, 2,400 rendered buffers at 80.7 s gives 2400 / 80 = 30 fps.
            val playTime = if (divider >= 1) divider.toInt() else 1
            framePs = (it.renderedOutputBufferCount / playTime).toLong()
        }
        val qosObject = MediaHeartbeat.createQoSObject(
            bitRate,
            startupTime,
            (framePs ?: -1L).toDouble(),
            mQosData[kDroppedFrame] ?: 0L
        )
        return qosObject
    }

    override fun onPrepare(player: StonePlayer?, userAgent: String, streamUrl: String?) {
        super.onPrepare(player, userAgent, streamUrl)
        this.mPlayer = player
        this.mBreakPosition = 0L
        this.mChapterPosition = 0L
        this.currentState = Player.STATE_IDLE

        // An existing heartbeat is reused if onPrepare runs again before onRelease, but a new
        // session start is still tracked below.
        mHeartbeat = mHeartbeat ?: MediaHeartbeat(this, mConfig)
        var mStreamType = mMediaData.getStreamType()
        // Falls back to "live" or "vod" when the media data has no stream type.
        if (mStreamType == null || mStreamType.isBlank())
            mStreamType = if (mMediaData.isLive) "live" else "vod"

        val mMediaObject = MediaHeartbeat.createMediaObject(
            mMediaData.title,
            mMediaData.getMediaId(),
            mMDuration,
            mStreamType,
            MediaHeartbeat.MediaType.Video
        ).apply {

            // dayPart is computed from the clock at session start, not from the media's air time.
            setValue(
                "media_standard_content_metadata",
                mapOf(
                    "a.media.genre" to mMediaData.getGenre(),
                    "a.media.format" to mStreamType,
                    "a.media.rating" to mMediaData.getContentRating(),
                    "a.media.type" to "2",
                    "a.media.airDate" to mMediaData.getFirstAir(),
                    "a.media.digitalDate" to mMediaData.getFirstDigit(),
                    "a.media.network" to mMediaData.getChannel(),
                    "a.media.dayPart" to dayPart,
                    "a.media.asset" to mMediaData.getMediaId()
                )
            )
        }
        mHeartbeat?.trackSessionStart(mMediaObject, null)
    }

    override fun onStreamInit(streamManager: StreamManager?) {
        super.onStreamInit(streamManager)
        this.mStreamManger = streamManager
    }

    override fun onRelease(player: StonePlayer?) {
        super.onRelease(player)
        // Ends the session before dropping the heartbeat; after this, every tracking call is a
        // no-op until the next onPrepare.
        mHeartbeat?.trackSessionEnd()
        this.mHeartbeat = null
        this.mBreakPosition = 0L
        this.mChapterPosition = 0L
        this.mStreamManger = null
        this.videoStarted = false
        this.adsEvent = AdEvent.AdEventType.ALL_ADS_COMPLETED
        this.isPreroll = true
    }

    private fun trackEvent(
        event: MediaHeartbeat.Event, info: MediaObject? = null,
        contextData: Map<String, String>? = null
    ) {
        Timber.d("Heartbeat event: ${event.name}")
        mHeartbeat?.trackEvent(event, info, contextData)
    }

    override fun onAdsEvent(type: AdEvent.AdEventType, ad: Ad?) {
        super.onAdsEvent(type, ad)
        // adsEvent is recorded before checkVideoStart so that a COMPLETED or ALL_ADS_COMPLETED
        // event can trigger the first content play.
        adsEvent = type
        checkVideoStart()

        when (type) {
            AdEvent.AdEventType.COMPLETED -> trackEvent(MediaHeartbeat.Event.AdComplete)
            AdEvent.AdEventType.STARTED  -> {
                // If ad is null, AdStart is tracked with no ad object.
                val mAdObject = ad?.run {
                    return@run MediaHeartbeat.createAdObject(
                        title,
                        adId,
                        adPodInfo.adPosition.toLong(),
                        duration
                    ).apply {
                        this.setValue(
                            "media_standard_ad_metadata",
                            mapOf(
                                "a.media.ad.advertiser" to advertiserName,
                                "a.media.ad.creative" to getAdCreativeId(this@run)
                            )
                        )
                    }
                }
                trackEvent(MediaHeartbeat.Event.AdStart, mAdObject)
            }
            AdEvent.AdEventType.SKIPPED  -> trackEvent(MediaHeartbeat.Event.AdSkip)
            AdEvent.AdEventType.AD_BREAK_ENDED  -> {
                trackEvent(MediaHeartbeat.Event.AdBreakComplete)
                // After a mid-roll, a new chapter opens here; after a pre-roll, checkVideoStart
                // opens the first chapter instead.
                if (!isPreroll) trackChapterStart()
            }
            AdEvent.AdEventType.AD_BREAK_STARTED -> {
                // A break counts as pre-roll only when playback time truncates to 0, so a break at
                // 0.6 s is still pre-roll.
                isPreroll = playbackTime.toLong() == 0L
                val mAdBreakObject = MediaHeartbeat.createAdBreakObject(
                    if (isPreroll) "pre-roll" else "mid-roll",
                    (++mBreakPosition), playbackTime
                )
                trackEvent(MediaHeartbeat.Event.AdBreakStart, mAdBreakObject)
                // For a mid-roll, the running chapter is closed after the break start is tracked.
                if (!isPreroll) trackChapterEnd()
            }
            else -> {}
        }
    }

    override fun onAdsError(event: AdErrorEvent?) {
        super.onAdsError(event)
        event?.let {
            mHeartbeat?.trackError(it.error.message)
        }
    }

    override fun onStateUpdate(playWhenReady: Boolean, state: Int) {
        super.onStateUpdate(playWhenReady, state)
        // Switches on the player's own current state rather than the state argument; a null player
        // matches no branch.
        mPlayer?.playbackState.also {
            when (it) {
                Player.STATE_ENDED -> {
                    trackChapterEnd()
                    mHeartbeat?.trackComplete()
                }
                Player.STATE_BUFFERING -> trackEvent(MediaHeartbeat.Event.BufferStart)
                Player.STATE_READY -> {
                    if (playWhenReady) {
                        // BufferComplete is sent only when the previous recorded state was
                        // buffering.
                        if (currentState == Player.STATE_BUFFERING)
                            trackEvent(MediaHeartbeat.Event.BufferComplete)
                        // On the first content play, checkVideoStart already calls trackPlay, so
                        // it is not called a second time.
                        if (!checkVideoStart()) mHeartbeat?.trackPlay()
                    } else mHeartbeat?.trackPause()
                }
            }
        }
        // Stored for the buffering comparison in the next call.
        currentState = mPlayer?.playbackState ?: Player.STATE_IDLE
    }

    override fun onSeekEvent(start: Boolean, complete: Boolean) {
        // start takes precedence over complete, and nothing is tracked when both are false.
        when {
            start -> trackEvent(MediaHeartbeat.Event.SeekStart)
            complete -> trackEvent(MediaHeartbeat.Event.SeekComplete)
        }
    }

    override fun onErrorOccur(exception: Exception, errCode: Int) {
        super.onErrorOccur(exception, errCode)
        mHeartbeat?.trackError(exception.toString())
    }

    override fun onFormatChange(startTime: Long, trackType: Int, format: Format?) {
        super.onFormatChange(startTime, trackType, format)
        // Audio format changes are skipped, and every other track type overwrites the QoS values.
        if (trackType == C.TRACK_TYPE_AUDIO) return
        mQosData[kBitRate] = format?.bitrate?.toLong() ?: 0L
        // A frame rate equal to NO_VALUE is stored as null, so getQoSObject falls back to its
        // estimate.
        mQosData[kFrameRate] = format?.frameRate?.takeIf { it != Format.NO_VALUE.toFloat() }?.toLong()
        mQosData[kStartupTime] = startTime
    }

    override fun onFramesDrop(droppedFrames: Int, elapsedMs: Long) {
        super.onFramesDrop(droppedFrames, elapsedMs)
        // Keeps only the latest dropped-frame count; it does not add up counts across calls.
        mQosData[kDroppedFrame] = droppedFrames.toLong()
    }

    private fun checkVideoStart(): Boolean {
        // Runs once per session while content is playing; videoStarted is reset only in onRelease.
        if (!videoStarted && playingContent) {
            mHeartbeat?.trackPlay()
            videoStarted = true
            trackChapterStart()
            return true
        }
        return false
    }

    /**
     * The chapter index is incremented before the object is created, so chapters number from 1,
     * and the current playback time is given as the chapter's start.
     */
    private fun trackChapterStart() = trackEvent(MediaHeartbeat.Event.ChapterStart,
            MediaHeartbeat.createChapterObject(
                mMediaData.title, (++mChapterPosition), mMDuration, playbackTime
            ), mapOf())

    /**
     * Uses the current index without incrementing it, so this closes the chapter opened most
     * recently.
     */
    private fun trackChapterEnd() = trackEvent(MediaHeartbeat.Event.ChapterComplete,
            MediaHeartbeat.createChapterObject(
                mMediaData.title, mChapterPosition, mMDuration, playbackTime
            ), mapOf())

    private fun getAdCreativeId(mAd: Ad): String {
        // Joins the non-blank wrapper creative ids with commas, and falls back to the ad's own
        // creativeId when there are none.
        val idList = mAd.adWrapperCreativeIds?.filter { it.isNotBlank() }?.joinToString(",")
        val id = if (idList.isNullOrBlank()) mAd.creativeId else idList
        return id
    }

    /**
     * Content counts as playing after all ads have completed or after a single ad has completed.
     */
    private val playingContent get() = adsEvent == AdEvent.AdEventType.ALL_ADS_COMPLETED
            || adsEvent == AdEvent.AdEventType.COMPLETED

    /**
     * Formats the current hour, so 14:35 becomes "02:00PM".
     */
    private val dayPart get() = kDateFormat.format(Date(System.currentTimeMillis()))
}
