/*
 * Base activity that places each subclass's layout inside a shared shell with a drawer, toolbar
 * and live indicator, and manages an optional bottom banner ad. onCreate inflates the shell, adds
 * the subclass content to content_container, sets up the toolbar, then creates the banner in the
 * container from getAdContainer and loads it at once only when loadBannerOnCreate is true. The
 * banner starts hidden, is shown on load and hidden on failure, and its layout changes pad
 * getScrollableView by its height. The banner resumes, pauses and is destroyed with the activity.
 * The back key and the toolbar home button both close an open drawer first, before the back press
 * is handled.
 */
package au.com.raltalin.sports.modules.common.base

import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout

import au.com.raltalin.sports.R
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.utils.AppUtils
import au.com.raltalin.sports.utils.ViewUtils

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView

abstract class DrawerActivity: BaseActivity(), View.OnLayoutChangeListener {

    var toolbar: Toolbar? = null
        private set
    private var adViewBanner: PublisherAdView? = null
    protected var drawerLayout: DrawerLayout? = null
        private set
    protected var mLiveIndicator: ImageView? = null

    /**
     * Label sent with Live button clicks; showLiveStatus switches it between "live now" and "live
     * soon".
     */
    private var source: String = "live soon"

    val menuId: Int
        get() = getCurrentMenuId()

    @LayoutRes
    abstract fun getLayoutResId(): Int

    protected abstract fun getCurrentMenuId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        drawerLayout = findViewById(R.id.drawer_layout)

        val mainLayout = drawerLayout?.findViewById<ViewGroup>(R.id.main_container)
        mainLayout?.let { main ->
            val contentFrame = main.findViewById<ViewGroup>(R.id.content_container)
            // A layout id of 0 inflates nothing, leaving the content frame empty.
            val childViewId = getLayoutResId().takeIf { it != 0 }
            childViewId?.let {
                // drawerLayout only supplies layout params here (attachToRoot is false); the view
                // is actually added to contentFrame.
                with(layoutInflater.inflate(it, drawerLayout, false)) {
                    contentFrame?.addView(this)
                    // Forward the window insets to the inflated content view
                    ViewCompat.setOnApplyWindowInsetsListener(main) { _, insets ->
                        ViewCompat.dispatchApplyWindowInsets(this, insets)
                        // Returning consumed insets stops main_container from applying the system
                        // window insets itself, so only the inflated view handles them.
                        insets.consumeSystemWindowInsets()
                    }
                }
            }
        }

        toolbar = findViewById<Toolbar?>(R.id.toolbar)?.apply {
            title = ""
            // The same hasMenu check decides in onOptionsItemSelected whether home opens the
            // drawer or goes back.
            setNavigationIcon(if (hasMenu()) R.drawable.ic_menu_white_24dp else R.drawable.ic_back_white_24dp)
            setSupportActionBar(this)
        }

        mLiveIndicator = findViewById(R.id.toolbar_btn_live)
        mLiveIndicator?.run {
            setOnClickListener {
                analytics.trackAction("liveNowButtonClicked")
                val clickSource = ClickSource(source, "menu", "header")
                // source is read at click time, so it reflects the latest showLiveStatus call.
                navigate(Module.Live.getArguments().with("extra_source", clickSource))
            }
        }

