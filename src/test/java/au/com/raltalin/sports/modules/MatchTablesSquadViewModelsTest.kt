/*
 * Drives the match centre, squad and tables view models, plus the match details model and the
 * stats adapter, against JSON written in the test. Each view model gets a real OptaRepository over
 * JsonOptaApi. JsonOptaApi parses one JSON string into whatever type is asked for and records each
 * URL, so a test can check both the request made and the shaped result. Config comes from a lazily
 * built ConfigRepository whose remote load always fails. Both schedulers are the trampoline, so
 * every load finishes on the test thread and its LiveData value can be read straight after the
 * call.
 */
package au.com.raltalin.sports.modules

import au.com.raltalin.mobile.domain.model.config.AppConfig
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.sdk.storage.MemoryStorage
import au.com.raltalin.sports.BuildConfig
import au.com.raltalin.sports.domain.assets.AssetsImpl
import au.com.raltalin.sports.domain.models.scores.FixturesResponse
import au.com.raltalin.sports.domain.models.scores.LeagueResponse
import au.com.raltalin.sports.domain.models.scores.TeamFixtures
import au.com.raltalin.sports.domain.models.sport.StandingsResponse
import au.com.raltalin.sports.domain.models.team.MatchDetails
import au.com.raltalin.sports.domain.models.team.Stats
import au.com.raltalin.sports.domain.models.team.TeamStats
import au.com.raltalin.sports.domain.repository.config.ConfigApi
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.opta.OptaApi
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.modules.match.lineups.LineupsViewModel
import au.com.raltalin.sports.modules.match.stats.platform.StatsAdapter
import au.com.raltalin.sports.modules.match.timeline.TimelineViewModel
import au.com.raltalin.sports.modules.squad.SquadViewModel
import au.com.raltalin.sports.modules.tables.standings.StandingsViewModel
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules of the match centre, squad and tables screens, through their view models, with the
 * app's own repositories over an Opta API that answers the given JSON.
 */
@RunWith(RobolectricTestRunner::class)
class MatchTablesSquadViewModelsTest {

    /**
     * Every method parses the same JSON into its own response type. Gson skips fields the type
     * does not declare and leaves missing ones null, so one string such as matchJson can answer
     * any endpoint.
     */
    private class JsonOptaApi(private val json: String) : OptaApi {
        /**
         * URLs in call order, nulls included; tests call single() on it to prove that exactly one
         * request was made and which one.
         */
        val urls = mutableListOf<String?>()
        private fun <T> answer(url: String?, type: Class<T>): Observable<T> {
            urls += url
            // The JSON is parsed before Observable.just wraps it, so a malformed string throws at
            // request time rather than on subscription. Each call uses a fresh Gson.
            return Observable.just(Gson().fromJson(json, type))
        }
        override fun getFixtures(url: String?) = answer(url, FixturesResponse::class.java)
        override fun getStandings(url: String?) = answer(url, StandingsResponse::class.java)
        override fun getTeamStats(url: String?) = answer(url, TeamStats::class.java)
        override fun getMatchDetails(url: String?) = answer(url, MatchDetails::class.java)
        override fun getTeamsInLeague(url: String?) = answer(url, LeagueResponse::class.java)
        override fun getTeamFixtures(url: String?) = answer(url, TeamFixtures::class.java)
    }

    // The bundled app_config.json supplies the URL templates.
    private val config by lazy {
        // The ConfigApi below answers every remote load with an error, so no config the repository
        // serves can come from the network. Being lazy, the repository is built on first use
        // inside a test, after Robolectric has set up the application whose assets it reads.
        ConfigRepository(Gson(), AssetsImpl(RuntimeEnvironment.getApplication().assets, Gson()), MemoryStorage(),
                object : ConfigApi {
                    override fun loadAppConfig() = Observable.error<AppConfig>(IllegalStateException())
                })
    }
    /**
     * Passed as both the subscribe and the observe scheduler of every view model here. The
     * trampoline runs work on the calling thread, which is what lets each test read .value!! right
     * after a load.
     */
    private val now = Schedulers.trampoline()

    /**
     * Builds one object for the events array. A null person becomes the JSON literal null, because
     * a null inside a Kotlin string template prints as null; a name is wrapped in quotes, so
     * event("G", 31, "goal", "X") ends with "event_person":"X". Type and body go in unescaped, so
     * they must not hold double quotes or backslashes.
     */
    private fun event(type: String, minute: Int, body: String, person: String? = null) =
            """{"event_type":"$type","event_minute":$minute,"event_body":"$body","event_person":${person?.let { "\"$it\"" }}}"""

