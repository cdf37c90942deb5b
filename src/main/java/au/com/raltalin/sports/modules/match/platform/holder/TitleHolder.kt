/*
 * Binds a section header whose text and background colours are set once in init, while its string
 * resource is chosen on each bind.
 */
package au.com.raltalin.sports.modules.match.platform.holder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import au.com.raltalin.sports.R

class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView? = itemView.findViewById(R.id.title)

    init {
        titleView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
        titleView?.setBackgroundColor(ContextCompat.getColor(itemView.context,
            R.color.app_very_light_grey))
    }

    fun setData(titleRes: Int) {
        // An id of zero or less sets an empty string instead of calling getString, so a recycled
        // header never keeps its old text.
        titleView?.text = titleRes.takeIf { it > 0 }?.let {
            itemView.context.getString(it)
        } ?: ""
    }
}
