/*
 * Supplies the Cast framework its options: a receiver app id read from resources, and, only when
 * the app's manifest declares CastControlsActivity, that activity as both notification target and
 * expanded controller. Without an id, no options are returned.
 */
package au.com.raltalin.mobile.hellstone.cast

import android.content.Context
import android.content.pm.PackageManager
import au.com.raltalin.mobile.hellstone.R
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

public class CastOptionsProvider : OptionsProvider {
   private fun getControlsActivity(context: Context): String? {
      // Returns null without a usable package name, when the manifest lacks the activity, or when
      // the lookup throws.
      val packageName = context.applicationContext?.packageName?.takeIf { it.isNotBlank() } ?: return null
      
      return try {
         context.packageManager?.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            ?.activities
            ?.firstOrNull { it.name == CastControlsActivity::class.java.name }?.name
      }
      catch (_: Exception) {
         null
      }
   }

   // package that owns the app icon, falling back to the application package
   private val Context.resourcePackageName: String
      get() {
         val icon = applicationContext.applicationInfo.icon

         // An icon of 0 means none is set, so the app's own package is used.
         if (icon > 0) {
            resources.getResourcePackageName(icon)?.let {
               return it
            }
         }

         return packageName
      }

   private fun Context.getIdentifier(key: String, defType: String): Int {
      // Gives 0 when resources are missing or no such name exists in that package.
      return resources?.getIdentifier(key, defType, resourcePackageName) ?: 0
   }


   @Suppress("KotlinConstantConditions")
   override fun getCastOptions(context: Context?): CastOptions? {
      // The compiled resource is tried first; only if it is blank is the string looked up by name
      // in the icon's package.
      val applicationId = context?.let {
         it.getString(R.string.cast_app_id)?.takeIf  { id -> id.isNotBlank() }
      } ?: context?.getIdentifier("cast_app_id", "string")?.takeIf { it != 0 }?.let {
         context.getString(it)
      }

      if (context == null || applicationId == null || applicationId.isBlank()) {
         return null
      }

      val builder = CastOptions.Builder().setReceiverApplicationId(applicationId)
      
      // Media options are set only when the activity was found.
      getControlsActivity(context)?.let {
         builder.setCastMediaOptions(CastMediaOptions.Builder()
            .setNotificationOptions(NotificationOptions.Builder().setTargetActivityClassName(it).build())
            .setExpandedControllerActivityClassName(it).build())
      }
      
      return builder.build()
   }

   override fun getAdditionalSessionProviders(context: Context?): List<SessionProvider>? {
      return null
   }
}
