/*
 * Shows a pull-to-refresh list of fixture groups for one date and passes user actions on to a
 * ScoresDelegate. onRender reads the date, a previous-page string and any saved groups from the
 * bundle, fills the adapter, and only then attaches the adapter and the refresh listener.
 * onDisplay later reports the stored date back to the delegate. Item clicks, alert clicks and
 * refresh gestures go straight to the delegate, while updateSections and updateFixture let the
 * owner push new data into the same adapter.
 */
package au.com.raltalin.sports.modules.scores.platform

import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.scores.Fixtures
import au.com.raltalin.sports.modules.common.base.BaseSketch
import au.com.raltalin.sports.modules.scores.ScoresDelegate

import butterknife.BindView

class FixturesSketch(private val mDelegate: ScoresDelegate?) :
    BaseSketch(R.layout.sketch_fixtures),
    FixturesAdapter.OnFixtureCallback {

    @JvmField
    @BindView(R.id.fixtures_list)
    var mRecyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.refresh_layout)
    var mRefreshLayout: SwipeRefreshLayout? = null

    /**
     * The adapter is built on first use, so groups pushed before onRender land in the same adapter
     * that onRender later attaches.
     */
    private val mAdapter: FixturesAdapter by lazy {
        FixturesAdapter(this)
            .apply { stickySection(true) }
    }

    var isRefreshing: Boolean
        get() = mRefreshLayout?.isRefreshing ?: false
        set(value) {
            mRefreshLayout?.isRefreshing = value
        }

    private var mTimestamp: Long = 0L
    private var mPrevPage: String = ""

    override fun onRender(rootView: ViewGroup, bundle: Bundle?) {
        super.onRender(rootView, bundle)
        // A missing bundle or key leaves the timestamp at 0, and that 0 is what onDisplay reports.
        mTimestamp = bundle?.getLong("extra_timestamp", 0) ?: 0L
        mPrevPage = (bundle?.getString("extra_previous") ?: "")

        bundle?.let {
            if (it.containsKey("extra_fixtures")) {
                val fixtures = it.getParcelableArrayList<Fixtures>("extra_fixtures")
                fixtures?.let { items ->
                    updateSections(items)
                }
            }
        }
        mRecyclerView?.adapter = mAdapter

        mRefreshLayout?.setOnRefreshListener {
            mDelegate?.onRefresh()
        }
    }

    override fun onDisplay(bundle: Bundle?) {
        super.onDisplay(bundle)
        mDelegate?.onDateUpdate(mTimestamp)
    }

    override fun onItemClick(fixture: Fixture) {
        mDelegate?.onFixtureClick(fixture)
    }

    override fun onAlertClick(fixture: Fixture) {
        mDelegate?.onAlertClick(fixture)
    }

    fun updateSections(sections: List<Fixtures>?) {
        // Every group after the first is added with the flag set to true, so three groups pass
        // false, true, true. A null list adds nothing.
        sections?.forEachIndexed { index: Int, fixtures: Fixtures ->
            mAdapter.addFixtures(fixtures, index > 0)
        }
    }

    fun updateFixture(fixture: Fixture?) {
        fixture?.let { mAdapter.updateFixture(it) }
    }
}
