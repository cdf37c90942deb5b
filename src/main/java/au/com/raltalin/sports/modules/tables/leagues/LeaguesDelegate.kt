/*
 * Drives the league list screen. onCreate shows the spinner, then observes the view model's
 * leagues, tied to this delegate's lifecycle. Each emission hides the spinner and shows the
 * country-grouped leagues, or shows the empty state when the list is null or empty.
 */
package au.com.raltalin.sports.modules.tables.leagues

import android.os.Bundle
import androidx.lifecycle.Observer
import au.com.raltalin.mobile.domain.model.sport.Country
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.modules.common.mvvm.Delegate

class LeaguesDelegate(view: LeaguesView? = null, viewModel: LeaguesViewModel, analytics: Analytics) :
    Delegate<LeaguesView, LeaguesViewModel>(view, viewModel, analytics) {

    /**
     * This is a getter, so every read builds a new observer instance.
     */
    private val mObserver: Observer<List<Pair<Country, List<League>>>?>
        get() = object : Observer<List<Pair<Country, List<League>>>?> {
            override fun onChanged(leagues: List<Pair<Country, List<League>>>?) {
                view?.hideSpinner()
                leagues?.takeIf { it.isNotEmpty() }?.let { view?.showLeagues(it) } ?: view?.showEmpty()
            }
        }

    override fun onCreate(params: Bundle) {
        super.onCreate(params)

        view?.showSpinner()

        viewModel.leagues.observe(this, mObserver)
    }
}
