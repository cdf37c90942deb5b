/*
 * Hosts the main tabbed screen for a team, a league or home, taken from intent extras. Clicks on
 * the toolbar favourite and notification icons, tab clicks and authorisation go to the injected
 * MainDelegate, which answers through the MainView methods. showPages stores the page list and
 * reloads tab configs; initConfigs then maps each page key to a title and sketch class. The ad
 * units and the highlighted menu item depend on whether a team or league was passed.
 */
package au.com.raltalin.sports.modules.main.platform

import android.os.Bundle
import android.widget.ImageView
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.sports.R
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.modules.common.base.TabSketch
import au.com.raltalin.sports.modules.common.base.TabsActivity
import au.com.raltalin.sports.modules.main.MainDelegate
import au.com.raltalin.sports.modules.main.MainView
import au.com.raltalin.sports.modules.squad.platform.SquadSketch
import au.com.raltalin.sports.utils.DialogUtils
import dagger.android.AndroidInjection
import javax.inject.Inject

class MainActivity : TabsActivity(), MainView {

    @Inject
    internal lateinit var mDelegate: MainDelegate
    @Inject
    internal lateinit var mComponent: MainComponent

    private var mFavoriteIcon: ImageView? = null
    private var mAlertIcon: ImageView? = null
    private var mTeam: Team? = null
    private var mLeague: League? = null
    private var mPages: List<Pair<Int, Bundle>>? = null
    /**
     * Keys are the page keys sent through showPages; a key missing here gives addConfig a null
     * title.
     */
    private val mTitles: Map<Int, Int> by lazy {
        mapOf(Pair(0, R.string.home_tab_news),
                Pair(1, R.string.home_tab_scores),
                Pair(2, R.string.team_tab_squad),
                Pair(3, R.string.home_tab_videos)
        )
    }
    /**
     * Uses the same keys as mTitles; a key missing here gives a null class.
     */
    private val mClasses: Map<Int, Class<out TabSketch<*>>> by lazy {
        mapOf(
                Pair(0, MainNewsSketch::class.java),
                Pair(1, MainScoresSketch::class.java),
                Pair(2, SquadSketch::class.java),
                Pair(3, MainVideosSketch::class.java)
        )
    }

    /**
     * Without the extra, the drawer menu defaults to shown.
     */
    override fun hasMenu(): Boolean = intent.getBooleanExtra("extra_drawer", true)

    /**
     * A team wins over a league, and with neither the home item is selected.
     */
    override fun getCurrentMenuId(): Int = mTeam?.let {
        R.id.menu_teams
    } ?: mLeague?.let {
        R.id.menu_leagues
    } ?: R.id.menu_home

    /**
     * Null without a team, so a league alone gets no ad unit here.
     */
    override fun getAdUnitId(): String? = mTeam?.let {
        AdsUtils.getLeagueTag(mConfigRepository.config, AdsUtils.getTeamTagByOptaId("${it.id}"))
    }

    /**
     * Without a team, falls back to the base class's interstitial unit.
     */
    override fun getInterstitialUnitId(): String = (mTeam?.let {
        AdsUtils.getLeagueInterstitialTag(mConfigRepository.config,
                AdsUtils.getTeamTagByOptaId("${it.id}"),
                AdsUtils.Level4.NEWS.value)
    } ?: super.getInterstitialUnitId())

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the overrides that depend on mTeam and mLeague already see
        // them if the base class calls them while it is being created.
        mTeam = if (intent.hasExtra("extra_team")) intent.getParcelableExtra("extra_team") else null
        mLeague = if (intent.hasExtra("extra_league")) intent.getParcelableExtra("extra_league") else null
        super.onCreate(savedInstanceState)
        // Must run before the listeners and authorise below use mDelegate, which is lateinit and
        // throws until injected.
        AndroidInjection.inject(this)
        // Either icon may be absent from the layout; then no listener is set and the matching show
        // status method does nothing.
        mFavoriteIcon = findViewById<ImageView?>(R.id.toolbar_favorite_icon)?.apply {
            setOnClickListener {
                mDelegate.onFavoriteClick()
            }
        }
        mAlertIcon = findViewById<ImageView?>(R.id.toolbar_notification_icon)?.apply {
            setOnClickListener {
                mDelegate.onNotificationClick()
            }
        }
        mDelegate.authorise(this, intent.extras)
    }

    override fun initConfigs() {
        // Null or empty pages add nothing. For pages [(0,a),(1,b)], news is added with
        // home_tab_news and scores with home_tab_scores; only key 1 passes true as the last
        // argument.
        mPages?.takeIf { it.isNotEmpty() }?.forEach {
            addConfig(it.first, mTitles[it.first], mClasses[it.first], mComponent, it.second, it.first == 1)
        }
    }

    override fun showPages(title: String, pages: List<Pair<Int, Bundle>>) {
        setTitle(title)
        // Stored before loadConfigs so initConfigs reads the new list if it runs from there.
        mPages = pages
        loadConfigs()
    }

    override fun showFavoriteStatus(enabled: Boolean) {
        mFavoriteIcon?.setImageResource(if (enabled) R.drawable.ic_favourite_white_fill else R.drawable.ic_favourite_white)
    }

    override fun showNotificationStatus(enabled: Boolean) {
        mAlertIcon?.setImageResource(if (enabled) R.drawable.ic_notification_white_fill else R.drawable.ic_notification_white)
    }

    override fun showAuthMessage(team: Team) {
        DialogUtils.showAuthPrompt(this, R.string.login_title_personalize, team)
    }

    override fun showAuthMessage(league: League) {
        DialogUtils.showAuthPrompt(this, R.string.login_title_personalize, league)
    }

    override fun showAuthMessage(teamId: String, enabled: Boolean) {
        // Unlike the other prompts, this one passes the team id, a fixed 2 and the requested
        // state.
        DialogUtils.showAuthPrompt(this, R.string.login_title_notifications, teamId, 2, enabled)
    }

    override fun onTabClick(tabId: Int) {
        // The delegate is told about the tab before the base class handles the click.
        mDelegate.onTabClick(tabId)
        super.onTabClick(tabId)
    }
}
