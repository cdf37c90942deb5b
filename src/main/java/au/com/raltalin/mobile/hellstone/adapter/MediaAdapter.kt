/*
 * Wraps a StonePlayer for local playback and hands the stream to a Cast receiver when a Cast
 * session connects. Callers configure it with the chained setters, call activate so session events
 * arrive, then call start. The player is built on first use from whatever configuration is present
 * at that moment. Session callbacks route to onCastConnected, which casts from the local player's
 * position, or to onCastDisconnected, which notifies the CastCallback. The adapter also observes
 * its own player and copies the prepared stream URL into the media data, so a later cast can use
 * that URL directly instead of asking AdsFetcher for one.
 */
package au.com.raltalin.mobile.hellstone.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import au.com.raltalin.mobile.hellstone.AdsFetcher
import au.com.raltalin.mobile.hellstone.R
import au.com.raltalin.mobile.hellstone.StonePlayer
import au.com.raltalin.mobile.hellstone.cast.CastControlsActivity
import au.com.raltalin.mobile.hellstone.logger.Logger
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import okhttp3.OkHttpClient
import java.lang.ref.WeakReference

class MediaAdapter(context: Context) : SessionManagerListener<CastSession> , Logger, StonePlayer.Observer{

    interface CastCallback {
        fun onCastStart()
        fun onCastStop() {
            println("Hellstone: onCastStop")
        }
    }

    /**
     * Held weakly so the adapter does not keep the Context alive; each use checks get() and skips
     * the work (subtitle text, launching the controls screen) once the context is gone.
     */
    private val mReference = WeakReference(context)
    /**
     * Seeded with this adapter so onPrepare runs for every player built; only observers added
     * before getMPlayer first builds the player reach it.
     */
    private val mObservers by lazy { mutableListOf<StonePlayer.Observer>(this) }
    /**
     * getSharedInstance can throw when Cast is unavailable; null then disables every Cast path, so
     * activate and deactivate do nothing and start always plays locally.
     */
    private val mCastContext: CastContext? = try {
        CastContext.getSharedInstance(context)
    } catch (e: Exception) {
        println("Hellstone: ${e.message}")
        null
    }

    private var mLogger: Logger? = null
    private var mHttpClient: OkHttpClient? = null
    private var mCastCallback: CastCallback? = null
    private var mMediaData: MediaData? = null
    private var mPlayerView: PlayerView? = null
    private var mAdsLayer: ViewGroup? = null
    private var mStonePlayer: StonePlayer? = null

    private var mAdsMarker = false

    /**
     * Created on the first cast whose media has no URL, capturing monitorId at that moment; later
     * setMediaData calls do not change it.
     */
    private val mAdsFetcher by lazy {
        AdsFetcher(mReference.get(), null, mMediaData?.monitorId, this)
    }

    /**
     * Read fresh on each access, so it reflects the session manager's current session rather than
     * one captured in a callback.
     */
    private val mCastSession: CastSession?
        get() = mCastContext?.sessionManager?.currentCastSession

    /**
     * Returns null until both a PlayerView and MediaData are set. The player is built once and
     * reused until release clears it, so setters called afterwards do not affect an existing
     * player.
     */
    private fun getMPlayer(): StonePlayer? {
        if (mStonePlayer == null) {
            mPlayerView?.let {
                mStonePlayer = mMediaData?.let { media ->
                    StonePlayer.Builder()
                        .setAdsTag(media.adsTag, 3000)
                        .setStreamInfo(media.streamId, media.videoId)
                        .setMonitorId(media.monitorId)
                        .setStreamUrl(media.url)
                        .setAdsLayer(mAdsLayer)
                        .setPlayerView(it, mAdsMarker)
                        .setOkHttpClient(mHttpClient)
                        .setAdsParameters(media.parameters)
                        .setObservers(*mObservers.toTypedArray())
                        .setLogger(mLogger)
                        .build()
            }
            }
        }
        return mStonePlayer
    }

