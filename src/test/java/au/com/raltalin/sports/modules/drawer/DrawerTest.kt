/*
 * Covers the navigation drawer and what it opens. That includes the menu tree and team loading
 * through DrawerViewModel and DrawerAdapter, favourites kept by FavoriteManager, sign-in prompts
 * from the drawer and team page, and paging of league news. Some tests assemble repositories by
 * hand over Retrofit APIs whose OkHttp interceptor answers each request from a path-to-JSON map.
 * Tests run with SbsApplication use the app's own component instead, so BackendServer is started
 * once for the class before any of them. Each test gets its own activity, MemoryStorage and
 * UserSession from the field initialisers.
 */
package au.com.raltalin.sports.modules.drawer

import android.accounts.AccountManager
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.sdk.storage.MemoryStorage
import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.StartApp
import au.com.raltalin.sports.R
import au.com.raltalin.sports.di.DaggerAppComponent
import au.com.raltalin.sports.di.SbsApplication
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.assets.AssetsImpl
import au.com.raltalin.sports.domain.local.SbsAccounts
import au.com.raltalin.sports.domain.local.UserSession
import au.com.raltalin.sports.domain.repository.config.ConfigApi
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.content.ContentApi
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.opta.OptaApi
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.domain.repository.user.UserApi
import au.com.raltalin.sports.domain.repository.user.UserRepository
import au.com.raltalin.sports.modules.drawer.platform.DrawerAdapter
import au.com.raltalin.sports.modules.drawer.platform.DrawerFragment
import au.com.raltalin.sports.modules.drawer.platform.MenuElement
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager
import au.com.raltalin.sports.modules.home.platform.HomeActivity
import au.com.raltalin.sports.modules.login.platform.LoginActivity
import au.com.raltalin.sports.modules.login.platform.StripySocksLoginActivity
import au.com.raltalin.sports.modules.main.platform.MainActivity
import au.com.raltalin.sports.modules.main.platform.MainNewsSketch
import au.com.raltalin.sports.waitUntil
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.raltalin.ondemand.login.SBSInputField
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    companion object {
        /** The app's graph reads the backend setting when it is built, so the stand-in starts before any test. */
        @JvmStatic
        @BeforeClass
        fun server() {
            // Runs once, before any test instance is created, so the field initialisers and any
            // app component built later find the server running.
            stubs.server.BackendServer.start()
        }
    }

    /**
     * A field initialiser, so every test gets a fresh, resumed activity whose assets and
     * AccountManager the repositories use.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val storage = MemoryStorage()
    /**
     * The session, and every manager made from it, share this storage; that is what lets a new
     * FavoriteManager see earlier changes.
     */
    private val session = UserSession(Gson(), storage, SbsAccounts(AccountManager.get(activity), "test", "Test"))

    /** Answers each request with the JSON its path maps to, as the member and competition APIs would. */
    private fun <T> api(type: Class<T>, answers: Map<String, String>): T = Retrofit.Builder()
        .baseUrl("https://www.broadcaster.example/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val body = answers.getValue(chain.request().url().encodedPath())
            // The interceptor never calls chain.proceed, so no request reaches the network. The
            // lookup key is the encoded path only, so query strings do not matter. A path missing
            // from the map makes getValue throw NoSuchElementException, and an empty map makes
            // every call through that API fail. Each mapped path is answered with status 200 and
            // its JSON as the body.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(type)

    @Test
    fun drawerBuildsMenuHeaderAndTeamsByLeagueFromConfigAndProfile() {
        // The config API has no answers, so config can only come from the bundled assets or
        // storage.
        val config = ConfigRepository(Gson(), AssetsImpl(activity.assets, Gson()), storage, api(ConfigApi::class.java, emptyMap()))
        // Only the profile display path is answered; the email asserted below comes from it.
        val users = UserRepository(config, api(UserApi::class.java, mapOf("/api/v3/member/profiledisplay" to
                """{"profiledisplay":{"status":true,"response":{"profile":{"firstName":"ada","lastName":"lee","email":"ada@example.org"}}}}""")),
            SbsAccounts(AccountManager.get(activity), "test", "Test"))
        // Competition 8's details list Wanderers (12) before City (11).
        val opta = OptaRepository(api(OptaApi::class.java, mapOf("/api/v3/competition/8/details" to
                """{"teams":[{"id":12,"name":"Wanderers","competitionId":8},{"id":11,"name":"City","competitionId":8}]}""")))
        // Trampoline schedulers and Retrofit's synchronous RxJava2 call adapter make each load
        // finish before the call returns, so LiveData values can be read at once.
        val viewModel = DrawerViewModel(storage, session, users, opta, config,
            ContentRepository(storage, api(ContentApi::class.java, emptyMap()), config), Schedulers.trampoline(), Schedulers.trampoline())

        assertEquals("ada@example.org", viewModel.getProfile().value?.email)

        val sport = config.getSport()!!
        // The root Teams element is built over the config's sport, which supplies the countries
        // and leagues the selections below open.
        val teamsRoot = MenuElement(R.id.menu_teams, R.id.menu_teams, "Teams", R.drawable.ic_menu_teams, sport, true)
        val selected = mutableListOf<MenuElement>()
        // The callbacks only record menu selections; favourite and alert taps are ignored.
        val adapter = DrawerAdapter(R.id.menu_home, AlertManager(Gson(), storage, null, session), FavoriteManager(session),
            object : DrawerAdapter.OnActionCallback {
                override fun onMenuSelect(menu: MenuElement) { selected.add(menu) }
                override fun onTeamFavorite(team: Team) {}
                override fun onLeagueFavorite(league: League) {}
                override fun onTeamAlert(team: Team) {}
                override fun onLeagueAlert(league: League) {}
            }, object : RecyclerUtils.Delegate<MenuElement> {})
        val recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(FrameLayout(activity).apply { addView(recycler, 480, 2000) })
        adapter.setData(listOf(teamsRoot), null)

        adapter.handleSelection(0)  // Teams opens its countries
        adapter.handleSelection(1)  // Australia opens its leagues
        adapter.handleSelection(2)  // Harbour League is picked: the drawer loads its teams
        // Only the third tap reaches onMenuSelect; the first two just expand, so exactly one
        // selection is recorded.
        val league = selected.single()
        adapter.setLoading(league.id, true)
        // The loader is shown before the request and cleared when the teams arrive, which
        // observeForever delivers synchronously here.
        viewModel.loadTeams(league.id).observeForever { adapter.setLoading(league.id, false); adapter.setTeams(league.id, it) }
        // A fixed layout binds every visible row so the texts can be read off the children.
        recycler.measure(480, 2000); recycler.layout(0, 0, 480, 2000)

        val texts = (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.text)!!.text.toString() }
        // The two loaded teams appear under the league as City then Wanderers, the reverse of the
        // API answer. They are followed by four team names that the API answer does not contain.
        assertEquals(listOf("Teams", "Australia", "Harbour League", "City", "Wanderers", "Harbour City", "Bay United", "River Rovers", "Coast FC"), texts)
    }

    @Test
    fun favouritesKeepTeamsAndLeaguesInNameOrderAcrossSessions() {
        val manager = FavoriteManager(session)
        val zebras = Team(id = 3, name = "Zebras FC", competitionId = 1)
        val league = League(id = 1, name = "a-League")
        val bees = Team(id = 4, name = "Bees", competitionId = 1)
        manager.addTeam(zebras)
        manager.addTournament(league)
        // addTeam returns 1 for Bees, the index it takes in favouriteItems.
        assertEquals(1, manager.addTeam(bees))
        // The league comes before the teams, and the teams run in name order, Bees before Zebras
        // FC, regardless of the order they were added.
        assertEquals(listOf<Any>(league, bees, zebras), manager.favouriteItems)

        manager.removeTeam(bees)
        // A new manager over the same session still sees the removal, so favourites live in the
        // session, not in the manager.
        assertEquals(listOf<Any>(league, zebras), FavoriteManager(session).favouriteItems)
    }

    @Test
    @Config(application = SbsApplication::class)
    fun favouriteOrAlertTapWithoutAnAccountAsksForSignIn() {
        // Called before each app activity is built in these SbsApplication tests.
        StartApp.startProviders()
        // The lifecycle is driven by hand up to resume, including postCreate with no saved state.
        val home = Robolectric.buildActivity(HomeActivity::class.java).create().start().postCreate(null).resume().get()
        val recycler = (home.supportFragmentManager.findFragmentById(R.id.drawer_fragment) as DrawerFragment).mRecyclerView!!
        val adapter = recycler.adapter as DrawerAdapter
        adapter.handleSelection(3)  // Leagues opens its countries
        adapter.handleSelection(4)  // Australia opens its leagues
        recycler.measure(480, 2000); recycler.layout(0, 0, 480, 2000)
        // Position 5 is the first league under Australia, after the two taps opened Leagues and
        // then Australia.
        val league = recycler.findViewHolderForAdapterPosition(5)!!.itemView
        assertEquals("Harbour League", league.findViewById<TextView>(R.id.text)!!.text.toString())

        // Both icons on the league row must open LoginActivity. nextStartedActivity removes the
        // intent it returns, so each pass checks the start caused by its own click.
        for (icon in listOf(R.id.favorite_icon, R.id.notification_icon)) {
            league.findViewById<View>(icon)!!.performClick()
            assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        }
    }

    /** A team or league page, as the drawer opens it. */
    private fun page(extra: String, item: Parcelable): MainActivity {
        // Called before the activity is built, as in the other SbsApplication tests.
        StartApp.startProviders()
        val app = RuntimeEnvironment.getApplication()
        // setup() takes the activity through create, start and resume with the team or league in
        // its intent.
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra(extra, item)).setup().get()
    }

    @Test
    @Config(application = SbsApplication::class)
    fun leagueNewsScrolledToItsEndAppendsTheNextPage() {
        val config = (RuntimeEnvironment.getApplication() as SbsApplication).appComponent().configRepository
        // League 8 from the app's own config repository is the page shown.
        val leaguePage = page("extra_league", config.getLeague(8)!!)
        val tabs = leaguePage.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { (it.customView as TextView).text == "News" }.select()
        // The News tab's sketch and its adapter appear asynchronously, so the test waits for each
        // before reading counts.
        waitUntil { leaguePage.getSketch(MainNewsSketch::class.java)?.mRecyclerView?.adapter != null }
        val news = leaguePage.getSketch(MainNewsSketch::class.java)!!.mRecyclerView!!
        val adapter = news.adapter!!
        waitUntil { adapter.itemCount > 0 }
        val first = adapter.itemCount
        // A fixed layout makes the list scrollable. Scrolling far past the end reaches the last
        // item, which should trigger loading of the next page.
        news.measure(480, 800); news.layout(0, 0, 480, 800)
        news.scrollBy(0, 100_000)
        // Passes only once the item count grows beyond the first page's count.
        waitUntil { adapter.itemCount > first }
    }

    @Test
    @Config(application = SbsApplication::class)
    fun teamAlertAskedForBeforeSignInIsSetAfterIt() {
        val app = RuntimeEnvironment.getApplication() as SbsApplication
        // Team 102 comes from the first country of the config's sport.
        val team = app.appComponent().configRepository.getSport()!!.countries[0].teams!!.first { it.id == 102 }
        val teamPage = page("extra_team", team)
        // Tapping the bell with no account shows a MelonDialog. Idling the main looper lets the
        // fragment transaction run before the dialog is looked up.
        teamPage.findViewById<View>(R.id.toolbar_notification_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (teamPage.supportFragmentManager.fragments.filterIsInstance<MelonDialog>().single().dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the positive button, idling again lets the started LoginActivity intent be
        // recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(teamPage).nextStartedActivity).setup().get()

        // The sign-in library's screen, as the user fills it in, hands its token back to the app's login screen.
        val asked = generateSequence { shadowOf(login).nextStartedActivityForResult }.first { it.requestCode >= 0 }
        val signIn = Robolectric.buildActivity(StripySocksLoginActivity::class.java, asked.intent).setup().get()
        // Fills the email and password fields, then presses the library's login button.
        signIn.findViewById<SBSInputField>(com.raltalin.ondemand.login.R.id.txt_email).setText("fan@app.example")
        signIn.findViewById<SBSInputField>(com.raltalin.ondemand.login.R.id.txt_password).setText("goal-2024")
        signIn.findViewById<View>(com.raltalin.ondemand.login.R.id.btn_login).performClick()
        waitUntil { signIn.isFinishing }
        // Robolectric does not pass results between activities, so the sign-in screen's result
        // code and intent are handed to the login screen by hand with the original request code.
        shadowOf(login).callOnActivityResult(asked.requestCode, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        waitUntil { login.isFinishing }
        // Reads the component's private provideAlertManagerProvider field by reflection, so the
        // assertion checks the alert manager that the app graph hands out.
        @Suppress("UNCHECKED_CAST")
        val alerts = DaggerAppComponent::class.java.getDeclaredField("provideAlertManagerProvider")
            .apply { isAccessible = true }.get(app.appComponent()) as Provider<AlertManager>
        // Team 102's alert is expected to be on after sign-in completes, though it was asked for
        // before.
        assertTrue(alerts.get().getTeamState(102))
    }

    @Test
    @Config(application = SbsApplication::class)
    fun signInAskedForFromOutsideWithNoAccountOpensTheSignInScreen() {
        StartApp.startProviders()
        val app = RuntimeEnvironment.getApplication()
        // The action extra carries the SIGN_IN action string, and no account has been added.
        val login = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(app, LoginActivity::class.java).putExtra("action", "au.com.raltalin.sports.SIGN_IN")).setup().get()
        // firstOrNull lets a missing request fail on the assertion below rather than throw.
        val asked = generateSequence { shadowOf(login).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 }
        assertEquals(StripySocksLoginActivity::class.java.name, asked?.intent?.component?.className)
    }
}
