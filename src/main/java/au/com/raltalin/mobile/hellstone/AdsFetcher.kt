package au.com.raltalin.mobile.hellstone

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import au.com.raltalin.mobile.hellstone.logger.Logger

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer

import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Bridges IMA dynamic ad insertion stream requests to the player. The context, synchroniser,
 * observers, URL loader and player callbacks are held only through weak references, so this object
 * never keeps them alive.
 */
class AdsFetcher @JvmOverloads constructor(
	context : Context?,
	synchroniser : Synchroniser? = null,
	private val mMonitorId : String? = null,
	private val mLogger : Logger? = null,
	observers : List<Observer>? = null
) : AdEvent.AdEventListener, AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener, VideoStreamPlayer {

	// One container for the loader's lifetime: each fetch re-attaches this player and ad layer to it.
	private val mContainer : StreamDisplayContainer = ImaSdkFactory.getInstance().createStreamDisplayContainer()

	private val mAdsLoader: AdsLoader? = ImaSdkFactory.getInstance().run { createAdsLoader(context, createImaSdkSettings(), mContainer) }

	private val mObservers = observers?.map { WeakReference(it) }

	private val mCallbacks by lazy { mutableListOf<WeakReference<VideoStreamPlayer.VideoStreamPlayerCallback>>() }

	private val mContext : WeakReference<Context>? = context?.let { WeakReference(it) }

	private var mStreamManager : StreamManager? = null

	private val mSynchroniser : WeakReference<Synchroniser>? = synchroniser?.let { WeakReference(it) }

	private var mUrlLoader : WeakReference<UrlLoader>? = null

	fun fetch (
		streamId: String?,
		vodId: String? = null,
		parameters: Map<String, String>? = null,
		urlLoader: UrlLoader? = null
	) {
		// A null request (context gone, or a null or blank stream ID) is reported to the URL
		// loader as a null URL.
		buildRequest(streamId, vodId) ?.let {
			mMonitorId
				?.takeIf { id -> id.isNotBlank() }
				?.let { monitorId ->
					it.streamActivityMonitorId = monitorId
					log("Monitor ID: $monitorId")
				}
			parameters
				?.takeIf { it.isNotEmpty() }
				?.apply { it.adTagParameters = this }
			// Listeners are registered before the request so that its loaded and error events
			// reach this object. reset() removes them again.
			mAdsLoader?.addAdErrorListener(this)
			mAdsLoader?.addAdsLoadedListener(this)
			mAdsLoader?.requestStream(it)
			// When no URL loader is passed, the one stored by an earlier fetch stays in place.
			urlLoader ?.let { loader -> mUrlLoader = WeakReference(loader) } ?: run { return }
		} ?: run {
			urlLoader ?.onLoadUrl(null)
		}
	}

	/**
	 * Resets this object.
	 */
	fun reset() {
		mCallbacks.clear()
		// Detaching the player makes loadUrl() drop any URL that arrives later.
		mContainer?.videoStreamPlayer = null
		mAdsLoader?.removeAdErrorListener(this)
		mAdsLoader?.removeAdsLoadedListener(this)
	}

	/**
	 * Builds stream request.
	 */
	private fun buildRequest(assetKey: String?, videoId: String? = null): StreamRequest? {
		return mContext?.get()?.let { context ->
			return assetKey?.takeIf { key -> key.isNotBlank() }?.let {
				val container = mContainer
				container.videoStreamPlayer = this@AdsFetcher
				// Ad UI goes into the synchroniser's layer. If there is none, a detached
				// FrameLayout is used instead.
				container.adContainer =
					mSynchroniser?.get()?.adsLayer ?: run {
						FrameLayout(context)
					}

				// A null or empty video ID gives a live request. Otherwise this is a VOD request,
				// with the asset key passed as the content ID.
				if (videoId.isNullOrEmpty())
				{
					log("IMA Request, Asset Key: $it")
					ImaSdkFactory.getInstance().createLiveStreamRequest(it, null)
				}
				else
				{
					log("IMA Request, Content ID: $assetKey, Video ID: $videoId")
					ImaSdkFactory.getInstance().createVodStreamRequest(assetKey, videoId, null)
				}
			} ?: run { null }
		} ?: run { null }
	}

	override fun addCallback(callback: VideoStreamPlayer.VideoStreamPlayerCallback) {
		mCallbacks.add(WeakReference(callback))
	}

	override fun removeCallback(callback: VideoStreamPlayer.VideoStreamPlayerCallback) {
		// Removes every entry whose target equals the callback. Cleared references are left in the
		// list.
		mCallbacks.removeAll(mCallbacks.filter { it.get() == callback })
	}

	override fun getContentProgress(): VideoProgressUpdate = mSynchroniser?.get()?.videoProgress ?: VideoProgressUpdate.VIDEO_TIME_NOT_READY

	override fun loadUrl(url: String, subtitles: List<HashMap<String, String>>) {
		// A URL is forwarded only while this player is still attached to the container, that is,
		// until reset().
		mUrlLoader ?.get() ?.takeIf { mContainer?.videoStreamPlayer != null } ?.let { it.onLoadUrl(url) }
	}

	override fun onAdBreakEnded() = log("Ad Break Ended\n")

	override fun onAdBreakStarted() = log("Ad Break Started\n")

	override fun onAdPeriodEnded() = log("Ad Period Ended\n")

	override fun onAdPeriodStarted() = log("Ad Period Started\n")

	override fun pause() = log("Pause requested\n")

	override fun resume() = log("Resume requested\n")

	override fun seek(timeMs: Long) = log("Seek requested: $timeMs\n")

	// The stream plays at the player's full volume.
	override fun getVolume(): Int = 100

	override fun onAdError(event: AdErrorEvent) {
		mObservers?.forEach { it ?.get() ?.onAdsError(event) }
	}

	override fun onAdEvent(event: AdEvent) {
		// Prefers the stream manager's current ad and falls back to the ad carried by the event.
		var ad : Ad? = mStreamManager?.currentAd ?: run {
			event.ad
		}
		log(String.format("AdEvent: %s\n", event.type))
		ad?.let {
			// The fixed locale keeps the decimal separator in the duration independent of the
			// device's locale.
			log(String.format(Locale.UK, "Ad: %s, %s, %f\n",
				it.adId, it.title, it.duration))
		} ?: event.ad ?.let {
			log(String.format("Unused ad info: %ss", it.adId))
		} ?: run {
			log("Current Ad is null")
		}

		mObservers?.forEach { it ?.get() ?.onAdsEvent(event.type, ad) }
	}

	override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent?) {
		event ?.streamManager ?.let {
			mStreamManager = it
			it.addAdErrorListener(this)
			it.addAdEventListener(this)
			// The stream manager is initialised before observers receive it.
			it.init()
			mObservers?.forEach { observer ->
				observer?.get()?.onStreamInit(it)
			}
		}
	}

	private fun log(message: String) {
		mLogger ?.log(message)
	}

	/**
	 * Every method has an empty default, so an observer overrides only what it needs.
	 */
	interface Observer {

		fun onAdsError(event: AdErrorEvent?) {}

		fun onAdsEvent(type: AdEvent.AdEventType, ad: Ad?) {}

		fun onStreamInit(streamManager: StreamManager?) {}
	}

	interface Synchroniser {

		val adsLayer: ViewGroup?

		val videoProgress: VideoProgressUpdate?
	}

	interface UrlLoader {
		fun onLoadUrl(url: String?)
	}
}
