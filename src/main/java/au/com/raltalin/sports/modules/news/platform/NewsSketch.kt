/*
 * Runs the news tab: it builds a NewsAdapter over a swipe-to-refresh list, implements NewsView so
 * the delegate can push content and spinner state, and turns row taps into delegate calls.
 * onRender has to run first, because it creates the adapter, wires the scroll and refresh
 * listeners and only then calls authorise on the delegate. The NewsView methods rely on the
 * adapter and bound views set up there. mDelegate is null here and subclasses can override it;
 * while it stays null, every delegate call is skipped.
 */
package au.com.raltalin.sports.modules.news.platform

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.di.SbsApplication
import au.com.raltalin.sports.modules.common.base.TabSketch
import au.com.raltalin.sports.modules.common.models.FeedItem
import au.com.raltalin.sports.modules.news.NewsDelegate
import au.com.raltalin.sports.modules.news.NewsView
import au.com.raltalin.sports.utils.AppUtils
import au.com.raltalin.sports.utils.SocialUtils
import au.com.raltalin.sports.utils.ViewUtils

import butterknife.BindView

import dagger.android.AndroidInjector

open class NewsSketch<T : AndroidInjector<out AppCompatActivity>>(component: T)
    : TabSketch<T>(R.layout.layer_refresh_layout, component),
        NewsView,
        NewsAdapter.OnNewsActionCallback {

    ///////////////////////////////////////////////////////////////////////////
    // Variables
    ///////////////////////////////////////////////////////////////////////////

    private var mAdapter: NewsAdapter? = null
    protected open val mDelegate: NewsDelegate? = null

    @BindView(R.id.empty_image_view)
    @JvmField
    var mEmptyImage: ImageView? = null

    @BindView(R.id.empty_view)
    @JvmField
    var mEmptyView: TextView? = null

    @BindView(R.id.recycler_view)
    @JvmField
    var mRecyclerView: RecyclerView? = null

    @BindView(R.id.refresh_layout)
    @JvmField
    var mRefreshLayout: SwipeRefreshLayout? = null

    ///////////////////////////////////////////////////////////////////////////
    // Explicits
    ///////////////////////////////////////////////////////////////////////////

    override fun onRender(rootView: ViewGroup, outState: Bundle?) {
        super.onRender(rootView, outState)

        // Initialise the adapter
        val appComponent = context.applicationContext as SbsApplication
        val config = appComponent.appComponent().configRepository.config
        // The adapter gets this sketch as its action callback, so row taps arrive in onNewsClick
        // and onShareClick below.
        mAdapter = NewsAdapter(config.slBaseUrl, this).apply {
            callback(object : RecyclerUtils.OnScrollCallback {
                override fun onScrolled(recyclerView: RecyclerView,
                                        itemCount: Int,
                                        firstVisiblePosition: Int,
                                        lastVisiblePosition: Int) {
                    // If the view is scrolled to the bottom
                    val scrolledToBottom = lastVisiblePosition >= itemCount - 2

                    // Paging starts when the last visible row is within two of the end: with 20
                    // items, a last visible position of 18 gives 18 >= 18 and asks for more.
                    if (scrolledToBottom) {
                        // If the user isn't actively requesting a new set of data
                        if (mRefreshLayout?.isRefreshing == false) {
                            // The request is skipped while a pull-to-refresh is running, and also
                            // when the refresh layout is missing, since null == false is false.
                            mDelegate?.onMoreRequest()
                        }
                    }
                }
            })
        }

        // Set up tablet
        val isTablet = AppUtils.isTabletPortrait(context)
        if (isTablet) {
            // Portrait tablets get a two-column grid; no layout manager is set here for other
            // devices.
            mAdapter?.layoutManager(GridLayoutManager(context, 2))
        }

        // Set up the recycler view
        mRecyclerView?.adapter = mAdapter

        // Set up swipe to refresh
        mRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mDelegate?.onRefresh()
            }
        })

        // The flag is recorded only when a bundle was passed in; the same bundle is then handed to
        // authorise.
        outState?.putBoolean("extra_tablet_port", isTablet)

        // trigger module startup here
        mDelegate?.authorise(this, outState)
    }

    ///////////////////////////////////////////////////////////////////////////
    // NewsView
    ///////////////////////////////////////////////////////////////////////////

    override fun showNews(items: List<FeedItem<Story>>) {
        ViewUtils.setVisibility(View.GONE,
                mEmptyView,
                mEmptyImage)
        // Empty-state views are hidden first so an earlier showEmptyMsg does not stay over the
        // list.
        mAdapter?.addEntities(items)
    }

    override fun showMore(items: List<FeedItem<Story>>) {
        // This is the same call as showNews plus the true flag, and it leaves the empty-state
        // views as they are.
        mAdapter?.addEntities(items, true)
    }

    override fun showEmptyMsg() {
        mEmptyImage?.setImageResource(R.drawable.ic_no_data_news)
        mEmptyView?.setText(R.string.no_data_news)
        ViewUtils.setVisibility(View.VISIBLE,
                mEmptyView,
                mEmptyImage)
    }

    override fun showArticles(arguments: Arguments) {
        navigate(arguments)
    }

    override fun showSpinner() {
        // The spinner is switched on only when it is off; with no refresh layout nothing happens.
        if (mRefreshLayout?.isRefreshing == false) {
            mRefreshLayout?.isRefreshing = true
        }
    }

    override fun hideSpinner() {
        mRefreshLayout?.isRefreshing = false
    }

    override fun shareStory(story: Story) {
        SocialUtils.share(context, story)
    }

    ///////////////////////////////////////////////////////////////////////////
    // OnNewsActionCallback
    ///////////////////////////////////////////////////////////////////////////

    override fun onNewsClick(item: FeedItem<Story>?) {
        // Both callbacks forward the possibly null item unchanged to the delegate.
        mDelegate?.onViewDetails(item)
    }

    override fun onShareClick(item: FeedItem<Story>?) {
        mDelegate?.onShareClick(item)
    }
}
