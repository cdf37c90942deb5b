/*
 * Keeps the league whose standings the tables screen shows, and shows it again in onResume so that
 * a league picked before a pause comes back. onCreate asks the view for its config first.
 * onLeagueSelect always stores and shows the league. onLeagueActive does the same only on tablets
 * and ignores a null league.
 */
package au.com.raltalin.sports.modules.tables

import android.os.Bundle
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.mvvm.Delegate

class TablesDelegate(view: TablesView? = null, viewModel: TablesViewModel, analytics: Analytics, clickSource: ClickSource? = null) :
    Delegate<TablesView, TablesViewModel>(view, viewModel, analytics, clickSource) {
    /**
     * Null until a league is selected or activated, and onResume shows no standings while it is
     * null.
     */
    private var mCurrent: League? = null

    override fun onCreate(params: Bundle) {
        super.onCreate(params)

        view?.showConfig()
    }

    override fun onResume() {
        super.onResume()

        trackPage("tables", metadata("tables","tables"))
        mCurrent?.let {
            view?.showStandings(it)
        }
    }

    override fun onPause() {
        super.onPause()
        mAnalytics.trackSession("tables")
    }

    fun onLeagueSelect(league: League) {
        mCurrent = league

        view?.showStandings(league)
    }

    fun onLeagueActive(league: League?, isTablet: Boolean) {
        league?.takeIf { isTablet }?.let {
            mCurrent = it

            view?.showStandings(it)
        }
    }
}
