/*
 * Fetches match details for a match id through a URL built from the config template. It turns them
 * into a home and away lineup pair and delivers it through LiveData.
 */
package au.com.raltalin.sports.modules.match.lineups

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import au.com.raltalin.sports.modules.match.lineups.model.Lineup
import io.reactivex.Scheduler

class LineupsViewModel(private val mOptaRepository: OptaRepository,
                       private val mConfigRepository: ConfigRepository,
                       ioScheduler: Scheduler,
                       uiScheduler: Scheduler) : ViewModel(null, ioScheduler, uiScheduler) {

    fun loadLineups(matchId: String): LiveData<Pair<SparseArray<List<Lineup>>?, SparseArray<List<Lineup>>?>> {
        val output: MutableLiveData<
                Pair<SparseArray<List<Lineup>>?, SparseArray<List<Lineup>>?>> = MutableLiveData()
        val source = mOptaRepository.getMatchDetails(mConfigRepository.template.getMatchDetailsUrl(matchId))
                .map { matchDetails ->
                    val home = matchDetails.homeDetails?.getLineup(matchDetails)
                    // If a side's details are null, or getLineup returns null for it, that half of
                    // the pair is null.
                    val away = matchDetails.awayDetails?.getLineup(matchDetails)
                    Pair(home, away)
                }
        // A new MutableLiveData is made on every call, so repeated calls give separate observables
        // rather than sharing one.
        subscribe(source, output)
        return output
    }
}
