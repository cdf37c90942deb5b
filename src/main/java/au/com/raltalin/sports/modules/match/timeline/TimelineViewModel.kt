/*
 * Loads a match's timeline from match details fetched through a URL that the config template
 * builds.
 */
package au.com.raltalin.sports.modules.match.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.sports.domain.models.team.Event
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Scheduler

class TimelineViewModel(private val mOptaRepository: OptaRepository,
                        private val mConfigRepository: ConfigRepository,
                        ioScheduler: Scheduler,
                        uiScheduler: Scheduler
) : ViewModel(null, ioScheduler, uiScheduler) {

    /**
     * Each call returns a new MutableLiveData that the base subscribe helper fills. Events with
     * blank commentary are dropped before mergeCommentary runs. If the details have no events,
     * null flows through, and the delegate shows the empty state.
     */
    fun loadTimeline(matchId: String): LiveData<List<Event>?> {
        val data = MutableLiveData<List<Event>?>()
        mOptaRepository.getMatchDetails(mConfigRepository.template.getMatchDetailsUrl(matchId))
            .map { it.events?.filterNot { event -> event.commentary.isNullOrBlank() }.mergeCommentary() }
            .let { subscribe(it, data) }
        return data
    }
}