        // With the default null container no banner is created, and loadBanner then does nothing.
        createBanner(getAdContainer())
        if (loadBannerOnCreate()) {
            loadBanner()
        }
    }

    override fun onResume() {
        super.onResume()
        adViewBanner?.resume()
    }

    override fun onPause() {
        // Ad is paused before and resumed after the activity's own lifecycle call, and destroyed
        // before super.onDestroy.
        adViewBanner?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        adViewBanner?.destroy()
        super.onDestroy()
    }

    override fun showLiveStatus(status: Boolean) {
        mLiveIndicator?.setImageResource(if (status) R.drawable.ic_live_now else R.drawable.ic_live_soon)
        mLiveIndicator?.setColorFilter(ContextCompat.getColor(this, if (status) R.color.red else R.color.text_color_white))
        source = if (status) "live now" else "live soon"
    }

    @JvmOverloads
    protected fun setTitle(title: String, interactive: Boolean = true) {
        // Hides the logo and shows the custom title; notification and favorite icons are only ever
        // made visible here, never hidden.
        findViewById<ViewGroup>(R.id.toolbar_layout)?.run {
            findViewById<View>(R.id.logo).visibility = View.GONE

            val mTitle = findViewById<TextView>(R.id.toolbar_custom_title)
            mTitle.run {
                text = title
                ViewUtils.setVisibility(View.VISIBLE, this)
            }
            if (interactive) {
                ViewUtils.setVisibility(
                        View.VISIBLE,
                        findViewById<View>(R.id.toolbar_notification_icon),
                        findViewById<View>(R.id.toolbar_favorite_icon)
                )
            }
            toolbar?.setNavigationIcon(if (hasMenu()) R.drawable.ic_menu_white_24dp else R.drawable.ic_back_white_24dp)
        }
    }

    private fun createBanner(viewGroup: ViewGroup?) {
        viewGroup?.run {
            adViewBanner = PublisherAdView(context)
            val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM

            adViewBanner?.layoutParams = layoutParams
            addView(adViewBanner)

            adViewBanner?.adUnitId = getAdUnitId()
            // adViewBanner was assigned a few lines above in this block, so it is non-null at this
            // point.
            AdsUtils.setBannerSizes(adViewBanner!!)
            // Registers this activity so onLayoutChange receives the banner's new height.
            adViewBanner?.addOnLayoutChangeListener(this@DrawerActivity)
            adViewBanner?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    adViewBanner?.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(i: Int) {
                    super.onAdFailedToLoad(i)
                    adViewBanner?.visibility = View.GONE
                }
            }

            // Stays hidden until onAdLoaded; loadBanner treats GONE as meaning a request is still
            // needed.
            adViewBanner?.visibility = View.GONE
        }
    }

    // Keeps the scrollable content clear of the banner at the bottom
    override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        val scrollableView: View? = getScrollableView()
        // Example: a 50px banner gives the scrollable view 50px bottom padding; its left, top and
        // right padding are reset to 0.
        scrollableView?.setPadding(0, 0, 0, v.height)
    }

    protected open fun getAdContainer(): ViewGroup? {
        return null // by default it is null
    }

    protected open fun getScrollableView(): View? {
        return null // by default it is null
    }

    /**
     * By default the banner loads at creation only in landscape; otherwise a subclass must call
     * loadBanner itself.
     */
    protected open fun loadBannerOnCreate(): Boolean {
        return AppUtils.isLandscape(this)
    }

    protected open fun getAdUnitId(): String? {
        return null // by default it is null
    }

    protected fun loadBanner() {
        adViewBanner?.run {
            // Skips the request while an ad is shown or loading, so repeated calls don't stack
            // requests; after a failure the banner is GONE again, so the next call retries.
            if (visibility == View.GONE && !isLoading) {
                AdsUtils.loadAdRequest(this)
            }
        }
    }

    protected open fun hasMenu(): Boolean {
        return true
    }

    /**
     * A physical back press is recorded as type "closeback" with placement "footer".
     */
    override fun onBackPressed() {
        handleBack(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Without a menu, home calls handleBack with isPhysicalKey false, so it is recorded as
            // "menu" and "header".
            item.itemId == android.R.id.home -> if (hasMenu()) drawerLayout?.openDrawer(GravityCompat.START) else handleBack()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun handleBack(isPhysicalKey: Boolean = false) {
        // An open drawer is just closed and the activity stays; only a closed drawer lets back
        // leave.
        if (drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            drawerLayout?.closeDrawers()
        } else {
            // The inherited clickSource, when not null, is tagged as a back action before leaving.
            clickSource?.run {
                title = "back"
                type = if (isPhysicalKey) "closeback" else "menu"
                placement = if (isPhysicalKey) "footer" else "header"
            }
            super.onBackPressed()
        }
    }
}
