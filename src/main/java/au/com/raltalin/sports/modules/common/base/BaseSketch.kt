/*
 * Base for Sketch screens. It sets slide transitions, binds ButterKnife views on render, unbinds
 * them on release, and reports analytics. The Analytics reference is fetched in onRender, so
 * onDisplay and onDismiss record nothing until a render has happened. Navigation mirrors
 * BaseActivity but starts activities from the sketch's context or its activity.
 */
package au.com.raltalin.sports.modules.common.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.annotation.LayoutRes

import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.mobile.sdk.navigator.Navigator
import au.com.raltalin.mobile.sdk.sketch.Sketch
import au.com.raltalin.sports.R
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.di.SbsApplication
import au.com.raltalin.sports.modules.common.base.BaseFragment.TrackTime
import au.com.raltalin.sports.modules.common.models.Module

import butterknife.ButterKnife
import butterknife.Unbinder

open class BaseSketch(
        @LayoutRes layoutRes: Int, private val trackOnVisible: Boolean = false
) : Sketch(layoutRes), Navigator {
    init {
        setForwardTransition(R.anim.slidein_rightleft, R.anim.slideout_rightleft)
        setBackwardTransition(R.anim.slidein_leftright, R.anim.slideout_leftright)
        this.setInterpolator(AccelerateDecelerateInterpolator(), AccelerateDecelerateInterpolator())
    }

    private var mUnbinder: Unbinder? = null

    /**
     * Lazy, so the value is computed once on first access and then cached.
     */
    protected val isTablet: Boolean by lazy { resources.getBoolean(R.bool.is_tablet) }

    /**
     * Cached on first read, so it does not follow a later rotation unless the sketch is created
     * again.
     */
    protected val isLandscape: Boolean by lazy { resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }

    /**
     * Subclasses override these; when screenAltetra is blank, screenName is used in its place for
     * both page and session tracking.
     */
    open protected val screenName: String = ""
    open protected val screenAltetra: String = ""
    /**
     * Not read anywhere here; page tracking is controlled only by trackOnVisible.
     */
    open protected val trackTime: TrackTime = TrackTime.ON_USER_VISIBLE

    private var mAnalytics: Analytics? = null

    override fun onRender(rootView: ViewGroup, state: Bundle?) {
        super.onRender(rootView, state)
        mUnbinder = ButterKnife.bind(this, rootView)
        mAnalytics = (rootView.context.applicationContext as SbsApplication).appComponent().analytics
    }

    override fun onRelease() {
        super.onRelease()
        mUnbinder?.unbind()
    }

    override fun onDisplay(state: Bundle?) {
        super.onDisplay(state)
        // With trackOnVisible true, a page view is recorded on every display, not just the first
        // one.
        when (trackOnVisible) {
            true -> trackScreen()
            else -> Unit
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The session is keyed by the Altetra name when non-blank, otherwise by screenName.
        mAnalytics?.trackSession(if (screenAltetra.isNotBlank()) screenAltetra else screenName)
    }

    private fun trackScreen() {
        // For example, screenName "Scores" with a blank screenAltetra gives trackPage("Scores",
        // altetra = "Scores").
        trackScreen(screenName, if (screenAltetra.isNotBlank()) screenAltetra else screenName)
    }

    private fun trackScreen(screen: String, altetra: String) {
        mAnalytics?.trackPage(screen, mapOf("altetra" to altetra))
    }

    open fun showLiveStatus(status: Boolean) {
    }

    override fun navigate(arguments: Arguments) {
        context.startActivity(
                arguments.attach(
                        context,
                        Module.getTarget(arguments)))
    }

    override fun navigate(arguments: Arguments, requestCode: Int) {
        // Started through the host activity so the result is delivered there; if the activity is
        // null, nothing is started.
        activity?.startActivityForResult(
                arguments.attach(
                        context,
                        Module.getTarget(arguments)),
                requestCode)
    }

}
