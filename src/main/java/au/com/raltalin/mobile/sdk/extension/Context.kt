/*
 * Typed getters for system services, each casting the getSystemService result, so a null service
 * makes the cast throw; plus name-based resource lookup in the package that owns the app icon.
 */
package au.com.raltalin.mobile.sdk.extension

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.WindowManager

public val Context.connectivityManager: ConnectivityManager
   get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

public val Context.layoutInflater: LayoutInflater
   get() = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

public val Context.notificationManager: NotificationManager
   get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

public val Context.telephonyManager: TelephonyManager
   get() = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

public fun Context.getWindowManager(): WindowManager =
   getSystemService(Context.WINDOW_SERVICE) as WindowManager


internal val Context.resourcePackageName: String
   get() {
      val applicationInfo = applicationContext.applicationInfo
      val icon = applicationInfo.icon

      // Icon 0 means none is set, so the app's package name is returned instead; a null package
      // from resources falls through to it too.
      if (icon > 0) {
         resources.getResourcePackageName(icon)?.let {
            return it
         }
      }

      return packageName
   }

internal fun Context.getIdentifier(key: String, defType: String): Int {
   // 0 means not found or no resources.
   return resources?.getIdentifier(key, defType, resourcePackageName) ?: 0
}
