/*
 * Shows a tab with a pull-to-refresh list of video feed items, and a delegate decides what it
 * shows. onRender builds the adapter, sets two columns on tablets in portrait, links
 * pull-to-refresh to the delegate and then calls authorise. After that the delegate drives the
 * screen through the VideosView methods: videos, banner, empty message, spinner, stream and share.
 * Taps from the adapter go back to the delegate, so data moves from delegate to adapter and taps
 * move from adapter to delegate.
 */
package au.com.raltalin.sports.modules.videos.platform

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.banner.Banner
import au.com.raltalin.sports.modules.common.base.TabSketch
import au.com.raltalin.sports.modules.common.models.FeedItem
import au.com.raltalin.sports.modules.videos.VideosDelegate
import au.com.raltalin.sports.modules.videos.VideosView
import au.com.raltalin.sports.utils.AppUtils
import au.com.raltalin.sports.utils.DialogUtils
import au.com.raltalin.sports.utils.SocialUtils
import au.com.raltalin.sports.utils.ViewUtils

import butterknife.BindView

import dagger.android.AndroidInjector

open class VideosSketch<T: AndroidInjector<out AppCompatActivity>>(component: T):
        TabSketch<T>(R.layout.layer_refresh_layout, component), VideosView,
        VideosAdapter.OnVideoActionCallback {
    // UI
    @BindView(R.id.empty_view) @JvmField var mEmptyView: TextView? = null
    @BindView(R.id.empty_image_view) @JvmField var mEmptyImage: ImageView? = null
    @BindView(R.id.recycler_view) @JvmField var mRecyclerView: RecyclerView? = null
    @BindView(R.id.refresh_layout) @JvmField var mRefreshLayout: SwipeRefreshLayout? = null
    // Members
    protected open val mDelegate: VideosDelegate? = null
    /**
     * Stays null until onRender runs, so any view call made before then does nothing.
     */
    private var mAdapter: VideosAdapter? = null

    override fun onRender(rootView: ViewGroup, bundle: Bundle?) {
        super.onRender(rootView, bundle)
        // The adapter is made and attached before authorise, so view calls made during authorise
        // find it.
        mAdapter = VideosAdapter(this@VideosSketch)
        // set layout manager
        if (AppUtils.isTabletPortrait(context))
            // A two-column grid is set only for a tablet in portrait.
            mAdapter?.layoutManager(GridLayoutManager(context, 2))
        // set adapter
        mRecyclerView?.adapter = mAdapter
        // add listeners
        mRefreshLayout?.setOnRefreshListener({ mDelegate?.onRefresh() })
        // delegate -> authorize
        bundle?.putBoolean("extra_tablet_port", AppUtils.isTabletPortrait(context))
        // Runs last, so the adapter, the listener and the tablet flag are already in place. When
        // bundle is null the flag is not passed.
        mDelegate?.authorise(this, bundle)
    }

    override fun showBanner(banner: Banner) {
        mAdapter?.setBanner(banner)
        // GridLayoutManager extends LinearLayoutManager, so this cast works for both layouts. It
        // gives null for any other manager.
        val layoutManager = mRecyclerView?.layoutManager as? LinearLayoutManager
        // Scrolls only if the first item was already fully visible, so a user who has scrolled
        // down is not jumped back to the top.
        if (layoutManager?.findFirstCompletelyVisibleItemPosition() == 0)
            mRecyclerView?.scrollToPosition(0)
    }

    override fun hideBanner() {
        mAdapter?.setBanner(null)
    }

    override fun showAuthPrompt() {
        DialogUtils.showAuthPrompt(context, R.string.login_title_live)
    }

    override fun showVideos(items: List<FeedItem<VideoFeed>>) {
        mAdapter?.addEntities(items)
        // The empty state is hidden whenever this is called, even with an empty list.
        ViewUtils.setVisibility(View.GONE, mEmptyView, mEmptyImage)
    }

    override fun showStream(arguments: Arguments) {
        navigate(arguments)
    }

    override fun showEmptyMsg() {
        mEmptyImage?.setImageResource(R.drawable.ic_no_data_videos)
        mEmptyView?.setText(R.string.no_data_videos)
        ViewUtils.setVisibility(View.VISIBLE, mEmptyView, mEmptyImage)
    }

    override fun showSpinner() {
        // The pull-to-refresh indicator doubles as the loading spinner.
        mRefreshLayout?.isRefreshing = true
    }

    override fun hideSpinner() {
        mRefreshLayout?.isRefreshing = false
    }

    override fun shareVideo(feed: VideoFeed) {
        SocialUtils.share(context, feed)
    }

    override fun onItemClick(item: FeedItem<VideoFeed>?) {
        mDelegate?.onItemClick(item)
    }

    override fun onShareClick(item: FeedItem<VideoFeed>?) {
        mDelegate?.onShareClick(item)
    }
}
