/*
 * Binds a row that shows home and away tackle counts as plain integers. Once per holder, init
 * colours the two counts black and one label with the theme's second colour. setData only rewrites
 * the two numbers.
 */
package au.com.raltalin.sports.modules.match.platform.holder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import au.com.raltalin.sports.R
import au.com.raltalin.sports.utils.ThemeUtils

class TacklesWonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val leftCount: TextView? = itemView.findViewById(R.id.left_count)
    private val rightCount: TextView? = itemView.findViewById(R.id.right_count)

    init {
        leftCount?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
        rightCount?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))

        val second = ThemeUtils.getSecondColor(itemView.context)
        itemView.findViewById<TextView>(R.id.text1)?.setTextColor(second)
    }

    /**
     * Counts are printed without formatting, so a negative value shows its minus sign.
     */
    fun setData(homeTackles: Int, awayTackles: Int) {
        leftCount?.text = homeTackles.toString()
        rightCount?.text = awayTackles.toString()
    }
}
