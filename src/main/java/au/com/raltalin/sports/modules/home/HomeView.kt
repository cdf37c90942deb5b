/*
 * Screen operations the home delegate calls: splash, tutorial, pages, login, push targets, upgrade
 * prompt, offline state and closing.
 */
package au.com.raltalin.sports.modules.home

import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.modules.common.mvvm.View

/**
 * Our Home View
 */
interface HomeView: View {
    fun requestAds()

    fun showTutorial(authed: Boolean)

    fun showSplash()

    fun showLogin(arguments: Arguments)

    fun showDetails(arguments: Arguments)

    fun showLive(arguments: Arguments)

    fun showVideo(arguments: Arguments)

    fun showUpgrade(upgradeUrl: String?)

    fun showNoNetwork()

    fun showPages()

    fun dismiss()
}
