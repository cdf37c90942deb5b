/*
 * Renders a match's team stats tab as a swipe-to-refresh list with an empty-state text and image.
 * onRender injects the delegate, calls the base onRender, wires the list and refresh gesture, and
 * only then hands this view to the delegate. The delegate calls back through the StatsView methods
 * to toggle the spinner, fill the adapter or reveal the empty state.
 */
package au.com.raltalin.sports.modules.match.stats.platform

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.team.Stats
import au.com.raltalin.sports.modules.common.base.TabSketch
import au.com.raltalin.sports.modules.match.platform.MatchComponent
import au.com.raltalin.sports.modules.match.stats.StatsDelegate
import au.com.raltalin.sports.modules.match.stats.StatsView
import au.com.raltalin.sports.utils.ViewUtils
import butterknife.BindView
import javax.inject.Inject

class StatsSketch(component: MatchComponent) : TabSketch<MatchComponent>(R.layout.layer_refresh_layout, component), StatsView {

    @Inject
    @JvmField
    var mDelegate: StatsDelegate? = null

    @BindView(R.id.refresh_layout)
    @JvmField
    var mRefreshLayout: SwipeRefreshLayout? = null
    @BindView(R.id.recycler_view)
    @JvmField
    var mRecyclerView: RecyclerView? = null
    @BindView(R.id.empty_view)
    @JvmField
    var mEmptyView: TextView? = null
    @BindView(R.id.empty_image_view)
    @JvmField
    var mEmptyImage: ImageView? = null

    /**
     * Lazy, so one adapter is created when onRender first attaches it, and showStats later updates
     * that same instance.
     */
    private val mAdapter by lazy { StatsAdapter() }

    override fun onRender(rootView: ViewGroup, bundle: Bundle?) {
        // Injection must come first: until it runs mDelegate is null, and the refresh listener and
        // authorise call would silently do nothing.
        component.inject(this)

        super.onRender(rootView, bundle)

        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        mRecyclerView?.adapter = mAdapter

        mRefreshLayout?.setOnRefreshListener {
            mDelegate?.onRefresh()
        }

        // Called last so the list, adapter and refresh listener are ready before the delegate can
        // call back.
        mDelegate?.authorise(this, bundle)
    }

    override fun showStats(homeStats: Stats, awayStats: Stats, seasonal: Boolean) {
        // Hides the empty views before filling the list, undoing any earlier showEmpty.
        ViewUtils.setVisibility(View.GONE, mEmptyView, mEmptyImage)
        mAdapter.setStats(context, homeStats, awayStats, seasonal)
    }

    override fun showSpinner() {
        mRefreshLayout?.isRefreshing = true
    }

    override fun hideSpinner() {
        mRefreshLayout?.isRefreshing = false
    }

    override fun showEmpty() {
        // Only reveals the empty views; rows already in the adapter are left as they were.
        ViewUtils.setVisibility(View.VISIBLE, mEmptyView, mEmptyImage)
    }
}