    /**
     * Home has three starters, one sub and a manager; Away has one starter and no subs key or
     * manager. The thirteen events include a duplicated corner at minute 10 and an empty body at
     * 12. The goal, yellow card and substitution commentary lines are each followed by their typed
     * events; for the goal and the substitution, those events fall a minute later.
     */
    private val matchJson = """{"team_A_details":{"team_name":"Home",
        "team_players":{"starters":[{"name":"Adam Smith","shirtNumber":"9"},{"name":"Carl Brown","shirtNumber":"7"},{"name":"Gary Keeper","shirtNumber":"1"}],
                        "subs":[{"name":"Ben Jones","shirtNumber":"14"}]},
        "team_manager":{"mgr_name":"Mia Boss"}},
      "team_B_details":{"team_name":"Away","team_players":{"starters":[{"name":"Zed Ray","shirtNumber":"4"}]}},
      "events":[${listOf(
            event("COMMENT", 1, "First Half begins."),
            event("COMMENT", 10, "Corner, Home. Conceded by Zed Ray."),
            event("COMMENT", 10, "Corner, Home. Conceded by Zed Ray."),
            event("COMMENT", 12, ""),
            event("COMMENT", 30, "Goal! Home 1, Away 0. Adam Smith (Home) right footed shot."),
            event("G", 31, "goal", "Adam Smith"),
            event("COMMENT", 40, "Adam Smith (Home) is shown the yellow card."),
            event("YC", 40, "yellow card", "Adam Smith"),
            event("COMMENT", 60, "Substitution, Home. Ben Jones replaces Carl Brown."),
            event("SI", 61, "in", "Ben Jones"),
            event("SO", 61, "out", "Carl Brown"),
            event("COMMENT", 90, "Second Half ends, Home 1, Away 0."),
            event("COMMENT", 90, "Match ends, Home 1, Away 0.")).joinToString(",")}]}"""

    @Test
    fun timelineMergesCommentaryAndPutsTheEndFirstThenNewestFirst() {
        // The thirteen events are expected to shrink to seven. The repeated corner appears once
        // and the empty comment at 12 is dropped. Each commentary line absorbs its typed event and
        // keeps the commentary minute, so the goal stays at 30 and the substitution at 60, even
        // though the G and SI/SO events are at 31 and 61.
        val timeline = TimelineViewModel(OptaRepository(JsonOptaApi(matchJson)), config, now, now).loadTimeline("m1").value!!

        // Both minute-90 lines remain. The match-end line leads the list as ENDED, and the rest
        // run from minute 90 down to 1.
        assertEquals(listOf(90 to "ENDED", 90 to "WHISTLE", 60 to "SI", 40 to "YC", 30 to "G", 10 to "CORNER", 1 to "WHISTLE"),
                timeline.map { it.minute to it.icon })
        assertEquals("Match ends, Home 1, Away 0.", timeline.first().commentary)
    }

    @Test
    fun lineupsSplitStartersSubsAndManagerWithTheirEventMinutes() {
        val api = JsonOptaApi(matchJson)
        // The result destructures into home and away. Each side is a list of groups: starters at
        // index 0, subs at 1 and the manager at 2.
        val (home, away) = LineupsViewModel(OptaRepository(api), config, now, now).loadLineups("m1").value!!

        // The whole lineup comes from one request, built from the config base URL plus match/ and
        // the id.
        assertEquals("${BuildConfig.CONFIG_BASE_URL}match/m1", api.urls.single())
        val starters = home!![0]
        // The JSON lists shirts 9, 7, 1; the expected starter order is the reverse, with shirt 1
        // first.
        assertEquals(listOf("Gary Keeper", "Carl Brown", "Adam Smith"), starters.map { it.player?.name })
        val adam = starters[2]
        // Minutes differ by source here. The goal is expected at 30, the commentary minute, while
        // the substitutions below are expected at 61, the SI/SO event minute.
        assertEquals(listOf(30), adam.goals?.map { it.minute })
        assertEquals(listOf(40), adam.cards?.map { it.minute })
        assertEquals(true, adam.cards?.single()?.isYellow())
        assertEquals(listOf(61), starters[1].subs?.map { it.minute })
        // A player with no events gets null lists, not empty ones.
        assertEquals(null, starters[0].goals)
        assertEquals(listOf("Ben Jones"), home[1].map { it.player?.name })
        assertEquals(listOf(61), home[1][0].subs?.map { it.minute })
        // The manager group holds exactly one entry.
        assertEquals("Mia Boss", home[2].single().manager?.name)
        assertEquals(listOf("Zed Ray"), away!![0].map { it.player?.name })
        // The away side has no subs key, so its subs group is null rather than an empty list.
        assertEquals(null, away[1])
    }

