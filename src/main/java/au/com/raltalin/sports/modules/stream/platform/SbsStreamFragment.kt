/*
 * Plays a video feed through a MediaAdapter and serves as the StreamView for an injected
 * StreamDelegate. Creating the view wires up the controls, shows the spinner and hands the
 * fragment arguments to the delegate's authorise call. The delegate then calls back into view
 * methods such as initPlayer, playStream, showAuthPrompt and the error methods. playStream
 * configures the adapter with the player view, media data, observers, the injected OkHttpClient
 * and a cast callback, then starts it. Lifecycle callbacks drive the same adapter through
 * activate/start, deactivate/stop and release, and player state callbacks toggle the spinner.
 */
package au.com.raltalin.sports.modules.stream.platform

import android.app.PictureInPictureParams
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.mediarouter.app.MediaRouteButton
import au.com.raltalin.mobile.domain.model.stream.Rendition
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.hellstone.StonePlayer
import au.com.raltalin.mobile.hellstone.adapter.MediaAdapter
import au.com.raltalin.mobile.hellstone.adapter.MediaData
import au.com.raltalin.mobile.hellstone.logger.Logger
import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.sports.R
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.modules.stream.StreamDelegate
import au.com.raltalin.sports.modules.stream.StreamView
import au.com.raltalin.sports.utils.DialogUtils
import au.com.raltalin.sports.utils.SocialUtils
import au.com.raltalin.sports.utils.ViewUtils
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.framework.CastButtonFactory
import dagger.android.support.AndroidSupportInjection
import okhttp3.OkHttpClient
import timber.log.Timber
import javax.inject.Inject

/**
 * A @{@link Fragment} instance to handle video playback for a feed content
 */
