/*
 * Binds a named row that compares home and away values with counts, two progress bars and an
 * optional icon. Colours and drawable tints are applied once in init. setData sets both labels and
 * the icon, then formats the counts through setValue and sets the bars through setProgress.
 * Finally it logs the bar values, recomputed the same way setProgress computes them.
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
import timber.log.Timber

class TargetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val leftCount: TextView? = itemView.findViewById(R.id.left_count)
    private val rightCount: TextView? = itemView.findViewById(R.id.right_count)
    private val leftText: TextView? = itemView.findViewById(R.id.left_text)
    private val rightText: TextView? = itemView.findViewById(R.id.right_text)
    private val leftLine: ProgressBar? = itemView.findViewById(R.id.left_line)
    private val rightLine: ProgressBar? = itemView.findViewById(R.id.right_line)
    private val icon: ImageView? = itemView.findViewById(R.id.icon)

    init {
        leftCount?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
        leftText?.setTextColor(ThemeUtils.getSecondColor(itemView.context))
        rightCount?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
        rightText?.setTextColor(ThemeUtils.getSecondColor(itemView.context))
        // Both bars need LayerDrawable progress drawables, or the casts throw. The left bar tints
        // layer 0 with the accent colour using SRC blending. The right bar tints layer 1 with the
        // second colour using SRC_OVER, so it must have at least two layers.
        leftLine?.progressDrawable?.let { progressLeft ->
            (progressLeft as LayerDrawable).getDrawable(0)?.colorFilter =
                ViewUtils.createColorFilter((ThemeUtils.getAccentColor(itemView.context)),
                    BlendModeCompat.SRC)
        }
        rightLine?.progressDrawable?.let { progressRight ->
            (progressRight as LayerDrawable).getDrawable(1)?.colorFilter =
                ViewUtils.createColorFilter((ThemeUtils.getSecondColor(itemView.context)),
                    BlendModeCompat.SRC_OVER)
        }
    }

    fun setData(homeSize:Float, awaySize: Float, name: String, @DrawableRes iconRes: Int, ) {
        leftText?.text = name
        rightText?.text = name

        // A positive resource shows the icon. Zero or a negative value hides it with GONE, which
        // clears any icon left from an earlier bind of this holder.
        if (iconRes > 0) {
            this.icon?.setImageResource(iconRes)
            this.icon?.visibility = View.VISIBLE
        } else {
            this.icon?.visibility = View.GONE
        }

        // setValue runs without percent mode here, so both counts are truncated integers.
        setValue(homeSize, awaySize, leftCount, rightCount)
        setProgress(homeSize, awaySize, leftLine, rightLine)
        // The home share is computed exactly as setProgress computes it, so the log shows the two
        // bar values. For example, 3 and 1 log 25 - 25, 4 and 0 log 0 - 0, and 0 and 0 log 100 -
        // 0.
        val total = homeSize + awaySize
        val percent = if (total > 0) Math.round((homeSize * 100 / total)) else 0
        Timber.d("setProgress($name): ${100 - percent} - ${if (awaySize != 0f) 100 - percent else 0}")

    }
}
