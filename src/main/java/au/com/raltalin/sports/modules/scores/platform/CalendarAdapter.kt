/*
 * Lists day timestamps in milliseconds and highlights the active one. setSelected looks the
 * timestamp up, stores it as the active date and redraws the old and new positions. Each
 * DateHolder is given this adapter as its Selection, compares its own timestamp with getActiveDate
 * and sets its activated state.
 */
package au.com.raltalin.sports.modules.scores.platform

import android.content.Context
import android.view.View
import android.widget.TextView

import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R

import java.util.Locale

class CalendarAdapter(delegate: RecyclerUtils.Delegate<Long>) : RecyclerUtils.Adapter<Long>(delegate), Selection {

    private var mActiveDate: Long = 0L
    private var mSelection = 0

    init {
        // Each DateHolder receives this adapter as its Selection
        addHolderType(R.layout.viewholder_calendar_day, DateHolder::class.java)
            .parameter(Selection::class.java, this)
    }

    fun setSelected(timestampMs: Long): Int? {
        val index = find { it == timestampMs }
        // An absent timestamp changes nothing and returns null. The old position is redrawn even
        // when it equals the new one, and mSelection starts at 0, so the first match redraws item
        // 0.
        if (index != null) {
            mActiveDate = timestampMs
            notifyItemChanged(mSelection)
            if (index != mSelection) {
                notifyItemChanged(index)
                mSelection = index
            }
        }
        return index
    }

    override fun getActiveDate() = mActiveDate

    private class DateHolder(
        itemView: View,
        private val mSelection: Selection
    ) :
        RecyclerUtils.ViewHolder<Long>(itemView) {
        private val mDateView: TextView? = itemView.findViewById(R.id.date_view)
        private val mYearView: TextView? = itemView.findViewById(R.id.year_view)

        override fun setData(context: Context, data: Long) {
            super.setData(context, data)
            data?.let {
                mDateView?.text = kDateFormat.format(it).uppercase(Locale.getDefault())
                mYearView?.text = kYearFormat.format(it)
            }
            itemView.isActivated = data == mSelection.getActiveDate()
        }
    }
}
