/*
 * Shared helpers that turn a home/away pair into counts or complementary percentages for two text
 * views, and into progress values for two bars.
 */
package au.com.raltalin.sports.modules.match.platform.holder

import android.widget.ProgressBar
import android.widget.TextView
import java.util.Locale

private const val MAX_PROGRESS = 100
private const val PERCENT_FORMAT = "%s%%"

private fun TextView.setPercent(percent: Int) {
    text = String.format(Locale.ENGLISH, PERCENT_FORMAT, percent)
}

fun setValue(
    homeVal: Float,
    awayVal: Float,
    homeText: TextView?,
    awayText: TextView?,
    isPercent: Boolean = false
) {
    // Example: 3 and 1 give a total of 4 and round(75.0)=75, so 75% and 25%. A total of zero or
    // less shows 0% on both sides, and an away value of zero forces the away side to 0%.
    if (isPercent) {
        val total = homeVal + awayVal
        val percent = if (total > 0) Math.round((homeVal * 100 / total)) else 0
        homeText?.setPercent(percent)
        awayText?.setPercent(if (awayVal != 0f) MAX_PROGRESS - percent else 0)
    } else {
        // toInt truncates toward zero, so 2.9 shows as 2.
        homeText?.text = homeVal.toInt().toString()
        awayText?.text = awayVal.toInt().toString()
    }
}

fun setProgress(
    homeVal: Float,
    awayVal: Float,
    homeBar: ProgressBar?,
    awayBar: ProgressBar?
) {
    val total = homeVal + awayVal
    val homeProgress = if (total > 0) Math.round((homeVal * 100 / total)) else 0

    // When away is non-zero, both bars get 100 minus the home share. For example, 3 and 1 give 25
    // each, 0 and 4 give 100 each, and 5 and 0 give 0 each.
    homeBar?.progress = MAX_PROGRESS - homeProgress
    awayBar?.progress = if (awayVal != 0f) MAX_PROGRESS - homeProgress else 0
}
