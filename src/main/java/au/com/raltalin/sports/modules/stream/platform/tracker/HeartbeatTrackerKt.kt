/*
 * Holds the shared day-part date format and the map keys under which HeartbeatTracker stores its
 * QoS values.
 */
@file:JvmName("HeartbeatTrackerKt")

package au.com.raltalin.sports.modules.stream.platform.tracker

import java.text.SimpleDateFormat
import java.util.Locale

internal val kDateFormat = SimpleDateFormat("hh:00aa", Locale.US)
internal const val kStartupTime = "startup_time"
internal const val kBitRate = "bitrate"
internal const val kFrameRate = "frame_rate"
internal const val kDroppedFrame = "dropped_frames"
