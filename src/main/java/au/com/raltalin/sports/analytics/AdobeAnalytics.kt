/*
 * Sends page views and user actions to the Tracker, and lifecycle, advertising-id and deep-link
 * data to the Adobe Mobile Config SDK, which the constructor configures with context, user
 * identifier and opt-in privacy. trackPage records the page name, time and payload in instance
 * state, and trackAction reads that state so each later action carries the last page's screen name
 * and metadata. Both build their parameters in reused maps that are cleared and then filled with
 * user attributes from UserSession. Each such fill also syncs a login identifier through Visitor.
 */
package au.com.raltalin.sports.analytics

import android.app.Activity
import android.content.Context
import android.net.Uri
import au.com.raltalin.mobile.sdk.extension.telephonyManager
import au.com.raltalin.sports.analytics.AnalyticsTags.KEY_ALTETRA
import au.com.raltalin.sports.domain.local.UserSession
import com.adobe.mobile.Config
import com.adobe.mobile.MobilePrivacyStatus
import com.adobe.mobile.Visitor
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import timber.log.Timber

class AdobeAnalytics @JvmOverloads constructor(
        context: Context,
        private val mUserSession: UserSession,
        private val mTracker: Tracker? = Tracker()
) : Analytics {

    private var mExtra: String? = null
    /**
     * Prefixed name of the last page sent; it becomes the next page's referrer and every action's
     * screen name.
     */
    private var mPrevPage: String? = null
    /**
     * Time the last page was sent; used with mPrevPage to drop a repeat of the same page within a
     * second.
     */
    private var mTimestamp: Long = 0
    private var mCarrierName: String = ""
    private val mAppName: String = "twg app"
    private val mPrefix: String = "s:football:app:android:"
    /**
     * Full payload of the last tracked page, altetra key included, so later actions carry it too.
     * Cleared only when a new page is tracked.
     */
    private val mMetadata:MutableMap<String, String> by lazy {
        mutableMapOf<String, String>()
    }
    private val mEnvrParams: Map<String, String> by lazy {
        mapOf<String, String>(
                "environment.appName" to mAppName,
                "environment.osType" to "android"
        )
    }
    /**
     * Reused by every getPageParams call; trackPage hands this map itself to the Tracker, while
     * trackAction sends a toMap copy of mActionParams.
     */
    private val mPageParams: MutableMap<String, String> by lazy {
        mutableMapOf<String, String>()
    }
    private val mActionParams: MutableMap<String, String> by lazy {
        mutableMapOf<String, String>()
    }
    private val mAltetraId: String
        get() {
            return ""
        }
    /**
     * Adverts token when non-blank, else mAltetraId. Read once by initialise, so a token that
     * arrives later does not change the SDK user identifier.
     */
    private val mUserId: String
        get() {
            val advertsToken = mUserSession.advertsToken
            return if (advertsToken.isNullOrBlank()) {
                mAltetraId
            } else {
                advertsToken
            }
        }

    /**
     * Runs during construction, so the SDK has its context and user identifier before any tracking
     * call.
     */
    init {
        initialise(context)
    }

    /**
     * Clears the previous action's entries first, so callers get user attributes only and then add
     * their own keys.
     */
    private fun getActionParams(): MutableMap<String, String> {
        mActionParams.clear()
        setUserAttributes(mActionParams)
        return mActionParams
    }

    /**
     * Attach appLaunch event to get collected through the Lifecycle callback, When a user first launches the application.
     */
    override fun startSession(target: Any?) {
        Config.submitAdvertisingIdentifierTask(Callable<String> {
            mUserSession.advertsToken
        })
        Config.collectLifecycleData(target as? Activity, mEnvrParams)
        printDebug("Session", target?.javaClass?.simpleName, mEnvrParams)
    }

    override fun stopSession() {
        Config.pauseCollectingLifecycleData()
    }

    /**
     * Logs the session url built from the given id, falling back to the stored extra.
     */
    override fun trackSession(sessionId: String?) {
        // For example, "abc" becomes kBaseUrl + "abc"; a null or blank id falls back to mExtra,
        // and nothing is logged if that is also blank.
        val extra = sessionId?.takeIf {
            it.isNotBlank()
        }?.let {
            kBaseUrl + it
        } ?: mExtra
        if (!extra.isNullOrBlank()) {
            Timber.d("trackSession: $extra")
        }
    }

    override fun trackPage(
            pageName: String?,
            payload: Map<String, String>?,
            clickSource: Map<String, String>?,
            refresh: Boolean
    ) {
        if (pageName.isNullOrBlank()) {
            return
        }
        // For example, "Match Centre" becomes "s:football:app:android:match-centre".
        val name = mPrefix + getFormat(pageName)
        // A non-refresh call for the same name, compared ignoring case, is dropped if under one
        // second has passed, since toSeconds truncates: 400 ms later is skipped, 1200 ms later is
        // sent. A skipped call leaves mPrevPage and mTimestamp unchanged.
        if (!refresh && name.equals(mPrevPage, true)) {
            val duration = System.currentTimeMillis() - mTimestamp
            if (TimeUnit.MILLISECONDS.toSeconds(duration) < 1) {
                // Just call once if the requesting page was same.
                return
            }
        }

        // Replaced on every sent page, so a page without a payload leaves later actions with no
        // page metadata.
        mMetadata.clear()
        if (payload?.isNotEmpty() == true) {
            mMetadata.putAll(payload)
        }
        // mPrevPage is read before it is updated below, so it supplies the referrer; the altetra
        // key, matched ignoring case, stays in mMetadata but not in page params.
        val params = getPageParams(
                name,
                mPrevPage,
                payload?.filter {
                    !it.key.equals(KEY_ALTETRA, true)
                },
                clickSource
        )
        mTracker?.trackPage(name, params)
        printDebug("Screen", name, params)
        mPrevPage = name
        mTimestamp = System.currentTimeMillis()
    }

    override fun trackAction(action: String?, payload: Map<String, String>?) {
        if (action.isNullOrBlank()) {
            return
        }
        val name = getFormat(action)
        val params = getActionParams()
        // Later puts win: payload overrides user attributes, mMetadata overrides payload on shared
        // keys, and language and screen name override both.
        payload?.let(params::putAll)
        if (mMetadata.isNotEmpty()) {
            params.putAll(mMetadata)
        }
        params["screen.language"] = "en-AU"
        if ((mPrevPage != null) && mPrevPage!!.isNotEmpty()) {
            params["screen.screenName"] = mPrevPage!!
        }
        mTracker?.trackAction(name, params.toMap())
        printDebug("Action", action, params)
    }

    /**
     * Track for deep link
     */
    override fun trackDeeplink(deeplink: String, vararg params: String) {
        if (params.size >= 2) {
            val url = deeplink +
                    "?a.deeplink.id=${params[1]}" +
                    "&a.launch.campaign.trackingcode=${params[0]}"
            Config.trackAdobeDeepLink(Uri.parse(url))
        }
    }

    override fun trackError(pageName: String?, throwable: Throwable?) {
        Timber.d("trackError")
    }

    private fun getPageParams(
            current: String,
            prevPage: String?,
            extra: Map<String, String>?,
            clickSource: Map<String, String>?
    ) : Map<String, String> {
        // Fixed keys are set first and extra then clickSource are added after them, so either map
        // can override screen.screenName or referrer.
        mPageParams.clear()
        if (!prevPage.isNullOrBlank()) {
            mPageParams["referrer"] = prevPage
        }
        setUserAttributes(mPageParams)
        mPageParams["screen.language"] = "en-AU"
        mPageParams["screen.screenName"] = current
        mPageParams["screen.prevScreenInfo"] = prevPage.takeIf {
            !it.isNullOrBlank()
        } ?: ""
        extra?.takeIf {
            it.isNotEmpty()
        }?.let {
            mPageParams.putAll(it)
        }
        clickSource?.takeIf {
            it.isNotEmpty()
        }?.let {
            mPageParams.putAll(it)
        }
        return mPageParams
    }

    /**
     * Each user key is set only when its value is non-blank, except user.loginStatus, which is
     * always set.
     */
    private fun setUserAttributes(params: MutableMap<String, String>) {
        getJanrainId()?.let {
            params["user.userID"] = it
        }
        if (mAltetraId.isNotBlank()) {
            params["user.syncCxID"] = "cxid|$mAltetraId"
        }
        mUserSession.advertsToken.takeIf {
            !it.isNullOrBlank()
        }?.let {
            // For example, token "t1" gives "idfa||aaid|t1".
            params["user.syncDeviceId"] = "idfa||aaid|$it"
        }
        mUserSession.firebaseToken.takeIf {
            !it.isNullOrBlank()
        }?.let {
            params["user.pushID"] = it
        }
        params["user.loginStatus"] = getLoginStatus()
    }

    private fun getJanrainId(): String? {
        return mUserSession.memberId.takeIf {
            !it.isNullOrBlank()
        }
    }

    private fun getLoginStatus(): String {
        // First match wins: a userId gives login with juuid "1", else no member id gives anonymous
        // with AVID "0", else logout with juuid "2". Runs on every page and action, so the sync
        // repeats each time.
        return when {
            !mUserSession.userId.isNullOrBlank() -> {
                Visitor.syncIdentifiers(mapOf(KEY_JUUID to "1"))
                "login"
            }
            !mUserSession.hasMemberId -> {
                Visitor.syncIdentifiers(mapOf(KEY_AVID to "0"))
                "anonymous"
            }
            else -> {
                Visitor.syncIdentifiers(mapOf(KEY_JUUID to "2"))
                "logout"
            }
        }
    }

    private fun initialise(context: Context) {
        Config.setContext(context.applicationContext)
        Config.setDebugLogging(false)

        // mUserId is read only here, at construction.
        Config.setUserIdentifier(mUserId) // userid
        Config.setPrivacyStatus(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN)

        // Falls back to "" when the telephony manager is missing or the operator name is blank.
        mCarrierName = context.telephonyManager?.networkOperatorName
                .takeIf {
                    !it.isNullOrBlank()
                } ?: ""
    }

    /***
     * Get Output.
     */
    private fun getOutput(output: Map<String, Any?>): String {
        // Writes each entry as "key <-> value" on its own line.
        val builder = StringBuilder()
        for ((key, value) in output)
            builder.append("$key <-> $value\n")
        return builder.toString()
    }

    private fun printDebug(key: String, value: String?, output: Map<String, Any>) {}
}

/**
 * Visitor identifier keys passed to syncIdentifiers in getLoginStatus.
 */
const val KEY_JUUID = "cid.sbs_juuid.as"
const val KEY_AVID = "cid.AVID.as"
/**
 * Prefix joined to a non-blank session id in trackSession.
 */
const val kBaseUrl = "http://portal.example/"
