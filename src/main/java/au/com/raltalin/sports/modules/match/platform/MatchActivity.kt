/*
 * Shows the screen for a single match. It reads the fixture from the launching intent, passes the
 * extras to the injected delegate, and then waits for the delegate to call back through the
 * MatchView methods. When details arrive, showDetails fills the goal lists and fixture header and
 * stores the details and page ids. It then triggers loadConfigs, which leads to initConfigs
 * turning each page id into a title, sketch class and argument bundle. The goals panel is shown
 * and hidden by height animations, and each expand or collapse is reported back to the delegate.
 */
package au.com.raltalin.sports.modules.match.platform

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ContentLoadingProgressBar
import au.com.raltalin.sports.R
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.team.Goal
import au.com.raltalin.sports.domain.models.team.MatchDetails
import au.com.raltalin.sports.modules.common.base.TabSketch
import au.com.raltalin.sports.modules.common.base.TabsActivity
import au.com.raltalin.sports.modules.match.MatchDelegate
import au.com.raltalin.sports.modules.match.MatchView
import au.com.raltalin.sports.modules.match.lineups.platform.LineupsSketch
import au.com.raltalin.sports.modules.match.stats.platform.StatsSketch
import au.com.raltalin.sports.modules.match.timeline.platform.TimelineSketch
import au.com.raltalin.sports.utils.DialogUtils
import au.com.raltalin.sports.utils.ThemeUtils
import au.com.raltalin.sports.utils.ViewUtils
import au.com.raltalin.sports.widget.FixtureView
import au.com.raltalin.sports.widget.GoalsView
import dagger.android.AndroidInjection
import javax.inject.Inject

class MatchActivity : TabsActivity(), MatchView {

    /**
     * Maps tab id to title resource. Ids 0 to 3 match the keys of mClasses and the cases in
     * getArguments.
     */
    private val mTitles: Map<Int, Int> by lazy {
        mapOf(
            0 to R.string.match_center_tab_timeline, 1 to R.string.match_center_tab_lineup,
            2 to R.string.match_center_tab_stats, 3 to R.string.match_center_tab_season_stats
        )
    }

    /**
     * Ids 2 and 3 use the same sketch class; getArguments tells them apart with the extra_seasonal
     * flag.
     */
    private val mClasses: Map<Int, Class<out TabSketch<*>>> by lazy {
        mapOf(
            0 to TimelineSketch::class.java, 1 to LineupsSketch::class.java,
            2 to StatsSketch::class.java, 3 to StatsSketch::class.java
        )
    }

    @Inject
    @JvmField
    var mDelegate: MatchDelegate? = null

    /**
     * The same component instance is handed to every tab config in initConfigs.
     */
    @Inject
    internal lateinit var mComponent: MatchComponent

    /**
     * mDetails and mPages stay null until showDetails runs, so no tabs are added before then.
     */
    private var mDetails: MatchDetails? = null
    private var mPages: List<Int>? = null
    private var mFixture: Fixture? = null

    private var progress: ContentLoadingProgressBar? = null
    private var mEmptyLayout: View? = null
    private var mFixtureView: FixtureView? = null

    private var alertIcon: ImageView? = null
    private var homeGoalsLayout: LinearLayout? = null
    private var awayGoalsLayout: LinearLayout? = null
    private var goalsContainer: LinearLayout? = null
    private var collapseBtn: ImageView? = null

    override fun getAdUnitId(): String = AdsUtils.getMatchCenterTag(mConfigRepository.config)

