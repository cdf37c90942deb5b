/*
 * Shows a match's timeline as a pull-to-refresh list and implements TimelineView for
 * TimelineDelegate. onRender injects the delegate, attaches the adapter, routes swipe gestures to
 * the delegate's onRefresh, then asks it to authorise with the render bundle. The remaining
 * methods drive the refresh spinner, hand events to the adapter while hiding the empty views, or
 * reveal those views.
 */
package au.com.raltalin.sports.modules.match.timeline.platform

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.team.Event
import au.com.raltalin.sports.modules.common.base.TabSketch
import au.com.raltalin.sports.modules.match.platform.MatchComponent
import au.com.raltalin.sports.modules.match.timeline.TimelineDelegate
import au.com.raltalin.sports.modules.match.timeline.TimelineView
import au.com.raltalin.sports.utils.ViewUtils

import butterknife.BindView

import javax.inject.Inject

class TimelineSketch constructor(component: MatchComponent)
    : TabSketch<MatchComponent>(R.layout.layer_refresh_layout, component), TimelineView {

    @JvmField
    @BindView(R.id.refresh_layout)
    var mRefreshLayout: SwipeRefreshLayout? = null

    @JvmField
    @BindView(R.id.recycler_view)
    var mRecyclerView: RecyclerView? = null
    @JvmField
    @BindView(R.id.empty_view)
    var mEmptyView: TextView? = null
    @JvmField
    @BindView(R.id.empty_image_view)
    var mEmptyImage: ImageView? = null

    @JvmField
    @Inject
    var mDelegate: TimelineDelegate? = null

    /**
     * Created on first use and then reused, so every showCommentary call feeds the adapter
     * attached in onRender.
     */
    private val mAdapter: TimelineAdapter by lazy { TimelineAdapter() }

    override fun onRender(rootView: ViewGroup, bundle: Bundle?) {
        // Injection comes first so mDelegate is set before the refresh listener and authorise use
        // it; while it is null those calls are skipped.
        component.inject(this)

        super.onRender(rootView, bundle)
        mRecyclerView?.adapter = mAdapter
        mRefreshLayout?.setOnRefreshListener { mDelegate?.onRefresh() }

        // Authorise
        mDelegate?.authorise(this, bundle)
    }

    override fun showSpinner() {
        mRefreshLayout?.isRefreshing = true
    }

    override fun hideSpinner() {
        mRefreshLayout?.isRefreshing = false
    }

    override fun showCommentary(commentaries: List<Event>) {
        ViewUtils.setVisibility(View.GONE, mEmptyView, mEmptyImage)
        mAdapter.addEntities(commentaries)
    }

    override fun showEmpty() {
        // Only the empty views are made visible; rows already added to the adapter are left in
        // place.
        ViewUtils.setVisibility(View.VISIBLE, mEmptyView, mEmptyImage)
    }
}
