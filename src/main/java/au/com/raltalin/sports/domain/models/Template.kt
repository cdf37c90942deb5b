/*
 * Turns a two-level map of URL templates into concrete request URLs. The outer key is a Type tag
 * and the inner key a Value key, and templates carry bracketed Query placeholders. Each builder
 * fetches its section through a private getter, picks one template and chains replace calls. A
 * missing map, section or template gives an empty string, never null.
 */
package au.com.raltalin.sports.domain.models

data class Template (private val mUrlMap: Map<String, Map<String, String>>?) {

    /**
     * Tags, not constant names, must match the outer map keys: Image is "images", Story is
     * "stories" and Banner is "txbanner".
     */
    enum class Type(val tag: String) {
        Video("video"), News("news"), Player("player"), Image("images"), Story("stories"),
        Banner("txbanner"), Fixtures("fixtures"), Competition("competition"), Match("match"), Stats("statistics");
    }

    /**
     * Selects a template within a section; Current, Team and Competition are also written into the
     * [FEED_TYPE] placeholder.
     */
    private enum class Value(val key: String) {
        Article("article"), General("general"), Team("team"), League("league"),
        Live("live"), Current("current"), Competition("competition"), Details("details"), Standings("standings");
    }

    /**
     * Substitution is a literal text match, so templates must use exactly these spellings, such as
     * [PAGNATION]; a placeholder that is not replaced stays in the URL.
     */
    private enum class Query(val key: String) {
        VideoId("[VIDEOID]"), TeamGsmId("[TEAMGSMID]"), TeamName("[TEAM_NAME]"), LeagueId("[LEAGUEGSMID]"),
        LeagueName("[LEAGUE_NAME]"), ArticleId("[ARTICLELINK]"), Slug("[SLUG]"), Uuid("[UUID]"),
        CropType("[CROP_TYPE]"), Limit("[LIMIT]"), Paging("[PAGNATION]"), FeedType("[FEED_TYPE]"),
        FeedId("[FEED_ID]"), MatchId("[MATCH_ID]"), CompId("[COMPETITION_ID]"), SeasonId("[SEASON_ID]"),
        StatsType("[STATS_TYPE]"), StatsId("[STATS_ID]"), StatsSeason("[STATS_SEASON]");
    }


    //API Builders
    fun getGeneralNewsUrl(): String =  getNewsUrls()?.get((Value.General.key)).orEmpty()

    /**
     * Reads the live entry of the txbanner section with no substitution.
     */
    val txBannerUrl: String get() = mUrlMap?.get(Type.Banner.tag)?.get(Value.Live.key).orEmpty()

    /**
     * This Int overload reads the news section, while the String overload taking paging reads the
     * stories section.
     */
    fun getLeagueNewsUrl(leagueId: Int): String = getNewsUrls()?.get(Value.League.key)
        ?.replace(Query.LeagueId.key, leagueId.toString()).orEmpty()

    fun getTeamNewsUrl(teamId: String): String = getNewsUrls()?.get(Value.Team.key)
        ?.replace(Query.TeamGsmId.key, teamId).orEmpty()

    fun getLeagueVideoUrl(leagueId: Int): String = getVideoUrls()?.get(Value.League.key)
        ?.replace(Query.LeagueId.key, leagueId.toString()).orEmpty()

    /**
     * A null uuid returns an empty string before the map is read. For uuid "abc" and crop "wide",
     * [UUID] and [CROP_TYPE] in images/general become abc and wide.
     */
    fun getImageUrl(uuid: String?, crop: String): String = uuid?.let {
        getImageUrls()?.get(Value.General.key)
            ?.replace(Query.Uuid.key, uuid)
            ?.replace(Query.CropType.key, crop)
    } ?: ""

    //StoriesAPIBuilders
    val latestNewsUrl: String get() = getStoryUrls()?.get(Value.General.key).orEmpty()

    val articleTemplate: String get() = getStoryUrls()?.get(Value.Article.key).orEmpty()

    /**
     * Calling getTeamNewsUrl("X", 2) fills [TEAM_NAME]=X, [LIMIT]=10 and [PAGNATION]=2 in
     * stories/team; replace substitutes every occurrence.
     */
    fun getTeamNewsUrl(teamName: String, paging: Int, limit: Int = 10): String = getStoryUrls()
        ?.get(Value.Team.key)
        ?.replace(Query.TeamName.key, teamName)
        ?.replace(Query.Limit.key, limit.toString())
        ?.replace(Query.Paging.key, paging.toString()) ?: ""

    fun getLeagueNewsUrl(leagueName: String, paging: Int, limit: Int = 10): String = getStoryUrls()
        ?.get(Value.League.key)
        ?.replace(Query.LeagueName.key, leagueName)
        ?.replace(Query.Limit.key, limit.toString())
        ?.replace(Query.Paging.key, paging.toString()) ?: ""

    /**
     * The Value key serves twice, to pick the template and as the [FEED_TYPE] text, here
     * "current".
     */
    fun getCurrentFixtures(): String = getFixtureUrls()?.get(Value.Current.key)
        ?.replace(Query.FeedType.key, Value.Current.key) ?: ""

    /**
     * For teamId 42, the fixtures/team template gets [FEED_TYPE]=team and [FEED_ID]=42.
     */
    fun getTeamFixturesUrl(teamId: Int): String = getFixtureUrls()?.get(Value.Team.key)
        ?.replace(Query.FeedType.key, Value.Team.key)
        ?.replace(Query.FeedId.key, teamId.toString()) ?: ""

    fun getCompFixturesUrl(competitionId: Int): String = getFixtureUrls()?.get(Value.Competition.key)
        ?.replace(Query.FeedType.key, Value.Competition.key)
        ?.replace(Query.FeedId.key, competitionId.toString()) ?: ""

    fun getMatchDetailsUrl(matchId: String): String = getMatchUrls()?.get(Value.Details.key)
        ?.replace(Query.MatchId.key, matchId) ?: ""

    /**
     * Reads the competition section's details template, not the match section.
     */
    fun getCompTeamsUrl(leagueId: Int): String = getCompUrls()?.get(Value.Details.key)
        ?.replace(Query.CompId.key, leagueId.toString()) ?: ""

    fun getStandingsUrl(leagueId: Int, seasonName: String): String = getCompUrls()?.get(Value.Standings.key)
        ?.replace(Query.CompId.key, leagueId.toString())
        ?.replace(Query.SeasonId.key, seasonName) ?: ""

    /**
     * The return type is inferred as String because of the trailing ?: "".
     */
    fun getTeamStatsUrl(teamId: Int, seasonName: String) = getStatsUrls()?.get(Value.Team.key)
            ?.replace(Query.StatsType.key, Value.Team.key)
            ?.replace(Query.StatsId.key, teamId.toString())
            ?.replace(Query.StatsSeason.key, seasonName) ?: ""

    /**
     * Each getter returns the inner map for one Type tag, or null when mUrlMap or that section is
     * absent.
     */
    private fun getVideoUrls() = mUrlMap?.get(Type.Video.tag)
    private fun getNewsUrls() = mUrlMap?.get(Type.News.tag)
    private fun getImageUrls() = mUrlMap?.get(Type.Image.tag)
    private fun getStoryUrls() = mUrlMap?.get(Type.Story.tag)
    private fun getFixtureUrls() = mUrlMap?.get(Type.Fixtures.tag)
    private fun getCompUrls() = mUrlMap?.get(Type.Competition.tag)
    private fun getMatchUrls() = mUrlMap?.get(Type.Match.tag)
    private fun getStatsUrls() = mUrlMap?.get(Type.Stats.tag)
}