    /**
     * Returns null for a null or blank URL, and loadRemoteMedia then loads nothing. An explicit
     * subtitle wins; otherwise the device's friendly name is formatted into the casting_to_device
     * string.
     */
    private fun getMediaInfo(mediaData: MediaData): MediaInfo? {
        var metadata: MediaMetadata? = null
        val uri = mediaData.url

        if (uri.isNullOrBlank())
            return null

        metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, mediaData.title)

        val subtitle = mediaData.subtitle?.takeIf { it.isNotBlank() }
            ?: mCastSession?.castDevice?.friendlyName?.takeIf { it.isNotBlank() }?.let {
                mReference.get()?.getString(R.string.casting_to_device, it)
            }
        subtitle?.takeIf { it.isNotBlank() }?.let {
            metadata.putString(MediaMetadata.KEY_SUBTITLE, it)
        }

        val url = mediaData.thumbnail?.takeIf { it.isNotBlank() }
        if (url != null) {
            metadata.addImage(WebImage(Uri.parse(url)))
        }

        val movieMediaInfo = MediaInfo.Builder(uri)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("videos/hls")
            .setMetadata(metadata)

        // A duration of zero or less leaves the stream duration unset.
        mediaData.duration?.let {
            if (it > 0L)
                movieMediaInfo.setStreamDuration(it)
        }

