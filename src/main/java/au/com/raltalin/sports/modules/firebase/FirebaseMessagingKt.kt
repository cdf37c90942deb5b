/*
 * Keys for reading push message fields from a payload or from launch extras, plus the marker that
 * identifies a live-stream URL.
 */
package au.com.raltalin.sports.modules.firebase

const val KEY_TITLE = "fcm.title"
const val KEY_MESSAGE = "fcm.message"
const val KEY_URL = "url"
const val KEY_NAME = "name"
const val KEY_MATCH = "match"
const val KEY_CLIP = "Clip"
const val KEY_TYPE = "type"
const val KEY_MPXID = "mpxid"
const val KEY_GSMID = "google.message_id"
const val KEY_UTM = "utm"
/**
 * Matched case-insensitively against a push URL to send the launch to the live screen instead of
 * an article.
 */
const val LIVE_TAG = "sbs-livestream"
