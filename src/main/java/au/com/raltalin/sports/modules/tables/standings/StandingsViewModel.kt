/*
 * Loads a league's standings for StandingsDelegate. The URL comes from the config template, using
 * the league id (0 when null) and the encoded season id (empty when null). Rows fetched through
 * OptaRepository are grouped by group name and sorted by that name. The result is delivered into a
 * new MutableLiveData through the base ViewModel's subscribe with the io and ui schedulers, so
 * each call returns a separate LiveData.
 */
package au.com.raltalin.sports.modules.tables.standings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.sports.domain.models.sport.Standings
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.extension.getEncoding
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Scheduler
import kotlin.Pair

class StandingsViewModel(mOptaRepository: OptaRepository,
                         private val mConfigRepository: ConfigRepository,
                         ioScheduler: Scheduler,
                         uiScheduler: Scheduler) : ViewModel(null, ioScheduler, uiScheduler) {

    private val mOptaRepository = mOptaRepository

    fun loadStandings(league: League): LiveData<List<Pair<String, List<Standings>>>> {

        val liveData = MutableLiveData<List<Pair<String, List<Standings>>>>()

        val observable = mOptaRepository
                .getStandings(mConfigRepository
                .template
                .getStandingsUrl(league.id ?: 0, league.seasonId?.getEncoding() ?: ""))
                .map {
                    // A null group becomes "", so rows in groups "B", null and "A" come out as
                    // pairs ordered "", "A", "B"; rows keep their fetched order inside each group.
                    it.groupBy { it.group.orEmpty() }.toList().sortedBy { it.first }
                }

        // The LiveData is returned straight away and only gets a value once the request completes.
        subscribe(observable, liveData)

        return liveData
    }
}
