/*
 * Shared formatters for day cells, giving weekday above day/month and a separate year, in the
 * default locale.
 */
@file:JvmName("CalendarAdapterKt")

package au.com.raltalin.sports.modules.scores.platform

import java.text.SimpleDateFormat
import java.util.Locale

internal val kDateFormat = SimpleDateFormat("EEE\ndd/MM", Locale.getDefault())
internal val kYearFormat = SimpleDateFormat("yyyy", Locale.getDefault())
