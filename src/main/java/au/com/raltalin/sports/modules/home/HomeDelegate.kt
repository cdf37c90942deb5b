/*
 * Drives the home screen. On creation it syncs toggles, routes any push launch to the live,
 * article or video screen, and then shows either the splash or the content. Content is the
 * tutorial on first run, or the home pages once onboarding has been recorded in storage. After
 * that the remote app version is observed while the network is up. The fetched version is kept in
 * mUpgradeInfo and checked on each resume and after push handling, prompting an upgrade or closing
 * the screen when this build is below the minimum.
 */
package au.com.raltalin.sports.modules.home

import android.os.Bundle
import androidx.lifecycle.Observer
import au.com.raltalin.mobile.domain.model.config.AppVersion
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.BuildConfig
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.di.NetworkStatus
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.modules.common.mvvm.Delegate
import au.com.raltalin.sports.modules.firebase.KEY_GSMID
import au.com.raltalin.sports.modules.firebase.KEY_MPXID
import au.com.raltalin.sports.modules.firebase.KEY_URL
import au.com.raltalin.sports.modules.firebase.KEY_UTM
import au.com.raltalin.sports.modules.firebase.LIVE_TAG
import com.google.firebase.inappmessaging.FirebaseInAppMessaging

/**
 * Our Home Delegate
 */
class HomeDelegate(
        private val mStorage: Storage,
        private val mAccounts: Accounts,
        private val mAlertManager: AlertManager,
        private val mNetworkStatus: NetworkStatus,
        view: HomeView?,
        viewModel: HomeViewModel,
        analytics: Analytics,
        clickSource: ClickSource?
): Delegate<HomeView, HomeViewModel>(view, viewModel, analytics, clickSource) {
    /**
     * Tab ids understood by onTabClick.
     */
    companion object {
        const val VIDEOS = 0
        const val MATCH = 1
        const val NEWS = 2
    }

    private var mUpgradeInfo: AppVersion? = null
    private val mAppVersion = BuildConfig.VERSION_CODE
    /**
     * Falls back to 0 when no version info has been fetched, so the forced-upgrade checks cannot
     * trigger then.
     */
    private val mMinVersion get() = mUpgradeInfo?.minVersion ?: 0

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        viewModel.syncToggles()
        checkPush(params)
        // recreate reads true only on the first onCreate after the view model is built. A cold
        // start then shows the splash, whose finish calls showContent; a reused view model goes
        // straight to content.
        if (viewModel.recreate) {
            if (viewModel.coldStart) view?.showSplash() else showContent()
        } else showContent()
    }

    override fun onResume() {
        super.onResume()
        checkVersion()
    }

    fun onTutorialFinish() {
        // Clears firstRun, so later launches skip the tutorial.
        mStorage["au.com.raltalin.twg.onboarding"] = true
        showHome()
    }

    fun onSplashFinish() {
        showContent()
    }

    fun onUpgradeError() {
        // If this build is below the minimum, the upgrade is mandatory, so a failure closes the
        // screen. Otherwise the info is dropped so checkVersion stops prompting until the next
        // version emission.
        if (mAppVersion < mMinVersion) view?.dismiss() else mUpgradeInfo = null
    }

    fun onUpgradeCancel() {
        if (mAppVersion < mMinVersion) view?.dismiss() else mUpgradeInfo = null
    }

    fun onLoginClick() {
        view?.showLogin(getArguments(Module.Login))
    }

    fun onTabClick(tabId: Int) {
        when (tabId) {
            // Ids other than the three constants are ignored.
            VIDEOS -> setClickSource("videos", "menu", "topMenu")
            MATCH -> setClickSource("scores", "menu", "topMenu")
            NEWS -> setClickSource("news", "menu", "topMenu")
        }
    }

    private fun showContent() {
        if (firstRun) {
            val hasAccount = mAccounts.hasAccount()
            view?.showTutorial(hasAccount)
            mAlertManager.initAlerts()
        } else showHome()
        // Without a network the version is never fetched, so no upgrade check happens in that
        // session.
        if (mNetworkStatus.networkAvailable) viewModel.appVersion.observe(this, getMVersionObserver()) else view?.showNoNetwork()
    }

    private fun checkVersion() {
        val upgrade = mUpgradeInfo
        if (upgrade != null) {
            // Example: build 40 with minVersion 42 prompts; minVersion 30 with currentVersion 45
            // also prompts; minVersion 30 with currentVersion 40 clears the info.
            if (mAppVersion < mMinVersion || mAppVersion < upgrade.currentVersion) view?.showUpgrade(upgrade.packageUrl)
            else mUpgradeInfo = null
        }
    }

    private fun checkPush(extras: Bundle) {
        // A launch counts as a push if it carries the explicit flag or a non-blank URL or media
        // id.
        var isLaunch = extras.getBoolean("push_extra", false)
        if (!isLaunch) {
            val url = extras.getString(KEY_URL, "")
            val mpxId = extras.getString(KEY_MPXID, "")
            isLaunch = url.isNotBlank() || mpxId.isNotBlank()
        }
        if (isLaunch) {
            mAnalytics.trackAction("s:twg:app:android:push")
            var high = false
            val url = extras.getString(KEY_URL)
            if (!url.isNullOrBlank()) {
                // high is only set when a view exists, so with no view the video route may still
                // be tried.
                if (url.contains(LIVE_TAG, true)) {
                    view?.let {
                        high = true
                        it.showLive(getArguments(Module.Live))
                    }
                } else {
                    high = true
                    val utm = extras.getString(KEY_UTM, "")
                    val gsmId = extras.getString(KEY_GSMID, "")
                    // The article loads asynchronously; its observer opens the details and tracks
                    // the deeplink.
                    viewModel.getArticle(url).observe(this, getPushObserver(utm, gsmId))
                }
            }
            // The video route is used only when no URL route was taken.
            if (!high) {
                val id = extras.getString(KEY_MPXID)
                if (!id.isNullOrBlank()) {
                    view?.showVideo(getArguments(Module.Stream).with("extra_id", id))
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun showHome() {
        view?.requestAds()
        view?.showPages()
        FirebaseInAppMessaging.getInstance().triggerEvent("twg_retirement")
    }

    /**
     * Stays true until onTutorialFinish writes the onboarding flag.
     */
    private val firstRun get() = !mStorage.get("au.com.raltalin.twg.onboarding", false)

    private fun getPushObserver(utm: String, gsm: String): Observer<Story?> = Observer {
        if (it != null) {
            val utm1 = it.url ?: ""
            mAnalytics.trackDeeplink(utm1, utm, gsm)
            val extras = getArguments(Module.Articles).with("extra_story", it).with("extra_slug", it.slug)
                    .with("push_extra", true)
            // With no story or no view, it falls back to the pending upgrade check.
            view?.showDetails(extras) ?: checkVersion()
        } else checkVersion()
    }

    private fun getMVersionObserver(): Observer<AppVersion?> = Observer {
        // Each emission replaces the stored info, and the check runs again right away.
        mUpgradeInfo = it
        checkVersion()
    }
}
