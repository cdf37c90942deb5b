/*
 * Fetches a team's player statistics for a season and reshapes them into position groups in fixed
 * Goalkeeper, Defender, Midfielder, Attacker order. kOrderMap both filters which positions survive
 * and feeds StatType, whose order values drive the sort; getLeague only forwards to the config
 * repository.
 */
package au.com.raltalin.sports.modules.squad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.sports.domain.models.team.Player
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.extension.getEncoding
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Scheduler

/**
 * Keys are the exact position labels kept; any other label is dropped.
 */
private val kOrderMap by lazy {
    mapOf(
            "Goalkeeper" to StatType.GoalKeeper,
            "Defender" to StatType.Defender,
            "Midfielder" to StatType.Midfielder,
            "Attacker" to StatType.Attacker
    )
}

/**
 * Unknown (0) covers labels missing from kOrderMap.
 */
private enum class StatType(val order: Int) {
    Unknown(0), GoalKeeper(1), Defender(2), Midfielder(3), Attacker(4);

    companion object {
        @JvmStatic
        fun fromStat(stat: String): StatType {
            return kOrderMap[stat] ?: Unknown
        }
    }
}

class SquadViewModel(
        private val mConfigRepository: ConfigRepository,
        private val mOptaRepository: OptaRepository,
        ioScheduler: Scheduler, uiScheduler: Scheduler
) : ViewModel(null, ioScheduler, uiScheduler) {

    fun getLeague(optaId: Int): League? {
        return mConfigRepository.getLeague(optaId)
    }

    fun loadStatistics(teamId: Int, seasonId: String): LiveData<List<Pair<String, List<Player>>>> {
        val liveData: MutableLiveData<List<Pair<String, List<Player>>>> = MutableLiveData()
        // The season id is encoded before going into the URL. Players with a null position group
        // under an empty key, which the filter drops; e.g. Attacker, Goalkeeper and an unlisted
        // label yield Goalkeeper then Attacker.
        val observable = mOptaRepository.getTeamStats(mConfigRepository.template.getTeamStatsUrl(teamId, seasonId.getEncoding()))
                .map {
                    // Group players by position, keep known positions only, ordered by position
                    it.groupBy { p -> p.position.orEmpty() }
                            .filterKeys { p -> kOrderMap.containsKey(p) }
                            .toList()
                            .sortedBy { p -> StatType.fromStat(p.first).order }
                }
        subscribe(observable, liveData)
        return liveData
    }
}