    override fun getInterstitialUnitId(): String = AdsUtils.getMatchCenterInterstitialTag(mConfigRepository.config)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)

        // May be null if the extra is absent. Every tab bundle and the fixture header receive
        // whatever value is read here.
        mFixture = intent.getParcelableExtra("extra_fixture")
        mDelegate?.authorise(this, intent.extras)

        mEmptyLayout = findViewById(R.id.empty_layout)
        progress = findViewById(R.id.content_loading_progress)
        progress?.run {
            // Below Lollipop the drawable is tinted through a DrawableCompat wrapper; from
            // Lollipop on a color filter is set on the drawable directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val progressDrawable = DrawableCompat.wrap(indeterminateDrawable)
                DrawableCompat.setTint(progressDrawable, ThemeUtils.getSecondColor(this@MatchActivity))
                indeterminateDrawable = DrawableCompat.unwrap(progressDrawable)
            } else {
                indeterminateDrawable?.colorFilter = ViewUtils.createColorFilter(ThemeUtils.getSecondColor(this@MatchActivity))
            }
        }

        mFixtureView = findViewById<FixtureView>(R.id.match_view)?.apply {
            alertCallback = { mDelegate?.onAlertClick() }
        }

        homeGoalsLayout = findViewById(R.id.home_goals)
        awayGoalsLayout = findViewById(R.id.away_goals)
        alertIcon = findViewById(R.id.alert)

        goalsContainer = findViewById(R.id.goals_container)
        collapseBtn = findViewById(R.id.collapse_btn)
        collapseBtn?.setColorFilter(ThemeUtils.getSecondColor(this))

        collapseBtn?.setOnClickListener { view ->
            mDelegate?.onCollapseClick()
            collapseBtn?.setColorFilter(ThemeUtils.getSecondColor(view.context))
        }

        findViewById<View>(R.id.toolbar_btn_live)?.visibility = View.GONE
        // The spinner stays up until showDetails or hideSpinner hides it.
        progress?.visibility = View.VISIBLE
        alertIcon?.run {
            // The alert icon is shown only when the activity was opened with push_extra set to
            // true.
            visibility = if (intent.getBooleanExtra("push_extra", false)) View.VISIBLE else View.GONE
            setOnClickListener { mDelegate?.onAlertClick() }
        }
    }

    /**
     * Rebuilds the layout from scratch. Old views are removed first, so repeated calls do not
     * stack goals, and a null goal list leaves the layout empty.
     */
    private fun loadGoals(layout: LinearLayout?, goals: List<Goal>?) {
        layout?.removeAllViews()
        goals?.forEach {
            val goalView = GoalsView(this)
            layout?.addView(goalView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            goalView.setGoal(it)
        }
    }

    override fun initConfigs() {
        // Tabs are added in the order of mPages. An id with no entry in mTitles or mClasses passes
        // null for that value to addConfig.
        mPages.takeIf { !it.isNullOrEmpty() }?.forEach {
            addConfig(it, mTitles[it], mClasses[it], mComponent, getArguments(it))
        }
    }

    /**
     * Every known tab gets the fixture, and ids outside 0 to 3 get an empty bundle.
     */
    private fun getArguments(tabId: Int): Bundle {
        val args = Bundle()
        when (tabId) {
            0 -> {
                args.putParcelable("extra_fixture", mFixture)
                args.putSerializable("extra_match_id", mFixture?.id)
            }
            1 -> {
                args.putParcelable("extra_fixture", mFixture)
                args.putParcelable("extra_match", mDetails)
            }
            2 -> {
                args.putParcelable("extra_fixture", mFixture)
                args.putBoolean("extra_seasonal", false)
            }
            3 -> {
                args.putParcelable("extra_fixture", mFixture)
                args.putBoolean("extra_seasonal", true)
            }
        }

        return args
    }

    /**
     * mDetails and mPages are stored before loadConfigs so that initConfigs and getArguments can
     * see them. For example, pages [0, 2] yield a timeline tab and a non-seasonal stats tab.
     */
    override fun showDetails(matchDetails: MatchDetails, pages: List<Int>, enabled: Boolean, homeGoals: List<Goal>?, awayGoals: List<Goal>?) {
        loadBanner()

        progress?.visibility = View.GONE
        ViewUtils.setVisibility(View.GONE, mEmptyLayout)

        // When both lists are null or empty, the collapse button is hidden, which also makes
        // hideGoals skip collapsing. Otherwise both sides are reloaded, even if one of them is
        // empty.
        val goalEmpty = (homeGoals.isNullOrEmpty() && awayGoals.isNullOrEmpty())
        collapseBtn?.visibility = if (goalEmpty) View.GONE else View.VISIBLE
        if (!goalEmpty) {
            loadGoals(homeGoalsLayout, homeGoals)
            loadGoals(awayGoalsLayout, awayGoals)
        }

        mFixtureView?.setFixture(mFixture, enabled)

        showAlertStatus(enabled)

        mDetails = matchDetails
        mPages = pages

        loadConfigs()
    }

    /**
     * Also refreshes the fixture header so that its alert state matches the icon.
     */
    override fun showAlertStatus(enabled: Boolean) {
        alertIcon?.setImageResource(if (enabled) R.drawable.ic_match_alert_red else R.drawable.ic_match_alert_gray)
        mFixtureView?.setFixture(mFixture, enabled)
    }

    override fun showAuth(matchId: String, enabled: Boolean) {
        DialogUtils.showAuthPrompt(this@MatchActivity, R.string.login_title_notifications, matchId, 1, enabled)
    }

    override fun showSpinner() {
        progress?.visibility = View.VISIBLE
    }

    override fun hideSpinner() {
        progress?.visibility = View.GONE
    }

    override fun showEmpty() {
        ViewUtils.setVisibility(View.VISIBLE, mEmptyLayout)
    }

    override fun showGoals() {
        expand(goalsContainer)
    }

    override fun hideGoals() {
        // Collapses only while the collapse button is visible, meaning showDetails found goals to
        // show.
        if (collapseBtn?.visibility == View.VISIBLE) {
            collapse(goalsContainer)
        }
    }

    override fun showCollapse(collapsed: Boolean) {
        collapseBtn?.setImageResource(if (collapsed) R.drawable.chevron_down else R.drawable.chevron_up)
    }

    /**
     * The delegate hears about the click before the base class handles it.
     */
    override fun onTabClick(tabId: Int) {
        mDelegate?.onTabClick(tabId)
        super.onTabClick(tabId)
    }

    /**
     * Shrinks the view linearly from its current measured height to zero. Duration is the height
     * in dp used as milliseconds: 300 px at density 2 gives 150 ms. The delegate is told as soon
     * as the animation starts, not when it ends.
     */
    private fun collapse(v: View?) {
        v ?: return

        val initialHeight = v.measuredHeight
        val collapseAnim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // On the last frame the view is hidden rather than given zero height.
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                } else {
                    v.layoutParams?.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean = true
        }

        // Duration grows with the height in dp
        collapseAnim.duration = (initialHeight / resources.displayMetrics.density).toInt().toLong()
        v.startAnimation(collapseAnim)
        mDelegate?.onCollapsed()
    }

    /**
     * Measures the view at the parent's width with unbounded height to learn its full height. It
     * then sets height 1 and makes the view visible so it joins layout. The animation grows the
     * height to the measured value and finishes with WRAP_CONTENT, so later content changes can
     * resize it.
     */
    private fun expand(v: View?) {
        v ?: return

        // If the parent is not a View, width 0 is used for the measure.
        val parentWidth = (v.parent as? View)?.width ?: 0
        v.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val initialHeight = v.measuredHeight
        v.layoutParams.height = 1
        v.visibility = View.VISIBLE

        val expandAnim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                v.layoutParams?.height = if (interpolatedTime == 1f) WRAP_CONTENT else (initialHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            override fun willChangeBounds(): Boolean = true
        }

        // Uses the same timing rule as collapse: 150 ms for 300 px at density 2.
        expandAnim.duration = (initialHeight / resources.displayMetrics.density).toInt().toLong()
        v.startAnimation(expandAnim)
        // Reported when the animation starts, like onCollapsed.
        mDelegate?.onExpanded()
    }

    override fun getLayoutResId(): Int = R.layout.activity_match

    /**
     * The banner is loaded from showDetails instead of at creation.
     */
    override fun loadBannerOnCreate(): Boolean = false

    override fun getCurrentMenuId(): Int = 0

    override fun hasMenu(): Boolean = false
}
