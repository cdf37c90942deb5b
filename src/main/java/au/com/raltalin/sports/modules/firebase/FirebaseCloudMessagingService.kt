/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the injected Messaging. A
 * refreshed token is passed to initialise under the "firebase_token" key, and a notification
 * message becomes a title-and-body payload sent along with the message's data map. Injection
 * happens in onCreate, before any callback uses the fields. Messages without a notification part
 * are dropped.
 */
package au.com.raltalin.sports.modules.firebase

import au.com.raltalin.sports.domain.alerts.AlertManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.android.AndroidInjection

import javax.inject.Inject

import timber.log.Timber

class FirebaseCloudMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var mAlertManager: AlertManager

    @Inject
    lateinit var mMessaging: Messaging

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("token refreshed: %s", token)
        // Blank tokens are logged but not forwarded.
        token?.takeIf { it.isNotBlank() }?.let {
            mMessaging.initialise(mapOf("firebase_token" to it))
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        remoteMessage?.run {
            notification?.run {
                // A missing title or body is passed on as an empty string.
                val title = title ?: ""
                val body = body ?: ""
                val payload = mapOf(
                    "fcm.title" to title,
                    "fcm.message" to body
                )
                mMessaging.handleMessage(payload, data)
            }
        }
    }

}
