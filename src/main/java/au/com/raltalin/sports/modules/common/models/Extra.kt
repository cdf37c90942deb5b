/*
 * Gathers string constants that code refers to by name instead of repeating the literal. The
 * private constructor leaves the companion as the only way to reach them.
 */
package au.com.raltalin.sports.modules.common.models

/**
 * These are compile-time constants, so callers inline the literal. Changing a value changes what
 * every caller compiled against it writes or looks up. Two names sharing one value would refer to
 * the same entry.
 */
class Extra private constructor() {
    companion object {
        /**
         * ACTION, ADS_NAME, AUTH_ACTION and PUSH lack the extra_ prefix, and AUTHENTICATE is a
         * dotted name, so a value cannot be derived from its constant's name.
         */
        const val ACTION = "action"
        const val ADS_NAME = "ads_name"
        const val ALERT = "extra_alert"
        const val AUTHENTICATE = "au.com.raltalin.sports.SIGN_IN"
        const val AUTH_ACTION = "auth_action"
        const val CATEGORY = "extra_category"
        const val CLASS_NAME = "extra_class_name"
        const val DRAWABLE_RES = "extra_drawable_res"
        const val DRAWER = "extra_drawer"
        const val ENABLE_SWIPE = "extra_enable_swipe"
        const val FIXTURE = "extra_fixture"
        const val FIXTURES = "extra_fixtures"
        const val ID = "extra_id"
        const val ITEM = "extra_item"
        const val ITEMS = "extra_items"
        const val ITEM_STATE = "extra_item_state"
        const val LEAGUE = "extra_league"
        const val LEAGUE_NAME = "extra_league_name"
        const val LINEUP_MANAGERS ="extra_managers"
        const val LINEUP_STARTERS = "extra_starters"
        const val LINEUP_SUBS = "extra_subs"
        const val LIVE = "extra_live"
        const val MATCH = "extra_match"
        const val MATCH_ID = "extra_match_id"
        const val NAME = "extra_name"
        const val PAGING = "extra_data_page"
        const val PATH = "extra_path"
        const val POSITION = "extra_position"
        const val PREVIOUS = "extra_previous"
        const val PROFILE = "extra_profile"
        const val PUSH = "push_extra"
        const val SEASONAL = "extra_seasonal"
        const val SLUG = "extra_slug"
        const val SOURCE = "extra_source"
        const val STORY = "extra_story"
        const val TABLET_PORT = "extra_tablet_port"
        const val TEAM = "extra_team"
        const val TIMESTAMP = "extra_timestamp"
        const val TYPE = "extra_type"
        const val URL = "extra_url"
    }
}
