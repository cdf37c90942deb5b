/*
 * Reports analytics actions for one player session, each sent with a map of video metadata to
 * Analytics. It listens to the StonePlayer lifecycle, ad events and the screen being dismissed.
 * onPrepare stores the player, sends the loaded action and, for non-live media with a positive
 * duration, starts a timer that posts milestone checks to the main looper; onRelease stops that
 * timer and drops the player. Ad events update adsEvent, which holds back the started action until
 * ads finish, and an ad break that begins after playback has moved on is later reported as a
 * chapter break. Every action except the chapter break goes out at most once per tracker.
 */
package au.com.raltalin.sports.modules.stream.platform.tracker

import android.os.Handler
import android.os.Looper
import au.com.raltalin.mobile.domain.model.video.Entry
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.hellstone.StonePlayer
import au.com.raltalin.mobile.hellstone.adapter.MediaData
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.getSportKey
import au.com.raltalin.sports.extension.getCurrentPlayback
import au.com.raltalin.sports.extension.getMediaId
import au.com.raltalin.sports.extension.getTimestamp
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.android.exoplayer2.Player
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

private const val milestone25 = "videoMilestone25"
private const val milestone50 = "videoMilestone50"
private const val milestone75 = "videoMilestone75"
private const val milestone95 = "videoMilestone95"
private const val videoLoaded = "videoLoaded"
private const val videoStart = "videoStarted"
private const val videoComplete = "videoComplete"
private const val videoClose = "videoClose"
private const val videoChapter = "videoChapterBreak"


