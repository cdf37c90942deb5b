/*
 * Drives the match timeline screen by turning the creation bundle into a match id, loading events
 * through the view model and mapping the result onto TimelineView's spinner, empty and commentary
 * states. onCreate must run first, because it sets the id that every onRefresh uses. onResume
 * tracks a page view only when a fixture was passed.
 */
package au.com.raltalin.sports.modules.match.timeline

import android.os.Bundle
import androidx.lifecycle.Observer
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.team.Event
import au.com.raltalin.sports.extension.getVersus
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.mvvm.Delegate

class TimelineDelegate(view: TimelineView?,
                       viewModel: TimelineViewModel,
                       analytics: Analytics,
                       clickSource: ClickSource?
) : Delegate<TimelineView, TimelineViewModel>(view, viewModel, analytics, clickSource) {

    private var mFixture: Fixture? = null
    private var mMatchId: String = ""

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        mFixture = params.getParcelable("extra_fixture")
        // A non-blank "extra_match_id" wins, otherwise the fixture id is used, otherwise "". For
        // example, "  " with fixture id "123" gives "123".
        mMatchId = params.getString("extra_match_id")?.takeIf { it.isNotBlank() } ?: mFixture?.id ?: ""
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        mFixture?.let {
            trackPage("match:${it.id}:${it.getVersus()}:timeline", metadata("matches", "match", "report", "timeline"))
        }
    }

    fun onRefresh() {
        // A blank id skips loading and shows the empty state without a spinner.
        mMatchId?.takeIf { it.isNotBlank() }?.let {
            view?.showSpinner()
            // The getter builds a new observer on each access, so every refresh observes a fresh
            // LiveData with its own observer.
            viewModel.loadTimeline(it).observe(this, mObserver)
        } ?: view?.showEmpty()
    }


    //region Data binder

    private val mObserver: Observer<List<Event>?>
        get() = object : Observer<List<Event>?> {
            override fun onChanged(commentaries: List<Event>?) {
                view?.hideSpinner()
                when {
                    // A null or empty list shows the empty state. The spinner is hidden first in
                    // both cases.
                    commentaries.isNullOrEmpty() -> view?.showEmpty()
                    else -> view?.showCommentary(commentaries)
                }
            }
        }

    //endregion

}
