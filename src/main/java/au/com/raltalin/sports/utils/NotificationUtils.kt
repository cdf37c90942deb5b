/*
 * Posts a high-importance notification that opens the given intent when tapped. It skips posting
 * while a notification with the same id is still showing. The id is the message's hashCode, so
 * repeating a message does not stack a second copy. On Android O and later, the channel is created
 * on every call before posting. The duplicate check works only from API 23, so older devices can
 * still post the same message again.
 */
package au.com.raltalin.sports.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import au.com.raltalin.mobile.sdk.extension.notificationManager
import au.com.raltalin.sports.R

/**
 * The private constructor means the class is never instantiated; callers use only the companion.
 */
class NotificationUtils private constructor() {
    companion object {

        fun showNotification(
            context: Context?,
            title: String,
            message: String,
            intent: Intent
        ) {
            context?.notificationManager?.let { manager ->
                // The message hash is the notification id, so the same message is not shown twice
                val id = message.hashCode()
                // Looks up the same hash id that notify uses below; a match means the notification
                // is already visible.
                if (!isActive(manager, id)) {
                    // Creating a channel that already exists does not duplicate it, so repeating
                    // this on every call is harmless.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val name = context.getString(R.string.app_name)
                        val notificationChannel =
                            NotificationChannel("au.com.raltalin.twg", name, NotificationManager.IMPORTANCE_HIGH)
                        manager.createNotificationChannel(notificationChannel)
                    }

                    // The channel id must match the one created above for the notification to
                    // appear on O and later. The PendingIntent request code is the current millis
                    // modulo 1000000, so a time ending in 123456789 gives 456789. Varying request
                    // codes keep each notification's PendingIntent distinct.
                    val builder = NotificationCompat.Builder(context, "au.com.raltalin.twg")
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                        .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                        .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_logo))
                        .setContentText(message)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                        .setContentIntent(PendingIntent.getActivity(
                            context,
                            (System.currentTimeMillis() % 1000000).toInt(),
                            intent,
                            0
                        ))
                        .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)

                    // Recomputes the same hash as id, so a later identical message finds this
                    // notification in isActive.
                    manager.notify(message.hashCode(), builder.build())
                }
            }
        }

        /**
         * Below Android M, activeNotifications is unavailable, so this always reports false and
         * duplicates are not detected.
         */
        private fun isActive(manager: NotificationManager, id: Int): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return manager.activeNotifications.find { it.id == id } != null
            }

            return false
        }
    }
}
