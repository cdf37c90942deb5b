/*
 * Shows a team's squad as a list with sticky headers, which the injected SquadDelegate fills
 * through the SquadView callbacks. onRender injects dependencies, attaches the refresh listener
 * and the adapter, then hands control to the delegate. The delegate later drives showStatistics,
 * showEmpty and the spinner methods.
 */
package au.com.raltalin.sports.modules.squad.platform

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.team.Player
import au.com.raltalin.sports.modules.common.base.TabSketch
import au.com.raltalin.sports.modules.main.platform.MainComponent
import au.com.raltalin.sports.modules.squad.SquadDelegate
import au.com.raltalin.sports.modules.squad.SquadView
import au.com.raltalin.sports.utils.ViewUtils
import butterknife.BindView
import javax.inject.Inject
import android.view.View

open class SquadSketch(component: MainComponent) : TabSketch<MainComponent>(R.layout.fragment_team_squad, component), SquadView {

    @JvmField @Inject var mDelegate: SquadDelegate? = null

    @JvmField @BindView(R.id.recycler) var mRecyclerView: RecyclerView? = null
    @JvmField @BindView(R.id.refresh_layout) var mRefreshLayout: SwipeRefreshLayout? = null
    @JvmField @BindView(R.id.empty_layout) var mEmptyLayout: View? = null

    /**
     * Built on first access in onRender, so sticky sections are switched on once and the same
     * adapter is reused by every later showStatistics call.
     */
    private val mAdapter: SquadAdapter by lazy {
        SquadAdapter().apply {
            stickySection(true)
        }
    }

    /**
     * Injection comes first so mDelegate is set before anything uses it. The bound views are only
     * touched after super.onRender, and authorise runs last so any data it delivers finds the
     * adapter already attached.
     */
    override fun onRender(rootView: ViewGroup, bundle: Bundle?) {
        component.inject(this)
        super.onRender(rootView, bundle)

        // A pull to refresh is passed straight to the delegate, which is expected to answer
        // through the spinner and show methods below.
        mRefreshLayout?.setOnRefreshListener { mDelegate?.onRefresh() }
        mRecyclerView?.adapter = mAdapter

        mDelegate?.authorise(this, bundle)
    }

    override fun showStatistics(statistics: List<Pair<String, List<Player>>>) {
        mAdapter.setStatistics(statistics)
        ViewUtils.setVisibility(View.GONE, mEmptyLayout)
    }

    /**
     * Shows the empty layout without clearing the adapter, so rows from an earlier showStatistics
     * call stay in place.
     */
    override fun showEmpty() {
        ViewUtils.setVisibility(View.VISIBLE, mEmptyLayout)
    }

    override fun showSpinner() {
        mRefreshLayout?.isRefreshing = true
    }

    override fun hideSpinner() {
        mRefreshLayout?.isRefreshing = false
    }
}
