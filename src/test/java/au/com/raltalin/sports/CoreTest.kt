/*
 * Tests the app's core services with fakes in place of the network and messaging. The services
 * covered are URL templates, alert topic subscriptions, the Opta match repository, the auth
 * interceptor, config loading with its fallbacks, account removal and parcelling of user info. The
 * accounts helper builds SbsAccounts on the platform AccountManager, and several tests use
 * PersistentStorage under conf_prefs. The fake APIs are anonymous objects whose calls are counted
 * or whose answers are swapped between assertions. That way each test can check both the result
 * and how often the underlying call ran.
 */
package au.com.raltalin.sports

import android.accounts.AccountManager
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.util.Base64
import au.com.raltalin.mobile.domain.model.config.AppConfig
import au.com.raltalin.mobile.sdk.storage.PersistentStorage
import au.com.raltalin.sports.BuildConfig
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.assets.AssetsImpl
import au.com.raltalin.sports.domain.local.SbsAccounts
import au.com.raltalin.sports.domain.local.UserSession
import au.com.raltalin.sports.domain.models.Alert
import au.com.raltalin.sports.domain.models.Template
import au.com.raltalin.sports.domain.models.profile.UserInfo
import au.com.raltalin.sports.domain.models.scores.FixturesResponse
import au.com.raltalin.sports.domain.models.scores.LeagueResponse
import au.com.raltalin.sports.domain.models.scores.TeamFixtures
import au.com.raltalin.sports.domain.models.sport.StandingsResponse
import au.com.raltalin.sports.domain.models.team.MatchDetails
import au.com.raltalin.sports.domain.models.team.TeamStats
import au.com.raltalin.sports.domain.network.AuthInterceptor
import au.com.raltalin.sports.domain.repository.config.ConfigApi
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.opta.OptaApi
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.modules.firebase.Messaging
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CoreTest {

    private val gson = Gson()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Builds a new wrapper on each call, using the account type and name from the app's string
     * resources.
     */
    private fun accounts() = SbsAccounts(AccountManager.get(app), app.getString(R.string.account_type), app.getString(R.string.account_name))

    @Test
    fun templateFillsEachPlaceholder() {
        // Covers every template group the tests need, each with its placeholders in square
        // brackets; there is no videos group.
        val template = Template(mapOf(
            "images" to mapOf("general" to "h/i/[UUID]/[CROP_TYPE]"),
            "stories" to mapOf("team" to "h/s?t=[TEAM_NAME]&l=[LIMIT]&p=[PAGNATION]", "article" to "h/a?s=[SLUG]"),
            "news" to mapOf("league" to "h/n?l=[LEAGUEGSMID]", "team" to "h/n?t=[TEAMGSMID]"),
            "fixtures" to mapOf("current" to "h/f/[FEED_TYPE]", "team" to "h/f/[FEED_TYPE]/[FEED_ID]", "competition" to "h/f/[FEED_TYPE]/[FEED_ID]"),
            "competition" to mapOf("details" to "h/c/[COMPETITION_ID]", "standings" to "h/c/[COMPETITION_ID]/[SEASON_ID]"),
            "match" to mapOf("details" to "h/m/[MATCH_ID]"),
            "statistics" to mapOf("team" to "h/st/[STATS_TYPE]/[STATS_ID]/[STATS_SEASON]")))
        assertEquals("h/i/u1/full", template.getImageUrl("u1", "full"))
        // [LIMIT] is filled with 10, and [PAGNATION] with the page number passed, here 2.
        assertEquals("h/s?t=Bay&l=10&p=2", template.getTeamNewsUrl("Bay", 2))
        // articleTemplate is returned raw, with [SLUG] left for the caller.
        assertEquals("h/a?s=[SLUG]", template.articleTemplate)
        assertEquals("h/n?l=8", template.getLeagueNewsUrl(8))
        // The one-argument overload uses news.team rather than stories.team.
        assertEquals("h/n?t=101", template.getTeamNewsUrl("101"))
        assertEquals("h/f/current", template.getCurrentFixtures())
        // [FEED_TYPE] comes from the method called: team for team fixtures, competition for
        // competition fixtures, current for current fixtures.
        assertEquals("h/f/team/101", template.getTeamFixturesUrl(101))
        assertEquals("h/f/competition/8", template.getCompFixturesUrl(8))
        assertEquals("h/c/8", template.getCompTeamsUrl(8))
        assertEquals("h/c/8/2024", template.getStandingsUrl(8, "2024"))
        assertEquals("h/m/m1", template.getMatchDetailsUrl("m1"))
        assertEquals("h/st/team/101/2024", template.getTeamStatsUrl(101, "2024"))
        // A group missing from the map gives an empty string, and so does every lookup on a
        // Template built from null.
        assertEquals("", template.getLeagueVideoUrl(8))
        assertEquals("", Template(null).getImageUrl("u1", "full"))
    }

    @Test
    fun alertManagerTurnsSettingsIntoTopics() {
        val topics = mutableListOf<String>()
        // Records each subscription as +topic and each unsubscription as -topic, in call order.
        val messaging = object : Messaging {
            override fun initialise(params: Map<String, Any?>?) {}
            override fun cleanup() {}
            override fun subscribe(topic: String?) { topics.add("+$topic") }
            override fun unsubscribe(topic: String?) { topics.add("-$topic") }
            override fun handleMessage(payload: Map<String, String>, options: Map<String, String>?) {}
        }
        val storage = PersistentStorage(app, "conf_prefs")
        val accounts = accounts()
        val session = UserSession(gson, storage, accounts)
        val manager = AlertManager(gson, storage, messaging, session)

        manager.initAlerts()
        // A first run subscribes the three default topics.
        assertEquals(listOf("+twg-breaking-news", "+twg-live-reminders", "+twg-recommendations"), topics)
        topics.clear()
        // A second run on the same storage subscribes nothing more.
        manager.initAlerts()
        assertEquals(emptyList<String>(), topics)

        accounts.addAccount("token")
        // The account and member data are set before setMatchState, since the match topics
        // expected next are those of the needAuth alerts.
        session.memberData = "42user"
        manager.setMatchState("77", true)
        // Following a match subscribes one topic per needAuth alert, named match-<id>-<label>.
        assertEquals(Alert.values().filter { it.needAuth }.map { "+match-77-${it.label}" }, topics)
        manager.setTeamState(5, true)
        manager.setLeagueState("8", true)
        topics.clear()
        // Turning one alert type off unsubscribes it from every followed match, team and league,
        // in that order.
        manager.setAlertState(Alert.GOAL, false)
        assertEquals(listOf("-match-77-twg-goal", "-team-5-twg-goal", "-league-8-twg-goal"), topics)
        topics.clear()
        manager.setAlertState(Alert.BREAKING_NEWS, false)
        // Breaking news is one global topic, so only that topic is dropped, and its stored status
        // turns false.
        assertEquals(listOf("-twg-breaking-news"), topics)
        assertEquals(false, manager.getAlertStatus(Alert.BREAKING_NEWS))
    }

    @Test
    fun optaRepositoryRealignsGoalMinutesAndCachesTheMatch() {
        var calls = 0
        val json = """{"events": [
            {"event_type": "COMMENT", "event_minute": 45, "event_body": "Goal! Jack Moore scores"},
            {"event_type": "G", "event_minute": 46, "event_person": "Jack Moore"},
            {"event_type": "COMMENT", "event_minute": 60, "event_body": "Nick Vos shoots wide"},
            {"event_type": "G", "event_minute": 63, "event_person": "Nick Vos"},
            {"event_type": "YC", "event_minute": 61, "event_person": "Nick Vos"}]}"""
        // Only getMatchDetails returns data, and it counts its calls so the caching can be
        // checked.
        val api = object : OptaApi {
            override fun getFixtures(url: String?): Observable<FixturesResponse> = Observable.empty()
            override fun getStandings(url: String?): Observable<StandingsResponse> = Observable.empty()
            override fun getTeamStats(url: String?): Observable<TeamStats> = Observable.empty()
            override fun getTeamsInLeague(url: String?): Observable<LeagueResponse> = Observable.empty()
            override fun getTeamFixtures(url: String?): Observable<TeamFixtures> = Observable.empty()
            override fun getMatchDetails(url: String?): Observable<MatchDetails> =
                Observable.fromCallable { calls++; gson.fromJson(json, MatchDetails::class.java) }
        }
        val repository = OptaRepository(api)

        val details = repository.getMatchDetails("m1").blockingLast()
        // The goal at 46 moves to 45, the minute of the COMMENT that announces Jack Moore's goal.
        // Nick Vos's goal stays at 63 because his comment at 60 is not a goal, and the yellow card
        // keeps 61.
        assertEquals(listOf(45, 45, 60, 63, 61), details.events!!.map { it.minute })
        repository.getMatchDetails("m1").blockingLast()
        // The second request for m1 is answered without calling the API again.
        assertEquals(1, calls)
        repository.clearMatch()
        repository.getMatchDetails("m1").blockingLast()
        // After clearMatch, the next request calls the API again.
        assertEquals(2, calls)
    }

    @Test
    fun authInterceptorAddsBasicHeaderUnlessTheRequestHasOne() {
        val accounts = accounts()
        accounts.addAccount("tok123")
        var seen: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(accounts, "twg"))
            .addInterceptor { chain ->
                seen = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build()
            }.build()

        client.newCall(Request.Builder().url("http://host.test/api/v3/member/profiledisplay").build()).execute()
        // The Basic credentials are token:context, here tok123:twg, Base64-encoded without line
        // breaks.
        val expected = "Basic " + Base64.encodeToString("tok123:twg".toByteArray(), Base64.NO_WRAP)
        assertEquals(expected, seen!!.header("Authorization"))
        // The interceptor also adds the context and device query parameters.
        assertEquals("twg", seen!!.url().queryParameter("context"))
        assertEquals("android", seen!!.url().queryParameter("device"))

        // A request that already carries Authorization passes through untouched: its header stays
        // and no context parameter is added.
        client.newCall(Request.Builder().url("http://host.test/a").header("Authorization", "Basic own").build()).execute()
        assertEquals("Basic own", seen!!.header("Authorization"))
        assertNull(seen!!.url().queryParameter("context"))
    }

    @Test
    fun configRepositoryFallsBackFromServerToStorageToAsset() {
        var answer: Observable<AppConfig> = Observable.error(IOException("offline"))
        val api = object : ConfigApi {
            override fun loadAppConfig(): Observable<AppConfig> = answer
        }
        val storage = PersistentStorage(app, "conf_prefs")
        // AssetsImpl reads the config bundled in the app's assets, which is what loadConfig
        // returns when the server fails and nothing is stored.
        val assets = AssetsImpl(app.assets, gson)

        // The bundled config names the backend that the setting points at.
        assertEquals(BuildConfig.CONFIG_BASE_URL, ConfigRepository(gson, assets, storage, api).loadConfig().blockingFirst().baseUrl + "api/v3/")

        // A server answer takes precedence over the asset.
        answer = Observable.just(gson.fromJson("""{"baseurl": "http://server.test/"}""", AppConfig::class.java))
        assertEquals("http://server.test/", ConfigRepository(gson, assets, storage, api).loadConfig().blockingFirst().baseUrl)

        answer = Observable.error(IOException("offline"))
        // Offline again, a new repository returns the server value that the previous load stored.
        assertEquals("http://server.test/", ConfigRepository(gson, assets, storage, api).loadConfig().blockingFirst().baseUrl)
    }

    @Test
    fun accountRemovalThatTheAuthenticatorLeavesUndoneReportsFalse() {
        val accounts = accounts()
        accounts.addAccount("token")
        // The shadow's remove-account intent makes the authenticator ask for user action, so the
        // removal is not completed.
        shadowOf(AccountManager.get(app)).setRemoveAccountIntent(Intent())
        val removed = accounts.removeAccount().test()
        // The removal result arrives through the main looper, so the looper is idled before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle()
        removed.assertValue(false)
        // The account is still present after the false result.
        assertTrue(accounts.hasAccount())
    }

    @Test
    fun userInfoKeepsItsProfileThroughAParcel() {
        val info = gson.fromJson("""{"profiledisplay":{"status":true,"response":{"profile":{"firstName":"Ada"}}}}""", UserInfo::class.java)
        val parcel = Parcel.obtain()
        info.writeToParcel(parcel, 0)
        // The parcel is rewound to position 0 so the read starts at what was written.
        parcel.setDataPosition(0)
        assertEquals("Ada", UserInfo.CREATOR.createFromParcel(parcel).profile.firstName)
    }
}
