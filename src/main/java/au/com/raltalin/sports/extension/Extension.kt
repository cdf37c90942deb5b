/*
 * Extension helpers that decide whether videos and banners are live, normalise date strings and
 * epoch numbers to milliseconds, and read player metadata. Date strings are tried against three
 * UTC patterns, and bare numbers are treated as seconds when they would otherwise land in 1970.
 * The MediaData getters read a payload map by the KEY_ constants and return an empty string when a
 * value is missing.
 */
package au.com.raltalin.sports.extension

import android.text.TextUtils
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.hellstone.StonePlayer
import au.com.raltalin.mobile.hellstone.adapter.MediaData
import au.com.raltalin.sports.domain.models.banner.Banner
import au.com.raltalin.sports.domain.models.scores.Fixture
import com.google.ads.interactivemedia.v3.api.StreamManager
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max

private const val UTF_8 = "UTF-8"
private const val SPACE_REPLACEMENT = "%20"

/**
 * The UTC zone makes strings without an offset read as UTC. Every pattern is tried, a failed parse
 * becomes 0, and the first non-zero time is used.
 */
private val kFormats: List<SimpleDateFormat> by lazy { listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss").map { SimpleDateFormat(it, Locale.UK).apply { timeZone = TimeZone.getTimeZone("UTC") } } }

fun VideoFeed.isLive(): Boolean {
    val now = System.currentTimeMillis()
    val start = if (startDate.getDigitsOnly()) startDate.toLong() else startDate.getTimestamp()
    val end = if (endDate.getDigitsOnly()) endDate.toLong() else endDate.getTimestamp()
    // The range is half-open, so with end 1000 the check covers up to 999 and a time of exactly
    // 1000 is no longer live.
    return now in start..(end - 1L)
}

fun String.getTimestamp(): Long {
    // Any string that matches no pattern yields 0.
    return if (getDigitsOnly()) toLong().getTimestamp() else kFormats.map { try { it.parse(this)?.time } catch (_: Exception) { 0L } }.firstOrNull { it != 0L } ?: 0
}

fun Long.getTimestamp(): Long {
    // For 1700000000 read as milliseconds, the year is still 1970, so it becomes 1700000000000.
    return if (isDateInSeconds(this)) this * 1000L else this
}

/**
 * TextUtils.isDigitsOnly returns true for an empty string, so the emptiness check stops
 * "".toLong() from throwing.
 */
fun String.getDigitsOnly(): Boolean = isNotEmpty() && TextUtils.isDigitsOnly(this)

/**
 * Without the JvmName, this getter would compile to getDigitsOnly and clash with the function
 * above.
 */
val String.digitsOnly: Boolean @JvmName("digitsOnlyOf") get() = getDigitsOnly()

fun String.getEncoding(): String {
    // URLEncoder turns a space into '+', so "a b" becomes "a%20b"; a literal plus is already
    // encoded as %2B and is left untouched.
    return URLEncoder.encode(this, UTF_8).replace("\\+".toRegex(), SPACE_REPLACEMENT)
}

// A value that still falls in 1970 when read as milliseconds is taken to be in seconds.
private fun isDateInSeconds(timestamp: Long): Boolean {
    val year = Calendar.getInstance().apply { timeInMillis = timestamp }.get(Calendar.YEAR)
    return year <= 1970
}

fun Banner.isLive(): Boolean {
    val start = startTime?.getTimestamp() ?: 0L
    val end = endTime?.getTimestamp() ?: 0L
    // A missing end becomes 0, which leaves the range 0..-1 empty, so such a banner is never live.
    return System.currentTimeMillis() in start..(end - 1L)
}

/**
 * Only case changes here, so a name such as "Home FC" keeps its space: "home fc-vs-…".
 */
fun Fixture.getVersus(): String = "${homeTeamName.lowercase(Locale.getDefault())}-vs-${awayTeamName.lowercase(Locale.getDefault())}"

const val KEY_AIR = "first_air"
const val KEY_DIGIT = "first_digit"
const val KEY_RATING = "content_rating"
const val KEY_CHANNEL = "channel"
const val KEY_MPXID = "mpxid"
const val KEY_GENRE = "genre"
const val KEY_TYPE = "type"
const val TYPE_NAG = "NAG"
const val TYPE_EPL = "EPL"

fun VideoFeed.getGenre(): String = taxonomy?.genre?.firstOrNull()?.name ?: ""

fun VideoFeed.getPayload(): Map<String, String>? {
    val id = mpxId
    // Without an mpxId there is no payload at all, while a missing name or type only becomes an
    // empty string.
    if (id.isNullOrBlank()) return null
    return mapOf(
        "video.videoName" to (name ?: ""),
        "video.videoId" to id,
        "video.videoGenre" to getGenre(),
        "video.videoType" to (type ?: "")
    )
}

// Playback position in seconds, leaving out the ad breaks already played.
fun getCurrentPlayback(player: StonePlayer?, streamManager: StreamManager?): Long {
    // Cue point times are in seconds and are scaled to milliseconds. With a position of 95000 ms
    // and one played 15 s break, the result is 80000 ms, which returns 80.
    val adBreaks: Long = streamManager?.cuePoints?.filter { it.isPlayed }?.sumOf { (it.endTime - it.startTime) * 1000 }?.toLong() ?: 0
    return max((player?.currentPosition ?: 0L) - adBreaks, 0L) / 1000
}

fun MediaData.getGenre(): String {
    return payload?.get(KEY_GENRE) ?: ""
}

fun MediaData.getFirstAir(): String {
    return payload?.get(KEY_AIR)?.getDate() ?: ""
}

fun MediaData.getFirstDigit(): String {
    return payload?.get(KEY_DIGIT)?.getDate() ?: ""
}

fun MediaData.getContentRating(): String {
    return payload?.get(KEY_RATING) ?: ""
}

fun MediaData.getChannel(): String {
    return payload?.get(KEY_CHANNEL) ?: ""
}

fun MediaData.getMediaId(): String {
    val id = videoId
    // A non-blank videoId wins; the payload's mpxid is only the fallback.
    return if (id.isNullOrBlank()) payload?.get(KEY_MPXID) ?: "" else id
}

fun MediaData.getStreamType(): String? {
    return payload?.get(KEY_TYPE)
}

/**
 * Keeps the text before the first "T", so a value with no "T" comes back whole.
 */
fun String.getDate() = split("T").firstOrNull() ?: this