class SbsStreamFragment: Fragment(),
        StreamView,
        View.OnClickListener,
        PopupMenu.OnMenuItemClickListener,
        StonePlayer.Observer {

    /**
     * Injected in onAttach, so it is ready before onCreateView calls authorise on it.
     */
    @Inject
    internal lateinit var mDelegate: StreamDelegate

    @Inject
    internal lateinit var mAnalytics: Analytics

    /**
     * Handed to the adapter through setIoConfig in playStream, so media requests go through this
     * client.
     */
    @Inject
    internal lateinit var mHttpClient: OkHttpClient

    /**
     * Visible only when playStream receives more than one rendition for non-live content.
     */
    private var mSelectionView: View? = null

    private var mSpinnerView: ProgressBar? = null

    private var mCastButton: MediaRouteButton? = null

    private var mToggleLayout: View? = null

    private var mLiveLabel: View? = null

    private var mPositionLabel: View? = null

    private var mDurationLabel: View? = null

    private var mPlayerView: PlayerView? = null

    private var mUiContainer: ViewGroup? = null

    private var mResizeView: ImageView? = null

    /**
     * URL of the rendition currently playing. It is compared case-insensitively to rendition URLs
     * to place the tick and to ignore reselecting the same one.
     */
    private var mActiveUrl: String? = null

    /**
     * Indexed by menu item order, which showRenditionOptions sets to the list index.
     */
    private var mRenditions: List<Rendition>? = null

    private var mDialog: MelonDialog? = null

    /**
     * Built on first access from the context at that moment. Kotlin's lazy caches the result, so a
     * null from a detached first access would stay null.
     */
    private val mAdapter: MediaAdapter? by lazy {
        context?.let { MediaAdapter(it) }
    }

    // Picture-in-picture is only available from Android N onwards
    private val isInPictureInPictureMode: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity?.isInPictureInPictureMode == true

    companion object {
        @JvmStatic
        fun newInstance(arguments: Bundle?): SbsStreamFragment {
            val fragment = SbsStreamFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_player, container, false)
        mSelectionView = layout.findViewById(R.id.quality_selection)
        mSpinnerView = layout.findViewById(R.id.loading_spinner)
        // Tints the spinner's indeterminate drawable with the theme colour using a multiply blend.
        mSpinnerView?.indeterminateDrawable?.colorFilter = ViewUtils.createColorFilter(ResourcesCompat.getColor(resources, R.color.theme_color, null), BlendModeCompat.MULTIPLY)
        mPlayerView = layout.findViewById(R.id.player_view)
        mResizeView = layout.findViewById(R.id.video_resize)
        mResizeView?.setOnClickListener(this)
        mUiContainer = layout.findViewById(R.id.ads_ui_container)
        mToggleLayout = layout.findViewById(R.id.toggle_layout)
        mLiveLabel = layout.findViewById(R.id.live_label)
        mPositionLabel = layout.findViewById(R.id.exo_position)
        mDurationLabel = layout.findViewById(R.id.exo_duration)
        val shareButton = layout.findViewById<View>(R.id.share_button)
        shareButton.setOnClickListener(this)
        layout.findViewById<View>(R.id.dismiss_button).setOnClickListener(this)
        // Stays on until onStateUpdate reports state 3.
        setLoading(true)
        mCastButton = layout.findViewById(R.id.cast_button)
        // Starts the delegate flow, which answers through the StreamView methods below.
        mDelegate.authorise(this, arguments)
        return layout
    }

    override fun onResume() {
        super.onResume()
        mAdapter?.activate()
        // While in picture-in-picture, onPause arrives with the window still visible. Skipping
        // stop here keeps playback running, while activate still happens on every resume.
        mAdapter?.takeUnless { isInPictureInPictureMode }?.start()
    }

    override fun onPause() {
        super.onPause()
        mAdapter?.deactivate()
        mAdapter?.takeUnless { isInPictureInPictureMode }?.stop()
    }

    override fun onStop() {
        super.onStop()
        // Stops unconditionally, including when a picture-in-picture window leaves the screen.
        mAdapter?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter?.release()
    }

    /**
     * In picture-in-picture the player controls and the action bar are hidden, and both are
     * restored when leaving it.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        if (isInPictureInPictureMode) {
            mPlayerView?.hideController()
        } else {
            mPlayerView?.showController()
        }
        (activity as AppCompatActivity?)?.supportActionBar?.run {
            if (isInPictureInPictureMode) {
                hide()
            } else {
                show()
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The delegate is told about the dismissal before the activity finishes.
            R.id.dismiss_button -> {
                mDelegate.onDismiss()
                activity?.finish()
            }
            R.id.share_button -> mDelegate.onShareClick()
            R.id.quality_selection -> showRenditionOptions(view)
            R.id.video_resize -> resizeVideo()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returns true only when the chosen rendition has a different URL. For example, if the
        // active URL is "a.m3u8" and item 0's URL is "A.M3U8", the method returns false and
        // nothing restarts.
        mRenditions?.get(item.order)?.url?.takeUnless {
            it.equals(mActiveUrl, true)
        }?.run {
            mActiveUrl = this
            mAdapter?.start(this)
            return true
        }
        return false
    }

    /**
     * Rebuilds the popup from mRenditions on every tap, using each rendition's index as the item
     * order.
     */
    private fun showRenditionOptions(anchorView: View) {
        val popup = PopupMenu(context, anchorView)
        val menu = popup.menu ?: return
        mRenditions?.let { renditions ->
            renditions.forEachIndexed { index, value ->
                menu.add(Menu.NONE, Menu.NONE, index, value.quality)
                if (mActiveUrl?.equals(value.url, true) == true) {
                    menu.getItem(index)?.setIcon(R.drawable.ic_tick)
                }
            }
        }
        popup.setOnMenuItemClickListener(this)
        try {
            // Uses reflection to reach PopupMenu's private mPopup and call setForceShowIcon(true)
            // so the tick is drawn. Any failure is logged, and finally still shows the popup.
            val fieldPopup = PopupMenu::class.java.getDeclaredField("mPopup")
            fieldPopup.isAccessible = true
            val popupMenu = fieldPopup.get(popup)
            popupMenu.javaClass
                    .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                    .invoke(popupMenu, true)
        } catch (exception: Exception) {
            Timber.d(exception)
        } finally {
            popup.show()
        }
    }

    /**
     * Swaps between portrait and landscape, with the icon showing the next action. Any other
     * orientation value changes nothing.
     */
    private fun resizeVideo() {
        //Change the orientation to activate full screen video view for current Landscape/Portrait orientation
        activity?.let { activity ->
            when(resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    mResizeView?.setImageResource(R.drawable.ic_shrink)
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    mResizeView?.setImageResource(R.drawable.ic_expand)
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }

    //Method implementations for StonePlayer observer class

    override fun onStateUpdate(playWhenReady: Boolean, state: Int) {
        super.onStateUpdate(playWhenReady, state)
        // States 6 and 8 show the spinner and state 3 hides it. Any other state leaves it as it
        // is.
        when (state) {
            6,
            8 -> setLoading(true)
            3 -> setLoading(false)
        }
    }

    override fun onErrorOccur(exception: Exception, errCode: Int) {
        super.onErrorOccur(exception, errCode)
        mDelegate.onPlayerException(exception)
    }

    private fun setLoading(loading: Boolean) {
        // Posts the change to the UI thread and does nothing while detached. The toggle layout
        // becomes INVISIBLE rather than GONE, so it keeps its space while the spinner shows.
        activity?.runOnUiThread {
            ViewUtils.setVisibility(if (loading) View.VISIBLE else View.GONE, mSpinnerView)
            ViewUtils.setVisibility(if (loading) View.INVISIBLE else View.VISIBLE, mToggleLayout)
        }
    }

    /**
     * Picture-in-picture needs API 24. From API 26 a default-built params object is passed, and
     * any exception from the platform is only logged.
     */
    fun enterPictureInPictureMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val pictureInPictureParams = PictureInPictureParams.Builder()
                    activity?.enterPictureInPictureMode(pictureInPictureParams.build())
                } else {
                    activity?.enterPictureInPictureMode()
                }
            } catch (exception: Exception) {
                Timber.d(exception)
            }
        }
    }

    override fun playStream(mediaData: MediaData, payload: String?, renditions: List<Rendition>?, trackers: List<StonePlayer.Observer>) {
        // Stores the renditions and URL, sets the selector and the live and position labels, then
        // configures and starts the adapter.
        mediaData?.let { data ->
            mRenditions = renditions
            mActiveUrl = data.url
            // With three renditions on non-live content the selector shows. With one rendition, or
            // any live feed, it is gone.
            val count = mRenditions?.size ?: 0
            ViewUtils.setVisibility(if (count > 1 && !data.isLive) View.VISIBLE else View.GONE, mSelectionView)
            if (count > 0) {
                // Falls back to the first rendition's URL when the data URL is null or empty. This
                // affects only the tick and the reselect check, not what the adapter plays.
                if (mActiveUrl?.isEmpty() != false) {
                    mActiveUrl = mRenditions?.get(0)?.url
                }
                mSelectionView?.setOnClickListener(this)
            }
            if (data.isLive) {
                mLiveLabel?.visibility = View.VISIBLE
                mPositionLabel?.visibility = View.INVISIBLE
                mDurationLabel?.visibility = View.INVISIBLE
            } else {
                mLiveLabel?.visibility = View.INVISIBLE
                mPositionLabel?.visibility = View.VISIBLE
                mDurationLabel?.visibility = View.VISIBLE
            }
            mPlayerView?.run {
                // This fragment is always the first observer, followed by the non-null trackers.
                // An empty tracker list yields only this fragment.
                val observers = trackers?.takeIf { it.isNotEmpty() }?.run {
                    val mutable = mutableListOf<StonePlayer.Observer>(this@SbsStreamFragment)
                    mutable.addAll(this.filterNotNull())
                    mutable.toTypedArray()
                } ?: arrayOf<StonePlayer.Observer>(this@SbsStreamFragment)
                // Each setter returns the adapter for chaining, so a null anywhere skips the
                // remaining setters.
                mAdapter?.setUiConfig(this, mUiContainer)
                        ?.setMediaData(data)
                        ?.setObservers(*observers)
                        ?.setIoConfig(mHttpClient, object : Logger {
                            override fun log(message: String?) {
                                Timber.tag("StonePlayer").d(message)
                            }
                        })
                        ?.setCastCallback(object: MediaAdapter.CastCallback {
                            // Once casting starts, local playback is abandoned by finishing the
                            // activity.
                            override fun onCastStart() {
                                activity?.finish()
                            }
                        })
                mAdapter?.start()
            }
        }
    }

    /**
     * Hands the delegate's item to SocialUtils, using the current context.
     */
    override fun shareItem(item: Any) {
        SocialUtils.share(context, item)
    }

    private fun showErrorDialog(@StringRes messageResId: Int) {
        val message = getString(messageResId)
        showErrorDialog(message)
    }

    /**
     * Dismissing the dialog, whether with OK or otherwise, clears mDialog and finishes the
     * activity. No dialog is shown while detached.
     */
    private fun showErrorDialog(errorMsg: String) {
        activity?.let { activity ->
            mDialog = MelonDialog.Builder()
                    .setMessage(errorMsg)
                    .setPositiveButton(R.string.ok, null)
                    .setOnDismissListener(DialogInterface.OnDismissListener {
                        mDialog = null
                        this@SbsStreamFragment.activity?.finish()
                    })
                    .build()
                    .show(activity)
        }
    }

    override fun initPlayer(isLive: Boolean, enableChromecast: Boolean) {
        // A context is kept only when Chromecast is enabled. Without it the cast button keeps its
        // layout visibility and is not set up.
        var context = if (enableChromecast) context?.applicationContext else null
        context?.let { context ->
            mCastButton?.visibility = View.VISIBLE
            CastButtonFactory.setUpMediaRouteButton(context, mCastButton)
        }
    }

    override fun showGenericError() = showErrorDialog(R.string.stream_error_message)

    override fun showBlockError() = showErrorDialog(R.string.geo_block_error_message)

    override fun showTips(message: String) { showErrorDialog(message) }

    override fun showVideoEnded() {
        // The player is released before the dialog, so playback has stopped by the time the
        // activity finishes.
        mAdapter?.release()
        showErrorDialog(R.string.live_streaming_ended)
    }

    override fun showLiveStatus(status: Boolean) {
        Timber.d("showLiveStatus")
    }

    /**
     * On OK, the feed (as a Parcelable) and the live flag are added to the prompt's intent only
     * when a feed exists. The intent is then started and this activity finished, and cancel
     * finishes it too.
     */
    override fun showAuthPrompt(feed: VideoFeed?, isLive: Boolean) {
        DialogUtils.showAuthPrompt(context, R.string.login_title_long_form,
                onOkay = { intent ->
                    feed?.let { feed ->
                        intent.putExtra("extra_item", feed as Parcelable)
                        intent.putExtra("extra_live", isLive)
                    }
                    activity?.startActivity(intent)
                    activity?.finish()
                }, onCancel = {
            activity?.finish()
        })
    }

}
