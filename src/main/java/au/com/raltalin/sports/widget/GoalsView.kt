/*
 * Shows one goal entry as a line of HTML with the minutes first and the scorer second. setGoal
 * builds the player name and adds the own-goal string when isOwn is set. It colours the name black
 * and joins the goal minutes into a list coloured with secondary_color. It then passes "times
 * name" to HtmlCompat.setHtml on the single TextView that the constructors inflate and look up.
 */
package au.com.raltalin.sports.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.team.Goal
import au.com.raltalin.sports.utils.HtmlCompat
import java.util.Locale

class GoalsView : FrameLayout {
    private var mPlayerView : TextView? = null

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.view_goals, this)
        initialiseViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_goals, this)
        initialiseViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(getContext(), R.layout.view_goals, this)
        initialiseViews()
    }

    private fun initialiseViews() {
        mPlayerView = findViewById(R.id.player)
    }

    fun setGoal(goal: Goal) {
        // With an own goal by "Smith", this gives "Smith <own-goal text>"; a null name becomes "",
        // so an own goal with no name begins with a space.
        val playerName = if (goal.isOwn) String.format(Locale.ENGLISH, "%s %s", goal.playerName ?: "", context.getString(R.string.match_center_event_own_goal)) else goal.playerName ?: ""
        val playerText = getColoredSpanned(playerName, "#000000")
        // toHexString of an ARGB colour int includes the alpha byte, for example 0xFF1E88E5
        // becomes "#ff1e88e5".
        val color = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.secondary_color))
        val coloredTimes = getColoredSpanned(TextUtils.join(", ", getTimes(goal)), color)
        HtmlCompat.setHtml(mPlayerView, "$coloredTimes $playerText")
    }

    private fun getColoredSpanned(text: String, color: String): String {
        // The text is inserted without HTML escaping, so markup characters in a player name are
        // read as HTML.
        return "<font color=$color>$text</font>"
    }

    private fun getTimes(goal: Goal): List<String> {
        // The minutes list [12, 45] becomes "12', 45'"; when the list is null or empty, the single
        // minute field is used instead, for example 30 gives "30'".
        return (goal.minutes?.takeIf { it.isNotEmpty() } ?: listOf(goal.minute)).map {
            "$it'"
        }
    }
}
