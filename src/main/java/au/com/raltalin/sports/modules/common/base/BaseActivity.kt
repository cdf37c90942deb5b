/*
 * Base activity that creates and loads an interstitial ad on create; the ad shows itself once
 * loaded. It also offers an immersive fullscreen helper and turns navigation Arguments into
 * startActivity calls. Services come from the application's AppComponent each time they are read.
 * Subclasses can turn off creating or loading the interstitial, or supply another unit id.
 * loadInterstitial depends on createInterstitial having run first, otherwise interstitialAd is
 * still null when handed to AdsUtils.
 */
package au.com.raltalin.sports.modules.common.base

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window

import androidx.appcompat.app.AppCompatActivity

import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.mobile.sdk.navigator.Navigator
import au.com.raltalin.sports.R
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.di.AppComponent
import au.com.raltalin.sports.di.SbsApplication
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.models.Module

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd

abstract class BaseActivity : AppCompatActivity(), Navigator {

    /**
     * Assigned in onCreate; reading it before then throws an uninitialized-property exception.
     */
    protected lateinit var mConfigRepository: ConfigRepository

    protected val analytics: Analytics
        get() = appComponent.analytics

    private var interstitialAd: PublisherInterstitialAd? = null

    protected val clickSource: ClickSource
        get() = appComponent.clickSource

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tablets follow the sensor orientation; phones keep whatever orientation they otherwise
        // have.
        if (resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        // Assigned before the interstitial is created, because the default unit id is read from
        // this repository's config.
        mConfigRepository = appComponent.configRepository
        super.onCreate(savedInstanceState)
        if (createInterstitialOnCreate()) {
            createInterstitial()
        }
        // Loading is controlled separately from creation, so a subclass that disables only
        // creation still reaches this call with a null ad.
        if (loadInterstitialOnCreate()) {
            loadInterstitial()
        }
    }

    protected open fun createInterstitialOnCreate() = true

    protected open fun loadInterstitialOnCreate() = true

    protected fun loadInterstitial() {
        AdsUtils.loadAdRequest(interstitialAd)
    }

    /**
     * Each call replaces the current interstitial; the unit id defaults to
     * getInterstitialUnitId().
     */
    private fun createInterstitial(tag: String = getInterstitialUnitId()) {
        interstitialAd = PublisherInterstitialAd(this)

        interstitialAd?.adUnitId = tag
        interstitialAd?.run {
            this.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Only show the ad if it is still the current interstitial
                    if (TextUtils.equals(this@run.adUnitId, interstitialAd?.adUnitId)) {
                        interstitialAd?.show()
                    }
                }
            }
        }
    }

    protected fun requestFullscreen() {
        // Android only accepts requestWindowFeature before content is added, so callers must
        // invoke this before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val decorView = window.decorView
        val flags = when {
            // From KitKat on, IMMERSIVE_STICKY is added so that bars revealed by a swipe hide
            // again by themselves; older releases get the same flags without it.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
            else -> {
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
            }
        }
        decorView.systemUiVisibility = decorView.systemUiVisibility or flags
        // The system clears these flags, for example when the user touches the screen, so they are
        // OR-ed back in after every visibility change.
        decorView.setOnSystemUiVisibilityChangeListener { _ ->
            decorView.systemUiVisibility = decorView.systemUiVisibility or flags
        }
    }

    /**
     * Module.getTarget chooses the destination from the arguments, and attach produces the Intent
     * that starts it.
     */
    override fun navigate(arguments: Arguments) {
        startActivity(
                arguments.attach(
                        this,
                        Module.getTarget(arguments)))
    }

    override fun navigate(arguments: Arguments, requestCode: Int) {
        startActivityForResult(
                arguments.attach(
                        this,
                        Module.getTarget(arguments)),
                requestCode)
    }

    /**
     * By default the interstitial tag is read from the current config.
     */
    protected open fun getInterstitialUnitId() = AdsUtils.getInterstitialTag(mConfigRepository.config)

    /**
     * The cast assumes the application is SbsApplication; any other Application type throws
     * ClassCastException.
     */
    private val appComponent: AppComponent
        get() = (application as SbsApplication).appComponent()

    /**
     * No-op hook for subclasses that display a live indicator.
     */
    open fun showLiveStatus(status: Boolean) {
    }
}
