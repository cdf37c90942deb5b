/*
 * Holds string constants for a storage name and its keys. The private constructor leaves the class
 * as a namespace for its companion constants.
 */
package au.com.raltalin.sports.domain.models

/**
 * No instance can be created, so callers read the constants through the companion, for example
 * StorageKeys.DEVICE_ID.
 */
class StorageKeys private constructor() {
    companion object {
        const val STORAGE_NAME = "conf_prefs"
        const val DEVICE_ID = "device_id"
        const val MEMBER_ID = "member_id"
        const val MEMBER_DATA = "member_data"
        const val KEY_NAG_TIMESTAMP = "nag_timestamp"
        const val KEY_ADVERTISING_ID = "au.com.raltalin.twg.ADVERTISING_ID"
        const val FIREBASE_TOKEN = "firebase_token"
        const val ALERT_LIVE_STREAM = "sbs_alert_live_stream"
        const val ADS_TRACKING = "ads_tracking_enabled"
        const val ADVERTS_TOKEN = "aaid_token"
        const val KEY_ONBOARDING = "au.com.raltalin.twg.onboarding"

        /**
         * Keys from here on mostly share the au.com.raltalin.twg. namespace, while the keys above
         * mix short names and namespaced ones.
         */
        const val FAVORITE_KEY = "au.com.raltalin.twg.favorite_key"
        /**
         * MATCHES_IDS, OPTA_IDS and TEAMS_IDS all begin with the same text as ALERT_PREF_MATCHES
         * below, so a search by that prefix would also match them.
         */
        const val MATCHES_IDS = "au.com.raltalin.twg.matches.ids"
        const val OPTA_IDS = "au.com.raltalin.twg.matches.opta_ids"
        const val TEAMS_IDS = "au.com.raltalin.twg.matches.teams_ids"

        /**
         * Unlike the other constants, these four end in a period and are named as prefixes rather
         * than full keys.
         */
        const val ALERT_PREF_PREFIX = "au.com.raltalin.twg.alerts."
        const val ALERT_PREF_TEAMS = "au.com.raltalin.twg.teams."
        const val ALERT_PREF_LEAUES = "au.com.raltalin.twg.leagues."
        const val ALERT_PREF_MATCHES = "au.com.raltalin.twg.matches."
        const val LOCAL_TOGGLES_STATUS = "local_toggle_status"
    }
}
