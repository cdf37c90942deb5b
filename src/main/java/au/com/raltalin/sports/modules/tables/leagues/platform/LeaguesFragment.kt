/*
 * Shows the league list and reports choices to the hosting context when that context implements
 * OnLeagueCallback. It injects its delegate on attach, binds views and builds the adapter in
 * onCreateView, then authorises the delegate. Selecting a row forwards the league to the listener.
 * Each league list is set on the adapter, and the league at the kept position is passed on as the
 * active one.
 */
package au.com.raltalin.sports.modules.tables.leagues.platform

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.raltalin.mobile.domain.model.sport.Country
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.base.BaseFragment
import au.com.raltalin.sports.modules.tables.leagues.LeaguesDelegate
import au.com.raltalin.sports.modules.tables.leagues.LeaguesView
import au.com.raltalin.sports.modules.tables.platform.OnLeagueCallback
import au.com.raltalin.sports.utils.ViewUtils
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class LeaguesFragment : BaseFragment(), LeaguesView, RecyclerUtils.Delegate<League> {
    private var mAdapter: LeaguesAdapter? = null

    @Inject
    internal lateinit var mDelegate: LeaguesDelegate

    @JvmField
    @BindView(R.id.empty_image_view)
    var mEmptyImage: ImageView? = null

    @JvmField
    @BindView(R.id.empty_view)
    var mEmptyView: TextView? = null

    private var mListener: OnLeagueCallback? = null

    private var mUnbinder: Unbinder? = null

    @JvmField
    @BindView(R.id.recycler_view)
    var mRecyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.refresh_layout)
    var mRefreshLayout: SwipeRefreshLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that don't implement the callback leave this null, and selections are then not
        // reported.
        mListener = context as? OnLeagueCallback
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Binding and adapter setup happen only when the base class inflated a view, but the
        // delegate is authorised either way.
        if (view != null) {
            mUnbinder = ButterKnife.bind(this, view)

            mRecyclerView?.apply {
                // The tablet flag from resources decides whether league rows show the arrow and
                // the selection highlight.
                val adapter = LeaguesAdapter(this@LeaguesFragment.resources.getBoolean(R.bool.is_tablet), this@LeaguesFragment).apply {
                    stickySection(true)
                }
                mAdapter = adapter
                setAdapter(adapter)
            }

            // The swipe refresh layout serves only as the spinner here, so pulling to refresh is
            // turned off.
            mRefreshLayout?.isEnabled = false
        }

        mDelegate.authorise(this, arguments)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding drops the bound view references once the view is destroyed.
        mUnbinder?.unbind()
        mUnbinder = null
    }

    override fun getLayoutResId(): Int = R.layout.layer_refresh_layout

    override fun onEntitySelect(entity: League, position: Int) {
        super.onEntitySelect(entity, position)

        mListener?.onLeagueSelect(entity)
    }

    override fun onSectionSelect(data: Any) {
        super.onSectionSelect(data)
    }

    override fun showEmpty() {
        mEmptyImage?.setImageResource(R.drawable.ic_no_data_stats)

        mEmptyView?.setText(R.string.generic_error_message)

        ViewUtils.setVisibility(View.VISIBLE, mEmptyView, mEmptyImage)
    }

    override fun showLeagues(leagues: List<Pair<Country, List<League>>>) {
        ViewUtils.setVisibility(View.GONE, mEmptyView, mEmptyImage)
        // This is null when the adapter was never built, and that null is still passed to the
        // listener.
        val active = mAdapter?.setLeagues(leagues)
        mListener?.apply {
            onLeagueActive(active)
        }
    }

    override fun showSpinner() {
        mRefreshLayout?.isRefreshing = true
    }

    override fun hideSpinner() {
        mRefreshLayout?.isRefreshing = false
    }
}
