/*
 * Holds the string tags used as screen names, click sources, placements, types, categories,
 * actions and metadata keys. Also builds page metadata maps and normalises names. metadata emits
 * an "altetra" entry matching KEY_ALTETRA, which AdobeAnalytics.trackPage keeps out of page params
 * but stores for later actions. getFormat is shared by metadata and AdobeAnalytics so category
 * values, page names and action names follow one format.
 */
package au.com.raltalin.sports.analytics

object AnalyticsTags {

    /**
     * Screens tag.
     */
    const val SCREEN_LIVE = "livestreaming"
    const val SCREEN_ALERTS = "notifications"
    const val SCREEN_MATCH = "match"
    /**
     * SCREEN_STREAM and SCREEN_VIDEOS share "video", and SCREEN_ARTICLE and SCREEN_NEWS share
     * "news", so tracked data cannot tell these apart.
     */
    const val SCREEN_STREAM = "video"
    const val SCREEN_TUTORIAL = "tutorial"
    const val SCREEN_SETTINGS = "settings"
    const val SCREEN_SEASON_STATS = "season-stats"

    const val SCREEN_LINEUP = "lineup"
    const val SCREEN_SQUAD = "squad"
    const val SCREEN_STATS = "stats"
    const val SCREEN_TABLES = "tables"
    const val SCREEN_TIMELINE = "timeline"
    const val SCREEN_TWITTER = "social:twitter"
    const val SCREEN_ARTICLE = "news"
    const val SCREEN_VIDEOS = "video"
    const val SCREEN_NEWS = "news"

    const val SOURCE_NEWS = "news"
    const val SOURCE_MATCH = "match"
    const val SOURCE_VIDEO = "videos"
    const val SOURCE_BLOCK = "block"
    const val SOURCE_LINEUP = "lineup"
    const val SOURCE_SQUAD = "squad"
    const val SOURCE_TIMELINE = "timeline"
    const val SOURCE_STATS = "stats"
    const val SOURCE_TABLES = "tables"
    const val SOURCE_CALENDAR = "calendar"
    const val SOURCE_SCORES = "scores"
    const val SOURCE_LIVE_NOW = "live now"
    const val SOURCE_LIVE_SOON = "live soon"
    const val SOURCE_BACK = "back"
    const val SOURCE_SEASON_STATS = "season stats"

    const val PLACEMENT_HOME = "home"
    const val PLACEMENT_HEADER = "header"
    const val PLACEMENT_FOOTER = "footer"
    const val PLACEMENT_TOP_MENU = "topMenu"
    const val PLACEMENT_SUB_MENU = "subMenu"
    const val PLACEMENT_SCORES = "scores"
    const val PLACEMENT_NEWS = "news"
    const val PLACEMENT_VIDEOS = "videos"
    const val PLACEMENT_TABLES = "tables"
    const val PLACEMENT_LIVE_STREAM = "livestream"

    const val TYPE_ITEM = "listitem"
    const val TYPE_CLOSEX = "closeX"
    const val TYPE_MENU = "menu"
    const val TYPE_BLOCK = "block"
    const val TYPE_BURGER = "burger menu"
    const val TYPE_BACK_KEY = "closeback"

    const val CATEGORY_HOME = "home"
    const val CATEGORY_MATCH = "match"
    const val CATEGORY_LIVE = "live"
    const val CATEGORY_FUTURE = "future"
    const val CATEGORY_SOCIAL = "social"
    const val CATEGORY_NEWS = "news"
    const val CATEGORY_VIDEOS = "videos"
    const val CATEGORY_LINEUP = "lineup"
    const val CATEGORY_SQUAD = "squad"
    const val CATEGORY_TIMELINE = "timeline"
    const val CATEGORY_STATS = "stats"
    const val CATEGORY_TABLES = "tables"
    const val CATEGORY_REPORT = "report"
    const val CATEGORY_LIVE_STREAM = "livestream"
    const val CATEGORY_ALERTS = "manage notifications"
    const val CATEGORY_SETTINGS = "settings"
    const val CATEGORY_SEASON_STATS = "season-stats"

    const val ACTION_SHARE_CONTENT = "shareContent"
    const val ACTION_LIVE_NOW = "liveNowButtonClicked"
    /**
     * Format patterns with one %s; String.format(FAVORITE_TEAM_ADD, "x") gives "add:teams:x".
     */
    const val FAVORITE_TEAM_ADD = "add:teams:%s"
    const val FAVORITE_TEAM_REMOVE = "removing:Teams:%s"
    const val FAVORITE_LEAGUE_ADD = "add:league:%s"
    const val FAVORITE_LEAGUE_REMOVE = "remove:league:%s"

    const val CX_SCREEN_NEWS = "football-news"
    const val CX_SCREEN_ARTICLE = "https://www.media.example"
    const val CX_SCREEN_MATCH = "matches"

    const val KEY_ALTETRA = "altetra"
    const val PUSH = "s:twg:app:android:push"
    const val KEY_PRICAT = "priCat"
    const val KEY_SECCAT = "secCat"
    const val KEY_TERCAT = "terCat"
    const val KEY_QUACAT = "quaCat"
}

/**
 * priCat is always "twg", altetra and secCat are set only when non-blank, and terCat and quaCat
 * fall back to the previous level, then to "". For example, secCat "Match Centre" alone gives
 * "match-centre" for secCat, terCat and quaCat. Entries in extra are added last and override any
 * of these.
 */
fun metadata(
        altetra: String?,
        secCat: String? = null,
        terCat: String? = null,
        quaCat: String? = null,
        extra: Map<String, String>? = null
): Map<String, String> {
    val map = mutableMapOf<String, String>().apply {
        altetra
                ?.takeIf { it.isNotBlank() }
                ?.let { put("altetra", it) }

        // Keys become "screen.category.priCat" and so on, spelled as literals that match the
        // KEY_*CAT values.
        put(getCatKey("priCat"), "twg")

        secCat
                ?.takeIf { it.isNotBlank() }
                ?.let { put(getCatKey("secCat"), getFormat(it)) }

        // These fallbacks read entries already put in this map, so secCat must be set before
        // terCat and terCat before quaCat.
        put(getCatKey("terCat"), terCat?.takeIf { it.isNotBlank() }?.let { getFormat(it) } ?: get(getCatKey("secCat")) ?: "")
        put(getCatKey("quaCat"), quaCat?.takeIf { it.isNotBlank() }?.let { getFormat(it) } ?: get(getCatKey("terCat")) ?: "")

        extra
                ?.takeIf { it.isNotEmpty() }
                ?.let { putAll(it) }
    }

    return map
}

/**
 * Lowercases, turns spaces and en dashes into "-", strips commas, apostrophes, quotes and dots,
 * then collapses "---" to "-". For example, "St. Kilda – Round 1" becomes "st.-kilda---round-1",
 * then "st-kilda---round-1", then "st-kilda-round-1". A double space leaves "--".
 */
fun getFormat(value: String): String {
    return value
            .toLowerCase()
            .replace(Regex("[– ]"), "-")
            .replace(Regex("[,’'\".]"), "")
            .replace("---", "-")
}

/**
 * For example, "afl" gives "sport.attribute.afl".
 */
fun getSportKey(sportKey: String): String {
    return "sport.attribute.$sportKey"
}

private fun getCatKey(category: String) = "screen.category.$category"
