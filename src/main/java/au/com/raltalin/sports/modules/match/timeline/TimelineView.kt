/*
 * Callbacks the timeline delegate uses to switch between loading, empty and commentary states.
 */
package au.com.raltalin.sports.modules.match.timeline

import au.com.raltalin.sports.domain.models.team.Event
import au.com.raltalin.sports.modules.common.mvvm.View

interface TimelineView : View {

    fun showSpinner()

    fun hideSpinner()

    fun showEmpty()

    fun showCommentary(commentaries: List<Event>)

}
