/*
 * Binds one comparison row that shows a home and an away value around a CircleView, with a label
 * on each side. Colours are applied once in init, so later calls to setData only change the texts
 * and the circle's progress. setData formats the two numbers through the shared setValue helper
 * and passes the same values to the circle.
 */
package au.com.raltalin.sports.modules.match.platform.holder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import au.com.raltalin.sports.R
import au.com.raltalin.sports.utils.ThemeUtils
import au.com.raltalin.sports.widget.CircleView

class ChartHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val leftCount: TextView? = itemView.findViewById(R.id.left_count)
    private val rightCount: TextView? = itemView.findViewById(R.id.right_count)
    private val leftText: TextView? = itemView.findViewById(R.id.left_text)
    private val rightText: TextView? = itemView.findViewById(R.id.right_text)
    private val circleView: CircleView? = itemView.findViewById(R.id.progress)

    init {
        val black = ContextCompat.getColor(itemView.context, R.color.black)
        leftCount?.setTextColor(black)
        rightCount?.setTextColor(black)

        val second = ThemeUtils.getSecondColor(itemView.context)
        leftText?.setTextColor(second)
        rightText?.setTextColor(second)

        val accent = ThemeUtils.getAccentColor(itemView.context)
        val grayFade = ContextCompat.getColor(itemView.context, R.color.stats_gray)

        // grayFade fills both of the last two colour arguments.
        circleView?.setColors(accent, second, grayFade,grayFade)
    }

    /**
     * The same name goes to both labels. isPercent goes unchanged to both setValue and the circle,
     * so the numbers and the circle always use the same mode. Example: 3 and 1 in percent mode
     * show 75% and 25%.
     */
    fun setData(homeSize:Float, awaySize: Float, name: String, isPercent: Boolean){
        leftText?.text = name
        rightText?.text = name

        setValue(homeSize, awaySize, leftCount, rightCount, isPercent)
        circleView?.setProgress(homeSize, awaySize, isPercent)
    }
}
