/*
 * Shows the live-streaming screen: a live-now panel for the current feed and a list of upcoming
 * feeds. Views are bound by ButterKnife and a LiveDelegate is injected by Dagger. onCreate hands
 * the launch extras to the delegate, which calls back through the LiveView methods to set up the
 * list, toggle the spinner and fill or empty each panel. Taps and adapter callbacks go straight
 * back to the delegate. showConfig must run before the list and live-panel methods, because they
 * act on the adapter and wrapper it creates and do nothing while those are null.
 */
package au.com.raltalin.sports.modules.live.platform

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
import androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
import androidx.recyclerview.widget.RecyclerView
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.base.DrawerActivity
import au.com.raltalin.sports.modules.live.LiveDelegate
import au.com.raltalin.sports.modules.live.LiveView
import au.com.raltalin.sports.utils.AppUtils
import au.com.raltalin.sports.utils.DialogUtils
import au.com.raltalin.sports.utils.ViewUtils
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import dagger.android.AndroidInjection
import javax.inject.Inject

class LiveActivity : DrawerActivity(), LiveView, FeedsAdapter.OnSubscribeCallback {

   @BindView(R.id.alert) @JvmField var mAlertIcon: ImageView? = null
   @BindView(R.id.live_now_background) @JvmField var mLiveNowBackground: ImageView? = null
   @BindView(R.id.spinner_view) @JvmField var mSpinner: View? = null
   @BindView(R.id.live_now_label) @JvmField var mLiveNowLabel: TextView? = null
   @BindView(R.id.upcoming_list) @JvmField var mRecyclerView: RecyclerView? = null
   @BindView(R.id.no_live_label) @JvmField var mNoLiveLabel: TextView? = null
   @BindView(R.id.no_live_background) @JvmField var mNoLiveBackground: View? = null
   @BindView(R.id.feed_container) @JvmField var mFeedContainer: View? = null
   @BindView(R.id.upcoming_label) @JvmField var mUpcomingLabel: View? = null
   @BindView(R.id.clock_image) @JvmField var mClokcImage: View? = null
   @BindView(R.id.play_icon) @JvmField var mPlayIcon: View? = null
   @BindView(R.id.message_label) @JvmField var mMessageLabel: View? = null
   /**
    * Set by AndroidInjection.inject in onCreate; because it is lateinit, reading it any earlier
    * throws.
    */
   @Inject internal lateinit var mDelegate: LiveDelegate

   /**
    * Both are created in showConfig and stay null until then.
    */
   private var mAdapter: FeedsAdapter? = null
   private var mWrapper: FeedWrapper? = null

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      ButterKnife.bind(this)
      // Injection must come before authorise below, which is the first use of mDelegate.
      AndroidInjection.inject(this)
      mLiveIndicator?.visibility = INVISIBLE
      // Starts the delegate's flow with this activity as the view; the extras are null when the
      // activity is launched without any.
      mDelegate.authorise(this, intent.extras)
   }

   override fun getCurrentMenuId(): Int {
      return R.id.menu_live_streaming
   }

   override fun getLayoutResId(): Int {
      return R.layout.activity_live
   }

   override fun showConfig() {
      mAlertIcon?.visibility = VISIBLE
      // Tablets in portrait get a two-column grid. Every other case gets a single list, horizontal
      // in landscape and vertical in portrait, so a phone in landscape scrolls sideways.
      val manager = if (AppUtils.isTablet(this) && !AppUtils.isLandscape(this)) {
         GridLayoutManager(this, 2)
      } else {
         LinearLayoutManager(this, if (AppUtils.isLandscape(this)) HORIZONTAL else VERTICAL, false)
      }
      mAdapter = FeedsAdapter(this)
      mAdapter?.layoutManager(manager)
      mRecyclerView?.adapter = mAdapter
      // Wraps the feed container so showLive can fill it with a feed; the wrapper is given the
      // white text colour resource.
      mWrapper = FeedWrapper(mFeedContainer, ContextCompat.getColor(this, R.color.text_color_white))
   }

   override fun showAlertStatus(enabled: Boolean) {
      val resId = if (enabled) R.drawable.ic_notification_white_fill else R.drawable.ic_notification_white
      mAlertIcon?.setImageResource(resId)
   }

   override fun showStream(arguments: Arguments) {
      navigate(arguments)
   }

   override fun showAuthPrompt() {
      DialogUtils.showAuthPrompt(this, R.string.login_title_live)
   }

   override fun showSpinner() {
      mSpinner?.visibility = VISIBLE
   }

   override fun hideSpinner() {
      mSpinner?.visibility = GONE
   }

   override fun showUpcoming(feeds: List<VideoFeed>) {
      mAdapter?.addEntities(feeds)
      // Revealing the list also hides the empty message that showNoContent puts up.
      ViewUtils.setVisibility(VISIBLE, mRecyclerView, mUpcomingLabel)
      ViewUtils.setVisibility(INVISIBLE, mMessageLabel)
   }

   override fun showNag(feed: VideoFeed, index: Int) {
      // Inserts the nag at the given position in the adapter; hideNag removes it by the same
      // index.
      mAdapter?.addNag(feed, index)
      ViewUtils.setVisibility(VISIBLE, mRecyclerView, mUpcomingLabel)
      ViewUtils.setVisibility(INVISIBLE, mMessageLabel)
   }

   override fun hideNag(index: Int) {
      mAdapter?.removeNag(index)
   }

   /**
    * A null feed switches the panel to its no-live state, with the background, label and clock
    * shown. A non-null feed does the reverse and loads its thumbnail.
    */
   override fun showLive(feed: VideoFeed?) {
      feed?.let {
         mWrapper?.setFeed(this, it)
         ViewUtils.setVisibility(INVISIBLE, mNoLiveBackground, mNoLiveLabel, mClokcImage)
         ViewUtils.setVisibility(VISIBLE, mLiveNowBackground, mFeedContainer, mPlayIcon)
         mLiveNowLabel?.visibility = VISIBLE
         mLiveNowBackground?.also { view ->
            val url = if(AppUtils.isLandscape(this) && !feed.thumbnailUrl2.isNullOrEmpty()) feed.thumbnailUrl2 else feed.thumbnailUrl
            ViewUtils.loadImage(this, url, R.color.transparent, view)
         }
      } ?: run {
         ViewUtils.setVisibility(VISIBLE, mNoLiveBackground, mNoLiveLabel, mClokcImage)
         ViewUtils.setVisibility(INVISIBLE, mLiveNowBackground, mFeedContainer, mPlayIcon)
         // GONE rather than INVISIBLE, so the live-now label gives up its layout space while
         // nothing is live.
         mLiveNowLabel?.visibility = GONE
      }
   }

   override fun showNoContent() {
      ViewUtils.setVisibility(INVISIBLE, mRecyclerView, mUpcomingLabel)
      mMessageLabel?.visibility = VISIBLE
   }

   /**
    * FeedsAdapter callbacks are forwarded unchanged to the delegate.
    */
   override fun onSubscribe() {
      mDelegate.onSubscribeClick()
   }

   override fun onDismiss() {
      mDelegate.onNagDismiss()
   }

   override fun showNagError() {
      Toast.makeText(this, R.string.subscribe_error, Toast.LENGTH_SHORT).show();
   }

   /**
    * Bound to the alert icon by ButterKnife.bind in onCreate; the delegate decides what the tap
    * does.
    */
   @OnClick(R.id.alert) internal fun onAlertClick() {
      mDelegate.onAlertClick()
   }

   @OnClick(R.id.play_icon) internal fun onPlayClick() {
      mDelegate.onPlayClick()
   }
}