class DataLayerTracker(
    private val mAnalytics: Analytics?,
    private val mMediaData: MediaData,
    private val mVideoFeed: VideoFeed?,
    private val mPlayerName: String? = null
) : StonePlayer.Observer {

    /**
     * Kept in ascending order because checkMilestone takes the last entry at or below the current
     * percent. A jump from 10% to 60% therefore sends only milestone50, and milestone25 is never
     * sent after that.
     */
    private val milestones by lazy {
        listOf(Pair(25, milestone25), Pair(50, milestone50), Pair(75, milestone75), Pair(95, milestone95))
    }

    /**
     * Actions not yet sent. trackAction ignores any name missing from this set, so a removed
     * action is never sent again; videoChapter stays because it is sent with onlyOnce false.
     */
    private val actions by lazy {
        mutableSetOf(videoLoaded, videoStart, videoComplete, videoClose, videoChapter, milestone25, milestone50, milestone75, milestone95)
    }

    private val format by lazy {
        SimpleDateFormat("dd/MM/yyyy")
    }

    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    private var mStreamManger: StreamManager? = null
    private var mPlayer: StonePlayer? = null
    /**
     * Starts as ALL_ADS_COMPLETED, so content counts as playing until the first ad event arrives.
     */
    private var adsEvent = AdEvent.AdEventType.ALL_ADS_COMPLETED
    /**
     * True from a mid-content break's start until it ends or is skipped.
     */
    private var isMidRoll = false

    /**
     * Null for live streams or a non-positive duration; milestone tracking is skipped in both
     * cases.
     */
    private val duration: Long?
        get() = if (mMediaData.isLive) null else mMediaData.duration.takeIf { it > 0 }

    private val currentPlayback: Long
        get() = getCurrentPlayback(mPlayer, mStreamManger)

    override fun onPrepare(player: StonePlayer?, userAgent: String, streamUrl: String?) {
        super.onPrepare(player, userAgent, streamUrl)
        mPlayer = player
        trackAction(videoLoaded)
        duration?.takeIf { !mMediaData.isLive }?.let { playerDuration ->
            mTimerTask?.cancel()
            mTimer?.cancel()
            mTimerTask = object : TimerTask() {
                override fun run() {
                    // The player is read on its own (main) thread.
                    Handler(Looper.getMainLooper()).post { checkMilestone() }
                }
            }
            mTimer = Timer("milestone").apply {
                scheduleAtFixedRate(mTimerTask, getPeriod(playerDuration), getPeriod(playerDuration))
            }
        }
    }

    // A tenth of the duration, kept between 1 and 10 seconds.
    private fun getPeriod(period: Long): Long {
        // Worked values: an input of 45 gives 4 seconds (4000 ms), 5 gives the 1 second floor and
        // 300 gives the 10 second cap.
        return TimeUnit.SECONDS.toMillis(min(10L, max(period / 10, 1L)))
    }

    override fun onRelease(player: StonePlayer?) {
        super.onRelease(player)
        mTimerTask?.cancel()
        mTimerTask = null
        mTimer?.cancel()
        mTimer = null
        mPlayer = null
    }

    override fun onStateUpdate(playWhenReady: Boolean, state: Int) {
        super.onStateUpdate(playWhenReady, state)
        // Reads the player's own playbackState rather than the state argument.
        when (mPlayer?.playbackState) {
            // Sent only while no ad is pending. If an ad is showing here, onAdsEvent sends it once
            // the ads complete.
            Player.STATE_READY -> if (playWhenReady && playingContent) {
                trackAction(videoStart)
            }
            Player.STATE_ENDED -> {
                // Milestones are checked before completion so the last one reached is reported
                // first; at 100% that is milestone95.
                checkMilestone()
                trackAction(videoComplete)
            }
            else -> {}
        }
    }

    override fun onAdsEvent(type: AdEvent.AdEventType, ad: Ad?) {
        super.onAdsEvent(type, ad)
        adsEvent = type
        if (mPlayer != null && playingContent) {
            trackAction(videoStart)
        }
        when (type) {
            AdEvent.AdEventType.AD_BREAK_STARTED -> {
                if (!isMidRoll) {
                    // A break starting at position 0 is a pre-roll and leaves this false.
                    isMidRoll = currentPlayback > 0
                }
            }
            AdEvent.AdEventType.AD_BREAK_ENDED, AdEvent.AdEventType.SKIPPED -> {
                if (isMidRoll) {
                    // onlyOnce is false so that every mid-roll break is reported.
                    trackAction(videoChapter, false)
                    isMidRoll = false
                }
            }
            else -> {}
        }
    }

    override fun onStreamInit(streamManager: StreamManager?) {
        super.onStreamInit(streamManager)
        // currentPlayback reads the position through this stream manager together with the player.
        mStreamManger = streamManager
    }

    fun handleDismiss() {
        // Reports the furthest milestone reached before the close action.
        checkMilestone()
        trackAction(videoClose)
    }

    private fun trackAction(action: String, onlyOnce: Boolean = true) {
        if (actions.contains(action)) {
            if (onlyOnce) {
                actions.remove(action)
            }
            mAnalytics?.trackAction(action, videoObject)
        }
    }

    private fun checkMilestone() {
        val duration = duration ?: return
        // Integer division truncates: 30000 of 60000 gives 50, so milestone50 is sent; 94.9%
        // becomes 94, so milestone75 is sent.
        val percent = ((currentPlayback * 100) / duration).toInt()
        milestones.lastOrNull { it.first <= percent }?.second?.let { action -> trackAction(action) }
    }

    private val playingContent: Boolean
        get() {
            // Either completion event counts as being back in content.
            return adsEvent == AdEvent.AdEventType.ALL_ADS_COMPLETED || adsEvent == AdEvent.AdEventType.COMPLETED
        }

    private val videoObject: Map<String, String>
        get() {
            // Keys are "video.<name>" or "video.attribute.<name>", plus sport keys. Values missing
            // from the feed become empty strings.
            val attrs = mutableMapOf(
                getInfoAttr("videoPlayername") to (mPlayerName ?: ""),
                getInfoAttr("videoName") to (mMediaData.title ?: ""),
                getInfoAttr("programName") to programName,
                getInfoAttr("videoId") to mMediaData.getMediaId(),
                getInfoAttr("pilatId") to pilatId,
                getVideoAttr("section") to section,
                getVideoAttr("channel") to channel,
                getVideoAttr("genre") to genre,
                getVideoAttr("subGenre") to subGenre,
                getVideoAttr("grouping") to grouping,
                getVideoAttr("useType") to useType,
                getVideoAttr("availableDate") to availableData,
                getVideoAttr("language") to language,
                getSportKey("league") to league,
                getSportKey("team") to team,
                getSportKey("match") to match,
                getSportKey("round") to round
            )
            // Live streams get no length; for other media the raw duration is sent, even when it
            // is 0.
            if (!mMediaData.isLive) {
                attrs[getInfoAttr("videoLength")] = mMediaData.duration.toString()
            }
            return attrs
        }

    private val programName
        get() = mVideoFeed?.programName ?: ""

    private val pilatId
        get() = mVideoFeed?.pilatId ?: ""

    private val section
        get() = mVideoFeed?.taxonomy?.section?.getJoin() ?: ""

    private val channel
        get() = mVideoFeed?.taxonomy?.channel?.getJoin() ?: ""

    private val genre
        get() = mVideoFeed?.taxonomy?.genre?.getJoin() ?: ""

    /**
     * Keeps only the last path segment of each name, so "Sport/Football" becomes "Football".
     * Entries with a null name are dropped.
     */
    private val subGenre
        get() = mVideoFeed?.taxonomy?.subGenre?.mapNotNull {
            it.name?.split("/")?.lastOrNull()
        }?.joinToString(",") ?: ""

    private val grouping
        get() = mVideoFeed?.taxonomy?.grouping?.getJoin() ?: ""

    private val useType
        get() = mVideoFeed?.taxonomy?.useType ?: ""

    /**
     * Only a positive timestamp is formatted as dd/MM/yyyy; any other value gives an empty string.
     */
    private val availableData
        get() = mVideoFeed?.offer?.startDate?.let { it.getTimestamp() }?.takeIf { it > 0 }?.let {
            format.format(Date(it))
        } ?: ""

    private val league
        get() = mVideoFeed?.taxonomy?.competition?.getJoin() ?: ""

    private val language
        get() = mVideoFeed?.languages?.getJoin() ?: ""

    private val team
        get() = mVideoFeed?.taxonomy?.team?.getJoin() ?: ""

    private val match
        get() = mVideoFeed?.taxonomy?.match?.getJoin() ?: ""

    private val round
        get() = mVideoFeed?.taxonomy?.round?.getJoin() ?: ""

    /**
     * Entry names joined with commas and no spaces.
     */
    private fun List<Entry>.getJoin(): String = map { it.name }.joinToString(",")

    private fun getVideoAttr(attr: String): String = "video.attribute.$attr"

    private fun getInfoAttr(attr: String): String = "video.$attr"
}