        return movieMediaInfo.build()
    }

    override fun log(message: String?) {
        message?.let {
            println("Hellstone: $it")
        }
    }

    fun activate() {
        mCastContext?.sessionManager?.addSessionManagerListener(this, CastSession::class.java)
    }

    fun deactivate() {
        mCastContext?.sessionManager?.removeSessionManagerListener(this, CastSession::class.java)
    }

    /**
     * With a connected Cast session the url argument is ignored and the stream is cast from
     * position 0; otherwise the local player starts, using url only when it is not blank.
     */
    @JvmOverloads
    fun start(url: String? = null) {
        mCastSession?.let {
            if (it.isConnected)
                castStream()
            else {
                if (!url.isNullOrBlank()) {
                    getMPlayer()?.start(url)?: let {
                        getMPlayer()?.start()
                    }
                } else
                    getMPlayer()?.start()
            }
        }?: let {
            if (!url.isNullOrBlank()) getMPlayer()?.start(url) else getMPlayer()?.start()
        }
    }

    fun stop() {
        mStonePlayer?.stop()
    }

    /**
     * Clears the player and media so the next start builds a fresh player; the session listener,
     * observers and UI config are kept, so deactivate must be called separately.
     */
    fun release() {
        mStonePlayer?.release()
        mStonePlayer = null
        mMediaData = null
        mCastCallback = null
    }

    fun setMediaData(mediaData: MediaData?): MediaAdapter {
        this.mMediaData = mediaData
        return this
    }

    fun setUiConfig(playerView: PlayerView, adsLayer: ViewGroup?, enableAsdMarker: Boolean = false): MediaAdapter {
        this.mAdsLayer = adsLayer
        this.mPlayerView = playerView
        this.mAdsMarker = enableAsdMarker
        return this
    }

    fun setIoConfig(httpClient: OkHttpClient, logger: Logger? = null): MediaAdapter {
        this.mHttpClient = httpClient
        this.mLogger = logger
        return this
    }

    /**
     * Appends without checking for duplicates, so repeated calls accumulate observers.
     */
    fun setObservers(vararg observers: StonePlayer.Observer): MediaAdapter {
        mObservers.addAll(observers)
        return this
    }

    fun setCastCallback(callback: CastCallback): MediaAdapter {
        mCastCallback = callback
        return this
    }

    /**
     * Casts only if a local player already exists, passing its current position so the receiver
     * resumes where local playback was.
     */
    private fun onCastConnected(session: CastSession?) {
        mStonePlayer?.let {
            if (session== null || !session.isConnected) return
            castStream(it.currentPosition)
        }
    }

    /**
     * A URL already in the media data is cast at once; otherwise one is fetched by stream ID, and
     * with neither a URL nor a stream ID nothing is cast.
     */
    private fun castStream(position: Long? = 0L) {
        mMediaData?.let {  media->
            media.url?.takeIf { it.isNotBlank() }?.let {
                log("Cast URL ready: ${media.url}")
                loadRemoteMedia(getMediaInfo(media), position ?: 0L)
            }?: let {
                mAdsFetcher.apply {
                    media.streamId?.takeIf { id-> id.isNotBlank() }?.let {
                        fetch(it, media.videoId, media.parameters, object :
                            AdsFetcher.UrlLoader {
                            override fun onLoadUrl(url: String?) {
                                url?.takeIf { u-> u.isNotBlank() }?.let {
                                    log("Cast from DAI: $it")
                                    // Stored back so a later cast takes the direct-URL branch;
                                    // media info is rebuilt from the current mMediaData, not the
                                    // captured one.
                                    mMediaData?.url = it
                                    loadRemoteMedia(mMediaData?.let { media ->
                                            getMediaInfo(media)
                                        }, position ?: 0L)
                                }?: let {
                                    log("Fetch URL failed")
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    private fun onCastDisconnected(error: Int?) {
        log("onCastDisconnected: $error")
        mCastCallback?.onCastStop()
    }

    /**
     * Records the URL the player prepared so castStream can send it to the receiver without
     * fetching.
     */
    override fun onPrepare(player: StonePlayer?, userAgent: String, streamUrl: String?){
        super.onPrepare(player, userAgent, streamUrl)
        mMediaData?.url = streamUrl
    }


    // CastSession listener
    override fun onSessionStarting(session: CastSession?) {
        log("onSessionStarting")
    }

    /**
     * A failed start, a failed resume and an ended session all report onCastStop; suspension below
     * only logs.
     */
    override fun onSessionStartFailed(session: CastSession?, error: Int) {
        log("onSessionStartFailed, $error")
        onCastDisconnected(error)
    }

    override fun onSessionStarted(session: CastSession?, sessionId: String?) {
        onCastConnected(session)
    }

    override fun onSessionResuming(session: CastSession?, sessionId: String?) {
        log("onSessionResuming, $sessionId")
    }

    override fun onSessionResumed(session: CastSession?, wasSuspended: Boolean) {
        onCastConnected(session)
    }

    override fun onSessionResumeFailed(session: CastSession?, error: Int) {
        onCastDisconnected(error)
    }

    override fun onSessionEnding(session: CastSession?) {
        log("onSessionEnding")
    }

    override fun onSessionEnded(session: CastSession?, error: Int) {
        onCastDisconnected(error)
    }

    override fun onSessionSuspended(session: CastSession?, error: Int) {
        log("onSessionSuspended, $error")
    }


    /**
     * Returns true once a load is issued, which does not mean the receiver accepted it. The status
     * callback opens the controls screen on the first update and then unregisters, but stays
     * registered while the context is gone.
     */
    private fun loadRemoteMedia(mediaInfo: MediaInfo?, position: Long): Boolean {
        var result = false
        mCastSession?.let {
            // Obtain the RemoteMediaClient from the CastSession
            it.remoteMediaClient?.let {
                mediaInfo?.let { info ->
                    it.registerCallback(object : RemoteMediaClient.Callback() {
                        override fun onStatusUpdated() {
                            super.onStatusUpdated()
                            mReference.get()?.let { ctx->
                                ctx.startActivity(Intent(ctx, CastControlsActivity::class.java))
                                it.unregisterCallback(this)
                            }
                        }
                    })

                    // Load the media on the RemoteMediaClient
                    it.load(info, MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(position).build())
                    result = true
                    mCastCallback?.onCastStart()
                }
            }
        }
        return result
    }
}
