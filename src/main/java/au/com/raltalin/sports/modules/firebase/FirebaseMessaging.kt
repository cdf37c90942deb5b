/*
 * Implements Messaging on top of Firebase. It stores new tokens in the user session, manages topic
 * subscriptions, and turns each incoming push into a local notification whose intent opens a
 * chosen module. handleMessage checks the data options in a fixed priority of match, url, type
 * Clip and then mpxid, and falls back to the home screen when none applies or options is null.
 * Each show method builds Arguments for a module, and showNotification resolves them to an intent
 * and posts it through NotificationUtils.
 */
package au.com.raltalin.sports.modules.firebase

import android.content.Context
import android.content.Intent

import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.R
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.domain.local.UserSession
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.utils.NotificationUtils

import com.google.firebase.messaging.FirebaseMessaging as CloudMessaging

import io.reactivex.disposables.CompositeDisposable

import org.json.JSONObject

/**
 * The cloud messaging instance defaults to the Firebase singleton and may be null, in which case
 * topic calls do nothing. JvmOverloads adds a constructor without it.
 */
class FirebaseMessaging @JvmOverloads constructor(
    private val mContext: Context,
    private val mAnalytics: Analytics,
    private val mUserSession: UserSession?,
    private val mConfigRepository: ConfigRepository,
    private val mCloudMessaging: CloudMessaging? = CloudMessaging.getInstance()
) : Messaging {

    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun initialise(params: Map<String, Any?>?) {
        // A value that is not a String makes the cast throw; a missing key leaves the session
        // token unchanged.
        val token = params?.get("firebase_token") as String?
        token?.let {
            mUserSession?.firebaseToken = it
        }
    }

    override fun cleanup() {
        // A disposed CompositeDisposable stays disposed and immediately disposes anything added to
        // it later.
        mDisposables.dispose()
    }

    override fun handleMessage(payload: Map<String, String>, options: Map<String, String>?) {
        val title = payload["fcm.title"]
        val message = payload["fcm.message"]
        // Stays null only when no branch below handled the message, and that triggers the home
        // fallback.
        var processed: Boolean? = null
        var source = ""
        var slug = ""
        var video = ""
        options?.let {
            // utm and google.message_id are used only as the analytics source and slug.
            source = it["utm"] ?: ""
            slug = it["google.message_id"] ?: ""
            video = it["mpxid"] ?: ""
            processed = if (!it["match"].isNullOrBlank()) {
                // a malformed match payload is ignored
                runCatching { JSONObject(it["match"] ?: "") }
                // Reached whether or not the match JSON parses. The parsed object is discarded, and
                // the target is still home.
                mAnalytics.trackDeeplink(mConfigRepository.config.baseUrl, source, slug)
                showHome(title, message)
                true
            } else if (!it["url"].isNullOrBlank()) {
                val url = it["url"] ?: ""
                mAnalytics.trackDeeplink(mConfigRepository.config.baseUrl, source, slug)
                // A URL containing sbs-livestream, matched ignoring case, opens the live screen
                // with just the message; any other URL opens as an article.
                if (url.contains("sbs-livestream", true)) {
                    showLive(message ?: "")
                } else {
                    showArticle(title, message, url)
                }
                true
            } else if (!it["type"].isNullOrBlank() && it["type"]?.equals(
                    "Clip",
                    true
                ) == true
            ) {
                // For a Clip, the name is formatted into the live-streaming text. Without a name,
                // the notification falls back to the message, then to an empty string.
                val tips = mContext.getString(R.string.notification_live_streaming_text, it["name"])
                showLive(it["name"]?.let { tips } ?: message ?: "")
                true
            } else if (!it["mpxid"].isNullOrBlank()) {
                showVod(title, message, video)
                true
            } else null
        }

        if (processed == null) {
            showHome(title, message)
        }
    }

    override fun subscribe(topic: String?) {
        // Null or blank topics are ignored.
        topic?.takeIf { it.isNotBlank() }?.let { mCloudMessaging?.subscribeToTopic(it) }
    }

    override fun unsubscribe(topic: String?) {
        topic?.takeIf { it.isNotBlank() }?.let { mCloudMessaging?.unsubscribeFromTopic(it) }
    }

    /**
     * Nothing is shown when args is null or attach returns no intent.
     */
    private fun showNotification(args: Arguments?, title: String, message: String) {
        args?.let {
            val target = Module.getTarget(it)
            val intent = it.attach(mContext, target)
            intent?.run {
                NotificationUtils.showNotification(mContext, title, message, this)
            }
        }
    }

    private fun showHome(title: String?, message: String?) {
        // Home and live notifications start the target in a new task when needed, clear the
        // activities above it and bring it to the front. Article and video notifications set only
        // push_extra and their content key.
        val args = Module.Home.getArguments()
            .with(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .with("push_extra", true)
        showNotification(
            args, title ?: mContext.getString(R.string.app_name), message ?: ""
        )
    }

    private fun showArticle(title: String?, message: String?, slug: String) {
        val args = Module.Articles.getArguments()
            .with("push_extra", true)
            .with("url", slug)
            .with("extra_slug", slug)
        showNotification(
            args, title ?: mContext.getString(R.string.app_name), message ?: ""
        )
    }

    /**
     * Live notifications always use the fixed live-streaming title and ignore the push title.
     */
    private fun showLive(message: String) {
        val args = Module.Live.getArguments()
            .with(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .with("push_extra", true)
        showNotification(
            args, mContext.getString(R.string.alert_live_streaming), message
        )
    }

    private fun showVod(title: String?, message: String?, video: String) {
        val args = Module.Stream.getArguments()
            .with("push_extra", true)
            .with("mpxid", video)
        showNotification(
            args, title ?: mContext.getString(R.string.app_name), message ?: ""
        )
    }

}
