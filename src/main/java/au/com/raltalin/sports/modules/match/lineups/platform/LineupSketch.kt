/*
 * Shows one team's lineup as a list. On render it decorates the list view, attaches a
 * sticky-section adapter to it, turns off pull-to-refresh, and fills the adapter from the lineup
 * lists stored in its arguments bundle.
 */
package au.com.raltalin.sports.modules.match.lineups.platform

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.base.BaseSketch

class LineupSketch : BaseSketch(R.layout.sketch_fixtures, false) {

    private var mAdapter: LineupAdapter? = null

    override fun onRender(rootView: ViewGroup, bundle: Bundle?) {
        super.onRender(rootView, bundle)

        val recyclerView: RecyclerView? = rootView.findViewById(R.id.fixtures_list)
        recyclerView?.addItemDecoration(
                LineupItemDecoration(
                        1,
                        0,
                        0,
                        0,
                        ContextCompat.getColor(context, R.color.menu_gray)
                )
        )
        // The adapter is only created when the list view exists; otherwise mAdapter stays null and
        // the setData call below does nothing.
        recyclerView?.let {
            mAdapter = LineupAdapter().apply {
                stickySection(true)
                it.adapter = this
            }
        }

        rootView.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled = false

        mAdapter?.setData(bundle?.getLineup())
    }
}
