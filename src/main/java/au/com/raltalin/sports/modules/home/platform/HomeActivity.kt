/*
 * Runs the home screen as a tabbed activity with three tabs: videos, scores and news. At first it
 * shows no tabs. After injection, onCreate asks the delegate to authorise using the intent extras.
 * The HomeView callbacks then show the splash, tutorial, upgrade or no-network dialogs. Tabs are
 * built only once showPages clears mLaunching and reloads configs. Every tab page gets the same
 * HomeComponent so it can inject its own delegate.
 */
package au.com.raltalin.sports.modules.home.platform

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.sports.R
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.modules.common.base.TabsActivity
import au.com.raltalin.sports.modules.home.HomeDelegate
import au.com.raltalin.sports.modules.home.HomeView
import au.com.raltalin.sports.modules.tutorial.Onboarding
import au.com.raltalin.sports.utils.ThemeUtils
import dagger.android.AndroidInjection
import javax.inject.Inject

class HomeActivity : TabsActivity(), HomeView {

    @Inject lateinit var mComponent: HomeComponent
    @Inject @JvmField var mDelegate: HomeDelegate? = null
    private var mOnboarding: Onboarding? = null
    var mWrapper: SplashWrapper? = null

    /**
     * Stays true until showPages, so any config load before then adds no tabs.
     */
    private var mLaunching = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the injected fields are set before any
        // base-class setup runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.title)?.apply {
            setTextColor(ThemeUtils.getSecondColor(this@HomeActivity))
            setBackgroundColor(ThemeUtils.getAccentColor(this@HomeActivity))
        }
        mDelegate?.authorise(this, intent.extras)
    }

    override fun initConfigs() {
        // Tab configs are added only after showPages. Each config is given mComponent, and only
        // the scores tab is marked adjustable.
        if (!mLaunching) {
            addConfig(0, R.string.home_tab_videos, HomeVideosSketch::class.java, mComponent)
            addConfig(1, R.string.home_tab_scores, HomeScoresSketch::class.java, mComponent, adjustable = true)
            addConfig(2, R.string.home_tab_news, HomeNewsSketch::class.java, mComponent)
        }
    }

    override fun getCurrentMenuId() = R.id.menu_home

    override fun loadInterstitialOnCreate() = false

    override fun getInterstitialUnitId() =
            AdsUtils.getHomeInterstitialTag(mConfigRepository.config, AdsUtils.Level4.VIDEO.value)

    override fun requestAds() = loadInterstitial()

    override fun getAdUnitId() = AdsUtils.getHomeTag(mConfigRepository.config)

    override fun showTutorial(authed: Boolean) {
        // The Onboarding is built once and reused. The authed value and callbacks from the first
        // call stay in place on later calls.
        if (mOnboarding == null) {
            mOnboarding = Onboarding(this, authed, { mDelegate?.onLoginClick() }, { mDelegate?.onTutorialFinish() })
        }
        mOnboarding?.activate()
    }

    override fun showPages() {
        // The flag must be cleared before loadConfigs, or initConfigs would add nothing.
        mLaunching = false
        loadConfigs()
    }

    override fun showLogin(arguments: Arguments) = navigate(arguments)

    override fun showNoNetwork() {
        MelonDialog.Builder()
                .setMessage(R.string.error_no_network)
                .setPositiveButton(R.string.ok) { _, _ -> finish() }
                .build()
                .show(this)
    }

    override fun showSplash() {
        MelonDialog.Builder(true)
                .setLayout(R.layout.layer_splash, object : MelonDialog.OnViewCreateCallback {
                    override fun onViewCreate(view: MelonDialog, layout: View?) {
                        // If the layout or animation container is missing, no wrapper is made and
                        // nothing starts the dialog's dismissal.
                        val splash = layout?.findViewById<ViewGroup>(R.id.animation_layout)
                        splash?.let {
                            // The wrapper's callback dismisses the dialog, which fires the dismiss
                            // listener below.
                            mWrapper = SplashWrapper(it, { view.dismiss() })
                            mWrapper?.animate()
                        }
                    }
                })
                .setOnDismissListener {
                    // The finished animation is dropped so a later dismiss() does not cancel it.
                    mWrapper = null
                    mDelegate?.onSplashFinish()
                }
                .setFullscreen(true)
                .build().show(this)
    }

    override fun showUpgrade(url: String?) {
        MelonDialog.Builder(true)
                .setMessage(R.string.ns_app_update_available)
                .setNegativeButton(R.string.ns_app_update_action) { _, _ ->
                    try {
                        // Any exception from parsing the url or starting the view intent goes to
                        // the delegate rather than crashing the screen.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (ex: Exception) {
                        mDelegate?.onUpgradeError()
                    }
                }
                .setOnCancelListener { mDelegate?.onUpgradeCancel() }
                .build().show(this, null)
    }

    override fun dismiss() {
        // Stops a running splash animation before the activity closes.
        mWrapper?.cancel()
        finish()
    }

    override fun showLive(arguments: Arguments) = navigate(arguments)

    override fun showVideo(arguments: Arguments) = navigate(arguments)

    override fun showDetails(arguments: Arguments) = navigate(arguments)

    override fun onTabClick(tab: Int) {
        // The delegate hears of the tab click before the base class handles it.
        mDelegate?.onTabClick(tab)
        super.onTabClick(tab)
    }
}
