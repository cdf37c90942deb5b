/*
 * Adapts standings, grouped under names, into a RecyclerView list. It registers a row holder that
 * draws each team through ColumnsView and a header holder that shows a group name. setStandings
 * feeds each group's rows to the base adapter, and tags them with the group name and the group
 * type only when there is more than one group.
 */
package au.com.raltalin.sports.modules.tables.standings.platform

import android.content.Context
import android.view.View
import android.widget.TextView

import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.sport.Standings

import kotlin.Pair

private const val kTypeStanding = 0
private const val kTypeGroup = 1

class StandingsAdapter(delegate: RecyclerUtils.Delegate<Standings>) : RecyclerUtils.Adapter<Standings>(delegate) {

    init {
        addHolderType(kTypeStanding, R.layout.viewholder_standing, StandingHolder::class.java)
        addHolderType(kTypeGroup, R.layout.viewholder_group, GroupHolder::class.java)
    }

    fun setStandings(groups: List<Pair<String, List<Standings>>>) {
        // A single group is shown without a group header
        if (groups.size == 1) {
            addEntities(groups.first().second, false)
        } else {
            // The boolean passed is false only for the first group, as in the single-group call,
            // and true for every later group.
            groups.forEachIndexed { index, pair -> addEntities(pair.second, index > 0, pair.first, kTypeGroup) }
        }
    }

    class StandingHolder(itemView: View) : RecyclerUtils.ViewHolder<Standings>(itemView) {
        private val mColumnsView: ColumnsView? = itemView.findViewById(R.id.standings_column_view)

        override fun setData(context: Context, data: Standings) {
            super.setData(context, data)

            // A missing fura or against counts as 0 in the difference, so fura 12 with against
            // null shows 12. Other null counts become "0" inside ColumnsView.
            data?.let {
                mColumnsView?.setInfo(it.position, it.teamName, it.logoUrl)
                // Goal difference: scored minus conceded
                mColumnsView?.setValue(it.played, it.points, (it.fura ?: 0) - (it.against ?: 0), it.won, it.drawn, it.lost)
            }
        }
    }

    class GroupHolder(itemView: View) : RecyclerUtils.ViewHolder<String>(itemView) {
        private val mGroupName: TextView? = itemView.findViewById(R.id.title)

        override fun setData(context: Context, data: String) {
            super.setData(context, data)

            mGroupName?.text = data
        }
    }
}
