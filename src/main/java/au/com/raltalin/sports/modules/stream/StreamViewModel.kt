/*
 * Turns a video id into a MediaConfig for playback. loadVideo chains fetchSegments, which emits an
 * empty list here, then builds ad parameters, fetches the stream response and hands it to
 * handleConfig. handleConfig either downloads and parses a player config or passes the content URL
 * through. The same MediaConfig instance is filled in at each step. On failure, handleError stores
 * a numeric errorCode on it and that partly filled object is still posted.
 */
package au.com.raltalin.sports.modules.stream

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.domain.model.config.DfpInfo
import au.com.raltalin.mobile.domain.model.stream.StreamResponse
import au.com.raltalin.mobile.domain.model.stream.VideoConfig
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.sports.ads.getPrerollAdsTag
import au.com.raltalin.sports.domain.local.UserSession
import au.com.raltalin.sports.domain.models.BlockedResponse
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.toggle.ToggleRepository
import au.com.raltalin.sports.extension.getDigitsOnly
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import au.com.raltalin.sports.modules.stream.models.MediaConfig
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Scheduler
import retrofit2.HttpException
import java.util.Random
import kotlin.math.abs

class StreamViewModel(
    private val mGson : Gson,
    private val mUserSession : UserSession,
    private val mConfigRepository: ConfigRepository,
    private val mContentRepository: ContentRepository,
    private val mToggleRepository: ToggleRepository?,
    ioScheduler : Scheduler,
    uiScheduler : Scheduler
): ViewModel(mContentRepository, ioScheduler, uiScheduler) {

    internal val sourceId get() = mConfigRepository.config.sourceId

    /**
     * The explicit channelName is tried first. If it yields nothing, the first taxonomy channel of
     * the feed is used, and null comes back when neither matches.
     */
    internal fun getDfpInfo(feed: VideoFeed?, channelName: String? = null): DfpInfo? {
        val config = mConfigRepository.config
        var dfpInfo = config.getDfpInfo(channelName)
        if (dfpInfo == null) {
            dfpInfo = config.getDfpInfo(feed?.taxonomy?.channel?.firstOrNull()?.name)
        }
        return dfpInfo
    }

    fun loadVideo(mpxId: String, name: String?, isLive: Boolean): LiveData<MediaConfig> {
        val liveData = MutableLiveData<MediaConfig>()

        val mediaConfig = MediaConfig()
        // Segments are joined with commas. An empty list becomes "", which is not null, so
        // getAdsParams can still return parameters when a user id and mpxId exist.
        val observable = fetchSegments().flatMap { segments ->
            mediaConfig.parameters = getAdsParams(if (segments.isNotEmpty()) segments.joinToString(",") else "", mpxId, isLive)
            mContentRepository.getVideoStream(mpxId, name)
        }.flatMap { streamResponse ->
            handleConfig(mediaConfig, streamResponse)
        }

        // The error branch still posts mediaConfig, carrying the fields set before the failure
        // plus the errorCode chosen by handleError.
        subscribe(observable, {
            liveData.value = it
        }, {
            handleError(mediaConfig, it)
            liveData.value = mediaConfig
        })

        return liveData
    }

    fun getConfig() = mConfigRepository.config

    /**
     * Each call returns a new LiveData holding null; it is not tied to loadVideo.
     */
    fun getErrorMsg(): LiveData<String?> {
        val err = MutableLiveData<String?>()
        err.value = null
        return err
    }

    internal fun handleConfig(
        mediaConfig: MediaConfig,
        streamResponse: StreamResponse
    ): Observable<MediaConfig> {
        mediaConfig.feed = streamResponse.videoFeed

        // A blank contentUrl counts as missing. The resulting error carries streamResponse.error
        // as its message, which getErrorCode later parses.
        val configURL = streamResponse.contentUrl?.takeIf { it.isNotBlank() }
        return if (configURL != null) {
            // A config URL is fetched and parsed, and renditions are set only when parsing yields
            // a config. Any other URL is stored as configUrl unchanged.
            if (isConfigUrl(configURL)) {
                mContentRepository.getVideoConfig(configURL) .map {
                    val videoConfig = mGson.fromJson(it, VideoConfig::class.java)
                    videoConfig?.let { config -> mediaConfig.renditions = config.media?.renditions }
                    mediaConfig.rawConfig = it.toString()
                    mediaConfig
                }
            } else {
                mediaConfig.configUrl = configURL
                Observable.just(mediaConfig)
            }
        } else {
            Observable.error(RuntimeException(streamResponse.error))
        }
    }

    internal fun handleError(mediaConfig: MediaConfig, throwable: Throwable) {
        // retrofit2.HttpException extends RuntimeException, so its branch must come first or HTTP
        // failures would fall into the message-parsing path.
        mediaConfig.errorCode = when(throwable) {
            is HttpException -> getErrorCode(throwable)
            is RuntimeException -> getErrorCode(throwable)
            else -> 0
        }
    }

    private fun getErrorCode(authFailure: HttpException): Int {
        // 0 -> no specific error
        // 1 -> user is blocked
        // 2 -> error message mentions expiry
        var errorCode = 0
        // The error body is read as a BlockedResponse. A non-blank body with isUserBlocked true
        // gives 1; an empty body, unparseable JSON or an unblocked user gives 0.
        return authFailure.response()
            ?.errorBody()?.string()?.takeIf { it.isNotBlank() }
            ?.let {
                val error = runCatching { mGson.fromJson(it, BlockedResponse::class.java) }.getOrNull()
                if (error?.isUserBlocked == true) errorCode = 1
            }?.let {
                errorCode
            }  ?: errorCode
    }

    /**
     * When getDigitsOnly accepts the message it is converted with toInt, so "403" gives 403.
     * Otherwise "expired", in any case, gives 2, and anything else, or a null or blank message,
     * gives 0.
     */
    private fun getErrorCode(runtimeException: RuntimeException): Int {
        runtimeException.message?.takeIf { it.isNotBlank() }?.let { error ->
            return if (error.getDigitsOnly()) {
                error.toInt()
            } else {
                if (error.contains("expired", true)) 2 else 0
            }
        } ?: return 0
    }

    private fun fetchSegments(): Observable<List<String>> = Observable.just(listOf())

    internal fun getAdsParams(segments: String?, videoId: String?, isLive: Boolean): Map<String, String>? {
        // Parameters are built only with a non-empty user id, a non-blank videoId and non-null
        // segments; otherwise null is returned.
        return if (getUserId().isNotEmpty() && !videoId.isNullOrBlank() && segments != null) {
            val cxprnd = abs(Random().nextLong())
            val cxurl = "http://www.video-site.example/ondemand/video/single/$videoId"
            val custParams = "CxSegments=$segments&Cxprnd=$cxprnd&Cxid=${getUserId()}&Cxurl=$cxurl"

            // Live streams send only cust_params, while on-demand video also sends the preroll ad
            // unit from config as "iu".
            if (isLive) mapOf("cust_params" to custParams) else {
                mapOf(
                    "cust_params" to custParams,
                    "iu" to mConfigRepository.config.getPrerollAdsTag()
                )
            }


        } else null
    }

    fun getUserId(): String {
        // A null or blank memberId becomes "", which makes getAdsParams return null.
        return mUserSession.memberId?.takeIf { it.isNotBlank() } ?: ""
    }

    private fun isConfigUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val configUri = Uri.parse(mConfigRepository.config.baseUrl)
        // A URL counts as a config URL when its host matches the config baseUrl host, ignoring
        // case, or when it contains "/getUniversalPlayerConfig".
        return uri.host.equals(configUri.host, true) || url.contains("/getUniversalPlayerConfig", true)
    }

}
