/*
 * Builds the leagues to show, grouped by country, from the sports in the config repository. Only
 * active sports count. Within each sport, a country is kept only with its leagues that are both
 * active and visible in standings, in repository order. The leagues property returns LiveData that
 * is fed through the base class subscribe on the given schedulers.
 */
package au.com.raltalin.sports.modules.tables.leagues

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.domain.model.sport.Country
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Sport
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Observable
import io.reactivex.Scheduler

class LeaguesViewModel(private val mConfigRepository: ConfigRepository, ioScheduler: Scheduler, uiScheduler: Scheduler) :
    ViewModel(null, ioScheduler, uiScheduler) {

    /**
     * Each read computes activeLeagues at that moment and returns a new LiveData, not a shared
     * one.
     */
    val leagues: LiveData<List<Pair<Country, List<League>>>>
        get() {
            val data = MutableLiveData<List<Pair<Country, List<League>>>>()

            subscribe(Observable.just(activeLeagues), data)

            return data
        }

    private val activeLeagues: List<Pair<Country, List<League>>>
        get() {
            val leagues = mutableListOf<Pair<Country, List<League>>>()

            // A null sports list gives an empty result rather than an error.
            mConfigRepository.getSports()?.filter { it.isActive }?.forEach { sport ->
                leagues.addAll(getLeagues(sport))
            }

            return leagues
        }

    private fun getLeagues(sport: Sport): List<Pair<Country, List<League>>> {
        val leagues = mutableListOf<Pair<Country, List<League>>>()

        // Countries without any active, standings-visible league are left out
        sport.countries.map { country ->
            country to country.leagues.filter { it.isActive }
                .filter { it.isVisibleInStanding }
                .takeIf { it.isNotEmpty() }
        }.filter {
            it.second != null
        }.mapTo(leagues) {
            it.first to it.second!!
        }

        return leagues
    }
}
