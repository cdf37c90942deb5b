/*
 * Checks the app's repositories, as built by the Dagger graph of the SbsApplication Robolectric
 * starts, and the sign-in client against a backend server started once for the class in this JVM.
 * Before each test the config repository is taken again from the component. Repositories the
 * component has no getter for are read by reflection from its private provider fields. Observables
 * are read with blockingFirst, and failure() turns a thrown RuntimeException into its cause so
 * tests can check the underlying error. The user tests build the login intent with the server's
 * API URL before asking ApiProvider for a client.
 */
package com.raltalin.ondemand.login

import android.os.Looper
import au.com.raltalin.sports.di.DaggerAppComponent
import au.com.raltalin.sports.di.SbsApplication
import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.feed.FeedRepository
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.domain.repository.user.UserRepository
import au.com.raltalin.sports.modules.login.platform.StripySocksLoginActivity
import com.google.gson.JsonParser
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL
import javax.inject.Provider

/**
 * The app's repositories, as its Dagger graph builds them, and the sign-in library, against the backend stand-in
 * started in this JVM. In the sign-in library's package, whose client calls are package-private.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SbsApplication::class)
class BackendTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            // BeforeClass runs once for the class, so every test shares one server and whatever it
            // has stored, such as accounts registered by earlier tests.
            stubs.server.BackendServer.start()
        }
    }

    /**
     * Replaced before each test by firstStart.
     */
    private lateinit var config: ConfigRepository

    @Before
    fun firstStart() {
        // A first start: no config is stored, and the clients are made from the bundled one.
        config = component().configRepository
    }

    private fun component() = (RuntimeEnvironment.getApplication() as SbsApplication).appComponent()

    /** A binding of the graph that the component has no getter for. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> graph(field: String): T =
        (DaggerAppComponent::class.java.getDeclaredField(field).apply { isAccessible = true }.get(component()) as Provider<T>).get()

    /**
     * Blocks until the first item arrives. An Observable that completes empty throws
     * NoSuchElementException.
     */
    private fun <T> Observable<T>.first(): T = blockingFirst()

    /**
     * Returns null when the call succeeds. blockingFirst and blockingGet wrap checked exceptions
     * in a RuntimeException, so an IOException from the call comes back as its cause.
     */
    private fun failure(call: () -> Any?): Throwable? = try {
        call()
        null
    } catch (e: RuntimeException) {
        // A RuntimeException without a cause is returned as it is.
        e.cause ?: e
    }

    @Test
    fun configPointsEveryTemplateAtTheServerAndNamesTheLeague() {
        val base = System.getProperty("stubs.server.url")
        // baseUrl ends in a slash, while the templates join paths onto the server URL without
        // doubling it.
        assertEquals("$base/", config.config.baseUrl)
        // Id "5001" is put into the match-details path as given.
        assertEquals("$base/api/v3/match/5001", config.template.getMatchDetailsUrl("5001"))
        assertEquals("Harbour League", config.getLeague(8)!!.name)
    }

    @Test
    fun feedRepositoryGivesStoriesArticlesTopicsVideosAndTheBanner() {
        // graph reads the generated component's private field with this exact name and calls get
        // on its Provider. A name that does not match makes getDeclaredField throw
        // NoSuchFieldException.
        val feed = graph<FeedRepository>("provideFeedRepositoryProvider")
        val template = config.template
        val stories = feed.getStories(template.latestNewsUrl, "android").first()
        // The latest-news feed must give at least ten stories, and the first one's url is then
        // fetched as an article.
        assertTrue(stories.size >= 10)
        val article = feed.getArticle(stories[0].url!!, template.articleTemplate).first()
        assertEquals(stories[0].name, article.name)
        assertTrue(article.text!!.contains("<p>"))
        // A moved story answers 404 with its new path, which is asked for once more.
        assertEquals("/news/park-late-strike-harbour-city", feed.getArticle("/news/park-winner", template.articleTemplate).first().slug)
        // Asking with 0 and 2 must give exactly two topics.
        assertEquals(2, feed.getTopics(config.config.slBaseUrl + "t-socceroos", 0, 2).first()!!.size)
        assertTrue(feed.getVideos(template.getLeagueVideoUrl(8)).first().isNotEmpty())
        assertTrue(feed.getTxBanner(template.txBannerUrl).first()!!.homeTeamName.isNotEmpty())
    }

    @Test
    fun optaRepositoryGivesFixturesTeamsStandingsMatchAndSquad() {
        val opta = graph<OptaRepository>("provideOptaRepositoryProvider")
        val template = config.template
        val fixtures = opta.getCompetitionFixtures(template.getCompFixturesUrl(8)).first().fixtures!!
        // The league's fixtures must hold at least one finished, one live and one pre-match game.
        assertTrue(fixtures.any { it.isFinished } && fixtures.any { it.isLive } && fixtures.any { it.isPreMatch })
        val team = opta.getTeamFixtures(template.getTeamFixturesUrl(101)).first().sections!!.values.flatten()
        assertTrue(team.isNotEmpty() && team.all { it.homeTeamId == "101" || it.awayTeamId == "101" })
        val teams = opta.getCompetitionTeams(template.getCompTeamsUrl(8)).first()
        // The team names must already arrive in sorted order.
        assertEquals(teams.map { it.name }.sorted(), teams.map { it.name })
        val standings = opta.getStandings(template.getStandingsUrl(8, "2024-2025")).first()
        // Positions must run 1..n in order; three rows, for example, must read [1, 2, 3].
        assertEquals((1..standings.size).toList(), standings.map { it.position })
        val match = opta.getMatchDetails(template.getMatchDetailsUrl("5001")).first()
        assertTrue(match.homeDetails != null && match.events!!.any { it.type == "G" })
        val squad = opta.getTeamStats(template.getTeamStatsUrl(101, "2024-2025")).first()
        // Shirt numbers are compared as ints, so "9" must come before "10", which a string sort
        // would not give.
        assertEquals(squad.map { it.shirtNumber!!.toInt() }.sorted(), squad.map { it.shirtNumber!!.toInt() })
    }

    @Test
    fun contentRepositoryGivesLiveStreamsAndRefusesAStreamThatNeedsSignIn() {
        val content = graph<ContentRepository>("provideContentRepositoryProvider")
        val live = content.getLiveStream().first()
        assertTrue(live.isNotEmpty())
        // The first live stream's id is fetched as a stream, and its contentUrl then gives a
        // player config whose videoId is that same id.
        val stream = content.getVideoStream(live[0].id!!, null).first()
        val player = content.getVideoConfig(stream.contentUrl!!).first()
        assertEquals(live[0].id, player["videoId"].asString)
        // Stream "6003" fails, and the unwrapped error's message is "3".
        assertEquals("3", failure { content.getVideoStream("6003", null).first() }!!.message)
    }

    @Test
    fun userRepositoryReadsTheSignedInMemberAndSubscribes() {
        // Builds the login intent with the server's API URL before the client below is taken from
        // ApiProvider.
        StripySocksLoginActivity.buildLoginIntent(RuntimeEnvironment.getApplication(), config.config.baseUrl + "/api/")
        val session = LoginHelper.getExpressLoginSingle(ApiProvider.getSBSApiClient(), "fan@app.example", "goal-2024").blockingGet()
        // Storing the session in Accounts is what lets the user repository's calls below be made
        // as a signed-in member.
        graph<Accounts>("provideAccountsProvider").addAccount(session)
        val users = graph<UserRepository>("provideUserRepositoryProvider")
        // Member id, first name, subscriptions and the subscribe answer all come from the server's
        // data for the signed-in account.
        assertEquals("100001", users.getLoginStatus().first().loginstatus.response.memberId)
        assertEquals("Alex", users.getUserInfo().first().profile.firstName)
        assertEquals(listOf("TWG"), users.getSubscriptions().first().response)
        assertTrue(users.subscribe("live").first().response!!)
        // The account manager answers on the main thread.
        val signedOut = users.logout().test()
        shadowOf(Looper.getMainLooper()).idle()
        // test() subscribed before the looper was idled, so the observer has already recorded the
        // true answer.
        signedOut.assertValue(true)
        // After logout, the account added above is gone from Accounts.
        assertFalse(graph<Accounts>("provideAccountsProvider").hasAccount())
    }

    @Test
    fun signInLibraryRefusesAWrongPasswordAndRegistersThenVerifiesANewAccount() {
        StripySocksLoginActivity.buildLoginIntent(RuntimeEnvironment.getApplication(), config.config.baseUrl + "/api/")
        val api = ApiProvider.getSBSApiClient()
        // A wrong password surfaces, after unwrapping, as AuthException.
        assertTrue(failure { LoginHelper.getExpressLoginSingle(api, "fan@app.example", "wrong").blockingGet() } is AuthException)

        val data = CreateAccountData().apply {
            firstName = "Sam"; lastName = "New"; displayName = "samnew"; emailAddress = "sam@app.example"
            password = "kick-off1"; gender = "male"; yearOfBirth = "1995"
        }
        api.registerAccount(data).blockingGet()
        // A new account cannot sign in until it is verified, so the first try fails with
        // ValidationRequiredException.
        assertTrue(failure { LoginHelper.getExpressLoginSingle(api, "sam@app.example", "kick-off1").blockingGet() } is ValidationRequiredException)
        // The server's outbox lists the mail sent to a recipient. The first message's code is sent
        // back through validateAccount.
        val mail = JsonParser.parseString(URL(System.getProperty("stubs.server.url") + "/outbox?to=sam@app.example").readText())
        api.validateAccount(mail.asJsonArray[0].asJsonObject["code"].asString).blockingGet()
        // Once validated, the same sign-in gives a non-empty session.
        assertFalse(LoginHelper.getExpressLoginSingle(api, "sam@app.example", "kick-off1").blockingGet().isEmpty())
    }
}
