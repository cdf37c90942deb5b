/*
 * Fetches one match's details and exposes the home and away stats as a LiveData pair. loadStats
 * builds the URL from the config template, maps the details to either season or match stats, and
 * passes the observable and the LiveData to the inherited subscribe.
 */
package au.com.raltalin.sports.modules.match.stats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import au.com.raltalin.sports.domain.models.team.Stats
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel

import io.reactivex.Scheduler

class StatsViewModel(
        private val mOptaRepository: OptaRepository,
        private val mConfigRepository: ConfigRepository,
        ioScheduler: Scheduler,
        uiScheduler: Scheduler)
    : ViewModel(null, ioScheduler, uiScheduler) {

    /**
     * Read from the config repository on first use rather than at construction, then reused for
     * every later call.
     */
    private val mTemplate by lazy { mConfigRepository.template }

    fun loadStats(matchId: String, seasonal: Boolean): LiveData<Pair<Stats?, Stats?>> {
        val data = MutableLiveData<Pair<Stats?, Stats?>>()

        // Either side of the pair is null when its details or stats are missing, so a pair with
        // nulls is still emitted.
        val observable = mOptaRepository.getMatchDetails(mTemplate.getMatchDetailsUrl(matchId))
                .map { details ->
                    if (seasonal) Pair(
                            details.homeDetails?.stats?.seasonStats,
                            details.awayDetails?.stats?.seasonStats
                    ) else Pair(
                            details.homeDetails?.stats?.matchStats,
                            details.awayDetails?.stats?.matchStats
                    )
                }

        subscribe(observable, data)

        return data
    }
}
