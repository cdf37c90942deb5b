/*
 * Shows a league's standings table with favourite and notification toggles, pull-to-refresh, and
 * an ad container that is withheld in landscape. The fragment acts as a passive view: clicks,
 * refreshes and row taps go to the injected StandingsDelegate, which drives the screen back
 * through the StandingsView methods. Injection in onAttach must come before onCreateView.
 * onCreateView wires the views and the adapter, and only then hands the delegate the fragment and
 * its arguments. getInstance builds the arguments bundle that the delegate receives.
 */
package au.com.raltalin.sports.modules.tables.standings.platform

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.domain.models.sport.Standings
import au.com.raltalin.sports.modules.common.base.BaseFragment
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.tables.platform.DividerItemDecoration
import au.com.raltalin.sports.modules.tables.standings.StandingsDelegate
import au.com.raltalin.sports.modules.tables.standings.StandingsView
import au.com.raltalin.sports.utils.DialogUtils
import au.com.raltalin.sports.utils.ThemeUtils
import au.com.raltalin.sports.utils.ViewUtils

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlin.Pair

class StandingsFragment : BaseFragment(), StandingsView, RecyclerUtils.Delegate<Standings> {

    @Inject
    internal lateinit var mDelegate: StandingsDelegate

    private var mNotificationIcon: ImageView? = null
    private var mFavoriteIcon: ImageView? = null
    private var mRecyclerView: RecyclerView? = null
    private var mHeaderText: TextView? = null
    private var mEmptyLayout: View? = null
    private var mRefreshLayout: SwipeRefreshLayout? = null

    private var mAdapter: StandingsAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mDelegate is lateinit, so it has to be injected here, before onCreateView and the click
        // listeners use it, or reading it throws an uninitialised-property exception.
        AndroidSupportInjection.inject(this)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_league_standings

    override fun getAdUnitId(): String = AdsUtils.getTablesTag(mConfigRepository.config)

    override fun getAdContainer(view: View): ViewGroup? {
        // Returning null gives the base class no ad container while in landscape.
        if (isLandscape) {
            return null
        }
        return super.getAdContainer(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the base returns null, nothing below runs: no listeners are set and authorise is not
        // called.
        val layout = super.onCreateView(inflater, container, savedInstanceState)

        layout?.let {

            mEmptyLayout = layout.findViewById(R.id.empty_layout)
            mHeaderText = layout.findViewById(R.id.fragment_standing_list_header_name)
            mFavoriteIcon = layout.findViewById<ImageView>(R.id.favorite_icon).apply {
                setOnClickListener { mDelegate.onFavouriteClick() }
            }

            mNotificationIcon = layout.findViewById<ImageView>(R.id.notification_icon).apply {
                setOnClickListener { mDelegate.onNotificationClick() }
            }

            mRefreshLayout = layout.findViewById(R.id.refresh_layout)

            mRefreshLayout?.setOnRefreshListener { mDelegate.onRefresh() }

            mRecyclerView = layout.findViewById(R.id.recycler)
            mRecyclerView?.addItemDecoration(DividerItemDecoration(activity, R.drawable.standing_team_list_divider))

            mRecyclerView?.run {
                // The fragment itself is passed as the adapter's RecyclerUtils.Delegate. Its
                // onEntitySelect override below reports the tapped standing to mDelegate.
                mAdapter = StandingsAdapter(this@StandingsFragment)
                adapter = mAdapter
            }

            context?.let { contex ->
                mFavoriteIcon?.setColorFilter(ContextCompat.getColor(contex, R.color.black))
                val color = ThemeUtils.getSecondColor(contex)
                layout.findViewById<View>(R.id.layout).setBackgroundColor(ThemeUtils.getAccentColor(contex))
                layout.findViewById<TextView>(R.id.fragment_standing_list_header_name).setTextColor(color)
            }

            // This call comes last, so the header, icons, adapter and refresh layout already exist
            // when the delegate answers through the StandingsView methods.
            mDelegate.authorise(this, arguments)
        }
        return layout
    }

    fun updateData(league: League) {
        // Unlike the swipe listener's no-argument onRefresh, this passes in a new league to
        // reload.
        mDelegate.onRefresh(league)
    }

    override fun onSectionSelect(data: Any) {
        super<RecyclerUtils.Delegate>.onSectionSelect(data)
    }

    override fun onEntitySelect(entity: Standings, position: Int) {
        super<RecyclerUtils.Delegate>.onEntitySelect(entity, position)
        mDelegate.onStandingClick(entity)
    }

    // StandingsView methods
    override fun showLeague(leagueName: String) {
        mHeaderText?.text = leagueName
    }

    override fun showStandings(entities: List<Pair<String, List<Standings>>>) {
        // Hides the empty layout in case an earlier showEmpty revealed it.
        mAdapter?.setStandings(entities)
        ViewUtils.setVisibility(View.GONE, mEmptyLayout)
    }

    override fun showFavourite(enabled: Boolean) {
        // A context is needed for the colour, so nothing changes while detached. The black filter
        // is reapplied after each image swap, matching the one set in onCreateView.
        context?.let {
            mFavoriteIcon?.setImageResource(if (enabled) R.drawable.ic_favourite_white_fill else R.drawable.ic_favourite_white)
            mFavoriteIcon?.setColorFilter(ContextCompat.getColor(it, R.color.black))
        }
    }

    override fun showNotification(enabled: Boolean) {
        mNotificationIcon?.setImageResource(when {
            enabled -> R.drawable.ic_notification_white_fill
            else -> R.drawable.ic_notification_white
        })
    }

    override fun showFavouriteAuth(league: League) {
        DialogUtils.showAuthPrompt(context, R.string.login_title_personalize, league)
    }

    override fun showNotificationAuth(leagueId: String, enabled: Boolean) {
        DialogUtils.showAuthPrompt(context, R.string.login_title_notifications, leagueId, 3, enabled)
    }

    override fun showEmpty() {
        // Only the empty layout is made visible; rows already in the adapter are not removed here.
        ViewUtils.setVisibility(View.VISIBLE, mEmptyLayout)
    }

    override fun showFixtures(arguments: Arguments) {
        navigate(arguments)
    }

    override fun showSpinner() {
        // Drives the same SwipeRefreshLayout indicator that the pull gesture starts, and it stays
        // on until hideSpinner is called.
        mRefreshLayout?.isRefreshing = true
    }

    override fun hideSpinner() {
        mRefreshLayout?.isRefreshing = false
    }

    companion object {
        /**
         * For a league named "Cup", the click source becomes ("Cup tables", "listitem", "tables").
         * This bundle becomes the arguments passed to authorise in onCreateView.
         */
        fun getInstance(league: League): StandingsFragment = StandingsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("extra_league", league)
                putParcelable("extra_source", ClickSource("${league.name} tables", "listitem", "tables"))
            }
        }
    }
}
