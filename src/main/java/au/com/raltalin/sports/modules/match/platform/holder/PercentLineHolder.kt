/*
 * Binds a titled row with home and away counts, an optional icon and two progress bars. init tints
 * one layer of each bar's progress drawable once per holder. setData then writes the title, fills
 * the counts through setValue and sets both bars through setProgress. As a result, the theme
 * colours stay the same across rebinding while the values change on each bind.
 */
package au.com.raltalin.sports.modules.match.platform.holder

import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import au.com.raltalin.sports.R
import au.com.raltalin.sports.utils.ThemeUtils
import au.com.raltalin.sports.utils.ViewUtils

class PercentLineHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView? = itemView.findViewById(R.id.title)
    private val leftCount: TextView? = itemView.findViewById(R.id.left_count)
    private val rightCount: TextView? = itemView.findViewById(R.id.right_count)
    private val percentLeftLine: ProgressBar? = itemView.findViewById(R.id.percent_left_line)
    private val percentRightLine: ProgressBar? = itemView.findViewById(R.id.percent_right_line)
    private val icon: ImageView? = itemView.findViewById(R.id.icon)

    init {
        title?.setTextColor(ThemeUtils.getSecondColor(itemView.context))
        rightCount?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
        leftCount?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
        // The bar's progress drawable must be a LayerDrawable, or the cast throws. Layer 0 of the
        // left bar takes the accent colour, and no blend mode is passed to createColorFilter.
        percentLeftLine?.progressDrawable?.let { progressLeft ->
            (progressLeft as LayerDrawable).getDrawable(0)?.colorFilter =
                ViewUtils.createColorFilter((ThemeUtils.getAccentColor(itemView.context)))
        }
        // The right bar tints layer 1 instead, so its drawable must have a layer at index 1.
        percentRightLine?.progressDrawable?.let { progressRight ->
            (progressRight as LayerDrawable).getDrawable(1)?.colorFilter =
                ViewUtils.createColorFilter((ThemeUtils.getSecondColor(itemView.context)),
                    BlendModeCompat.SRC_OVER)
        }
    }

    fun setData(name: String?, homeSize: Float, awaySize: Float,
                @DrawableRes iconRes: Int = 0) {
        title?.text = name
        // setValue, called below without isPercent, writes these same truncated integers again.
        leftCount?.text = homeSize.toInt().toString()
        rightCount?.text = awaySize.toInt().toString()

        setValue(homeSize, awaySize, leftCount, rightCount)

        // A zero or negative id hides the icon with GONE, so it takes no space. The default is
        // zero. This also clears any icon left by an earlier bind of a recycled holder.
        if (iconRes > 0) {
            icon?.setImageResource(iconRes)
            icon?.visibility = View.VISIBLE
        } else {
            icon?.visibility = View.GONE
        }

        // Example: 2 and 6 give a home share of 25, so both bars receive 75.
        setProgress(homeSize, awaySize, percentLeftLine, percentRightLine)
    }
}
