/*
 * Loads match details for the match screen. The details URL is built from the config template and
 * fetched through the Opta repository, and each result is paired with its goals and published as
 * LiveData. Releasing the view model clears the repository's match.
 */
package au.com.raltalin.sports.modules.match

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.sports.domain.models.team.Goal
import au.com.raltalin.sports.domain.models.team.MatchDetails
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Scheduler

class MatchViewModel(
    private val mOptaRepository: OptaRepository,
    private val mConfigRepository: ConfigRepository,
    contentRepository: ContentRepository?,
    ioScheduler: Scheduler,
    uiScheduler: Scheduler
) : ViewModel(contentRepository, ioScheduler, uiScheduler) {

    override fun onRelease() {
        super.onRelease()
        // Clears the repository's current match once the base release has run.
        mOptaRepository.clearMatch()
    }

    fun loadMatchInfo(matchId: String): LiveData<Pair<MatchDetails, Pair<List<Goal>?, List<Goal>?>?>?> {
        val liveData = MutableLiveData<Pair<MatchDetails, Pair<List<Goal>?, List<Goal>?>?>?>()
        val observable = mOptaRepository.getMatchDetails(mConfigRepository.template.getMatchDetailsUrl(matchId))
            .map { Pair(it, it.getGoals()) }
        subscribe(observable, liveData)
        return liveData
    }
}
