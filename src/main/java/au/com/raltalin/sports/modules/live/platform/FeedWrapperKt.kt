/*
 * Shared feed formatters: weekday and day/month in device locale, English clock times.
 */
package au.com.raltalin.sports.modules.live.platform

import java.text.SimpleDateFormat
import java.util.Locale

internal val kToFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH)
internal val kFromFormat = SimpleDateFormat("EEEE dd/MM", Locale.getDefault())
