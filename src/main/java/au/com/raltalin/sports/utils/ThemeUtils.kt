/*
 * Reads the app's secondary and theme colours from resources, with no theme applied, and can give
 * them a fixed partial alpha. The two-argument functions call the one-argument ones and either
 * return the colour unchanged or rebuild it with alpha 99.
 */
package au.com.raltalin.sports.utils

import android.content.Context
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import au.com.raltalin.sports.R

object ThemeUtils {
@JvmStatic fun getSecondColor(context: Context): Int {
  return ResourcesCompat.getColor(context.resources, R.color.secondary_color, null)
}
@JvmStatic fun getAccentColor(context: Context): Int {
  return ResourcesCompat.getColor(context.resources, R.color.theme_color, null)
}

@JvmStatic fun getSecondColor(context: Context, withAlpha: Boolean): Int {
  val secondColor = getSecondColor(context)
  return if (withAlpha) {
    // Alpha 99 of 255 is about 39% opacity; red, green and blue are kept.
    Color.argb(99, Color.red(secondColor), Color.green(secondColor), Color.blue(secondColor))
  } else {
    secondColor
  }
}

@JvmStatic fun getAccentColor(context: Context, withAlpha: Boolean): Int {
  val accentColor = getAccentColor(context)
  return if (withAlpha) {
    Color.argb(99, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor))
  } else {
    accentColor
  }
}
}