    @Test
    fun squadGroupsPlayersByPositionInPitchOrder() {
        val api = JsonOptaApi("""{"players":[
            {"name":"Nine","shirtNumber":"9","position":"Attacker"},
            {"name":"Four","shirtNumber":"4","position":"Defender"},
            {"name":"One","shirtNumber":"1","position":"Goalkeeper"},
            {"name":"Coach","shirtNumber":"0","position":"Staff"},
            {"name":"Two","shirtNumber":"2","position":"Defender"}]}""")

        // Team 7 and the season string end up in the request path, where the slash in 2024/25 is
        // percent-encoded as %2F.
        val squad = SquadViewModel(config, OptaRepository(api), now, now).loadStatistics(7, "2024/25").value!!

        assertEquals("${BuildConfig.CONFIG_BASE_URL}statistics/team/7/2024%2F25", api.urls.single())
        // Groups come in the order Goalkeeper, Defender, Attacker, whatever the JSON order. The
        // Staff entry is left out. Within Defender, Two precedes Four although the JSON lists Four
        // first.
        assertEquals(listOf("Goalkeeper" to listOf("One"), "Defender" to listOf("Two", "Four"), "Attacker" to listOf("Nine")),
                squad.map { (position, players) -> position to players.map { it.name } })
    }

    @Test
    fun standingsKeepTableOrderWithinSortedGroupsForTheLeagueSeason() {
        val api = JsonOptaApi("""{"standings":[
            {"group":"B","position":1,"teamId":"21","teamName":"B1"},
            {"group":"A","position":1,"teamId":"11","teamName":"A1"},
            {"group":"B","position":2,"teamId":"22","teamName":"B2"},
            {"group":"A","position":2,"teamId":"12","teamName":"A2"}]}""")

        // The league id and seasonId fill the standings path: id 1 and season 2024 give
        // competition/1/standings/2024.
        val standings = StandingsViewModel(OptaRepository(api), config, now, now)
                .loadStandings(League(id = 1, name = "A-League", seasonId = "2024")).value!!

        assertEquals("${BuildConfig.CONFIG_BASE_URL}competition/1/standings/2024", api.urls.single())
        // Groups are sorted A before B even though the JSON opens with B, while rows inside a
        // group keep their table positions.
        assertEquals(listOf("A" to listOf("A1", "A2"), "B" to listOf("B1", "B2")),
                standings.map { (group, rows) -> group to rows.map { it.teamName } })
    }

    @Test
    fun anOwnGoalCountsForASideWithNoEventsOfItsOwn() {
        // Parsed straight from JSON, with no view model. Team A has no events, and the only event
        // is an own goal by Team B's starter.
        val details = Gson().fromJson("""{"team_A_details":{"team_players":{"starters":[{"name":"Adam Smith"}]}},
            "team_B_details":{"team_players":{"starters":[{"name":"Zed Ray"}]}},
            "events":[${event("OG", 20, "own goal", "Zed Ray")}]}""", MatchDetails::class.java)
        // getGoals() pairs the two sides' goal lists. The own goal is expected in first, Team A's
        // list, under the scorer's name.
        assertEquals(listOf("Zed Ray"), details.getGoals()!!.first?.map { it.playerName })
    }

    @Test
    fun matchStatsAfterSeasonStatsListTheirRowsAgain() {
        // An empty object, so every Stats field is left at its default.
        val stats = Gson().fromJson("{}", Stats::class.java)
        val adapter = StatsAdapter()
        // The same stats go in as both arguments, and only the final flag changes across the three
        // calls. The row count after this first false call is the baseline.
        adapter.setStats(RuntimeEnvironment.getApplication(), stats, stats, false)
        val match = adapter.itemCount
        adapter.setStats(RuntimeEnvironment.getApplication(), stats, stats, true)
        adapter.setStats(RuntimeEnvironment.getApplication(), stats, stats, false)
        // Switching to true and back must rebuild the false rows, not keep the count the true call
        // produced.
        assertEquals(match, adapter.itemCount)
    }
}
