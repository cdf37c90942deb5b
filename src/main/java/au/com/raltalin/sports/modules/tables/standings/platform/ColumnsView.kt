/*
 * Renders one standings row as a set of columns: a position, an optional crest icon, a team name,
 * and text cells for played, points, positive, won, drawn and lost. Every constructor runs the
 * init block, which inflates the layout, caches each child view and applies the theme's secondary
 * text colour. Callers then fill the row with setInfo and one of the setValue overloads. The Int
 * overload only turns nulls into zeros and forwards to the String overload, which writes the
 * cells.
 */
package au.com.raltalin.sports.modules.tables.standings.platform

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import au.com.raltalin.sports.R
import au.com.raltalin.sports.utils.ThemeUtils
import au.com.raltalin.sports.utils.ViewUtils

class ColumnsView : FrameLayout {

    private var mIconView: ImageView? = null
    private var mPositionText: TextView? = null
    private var mNameView: TextView? = null
    private var mPlayedText: TextView? = null
    private var mPositiveText: TextView? = null
    private var mPointsText: TextView? = null
    private var mWonText: TextView? = null
    private var mDrawnText: TextView? = null
    private var mLostText: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        View.inflate(context, R.layout.view_standing_columns, this)
        mIconView = findViewById(R.id.column_icon)
        mPositionText = findViewById(R.id.column_position)
        mNameView = findViewById(R.id.column_team_name)
        mPlayedText = findViewById(R.id.column_team_played)
        mPositiveText = findViewById(R.id.column_team_positive)
        mPointsText = findViewById(R.id.column_team_points)
        mWonText = findViewById(R.id.column_team_won)
        mDrawnText = findViewById(R.id.column_team_drawn)
        mLostText = findViewById(R.id.column_team_lost)

        val color = ThemeUtils.getSecondColor(context)
        // The points cell is left out of this list, so it is the one text cell that does not get
        // the secondary colour.
        listOf(mPositionText, mNameView, mPlayedText, mPositiveText, mWonText, mDrawnText, mLostText).forEach {
            it?.setTextColor(color)
        }

        // Phones only show the played, goal difference and points columns
        if (context.resources?.getBoolean(R.bool.is_tablet) == false) {
            // Only an explicit false hides these columns. If resources is null, the comparison is
            // not false, so every column stays visible.
            ViewUtils.setVisibility(View.GONE, mWonText, mDrawnText, mLostText)
        }
    }

    fun setInfo(position: Int?, name: String?, iconUrl: String? = null) {
        // A null position is shown as "0" rather than left blank.
        mPositionText?.text = "${position ?: 0}"
        mNameView?.text = name
        if (iconUrl != null) {
            ViewUtils.setVisibility(View.VISIBLE, mIconView)
            ViewUtils.loadImage(context, iconUrl, R.drawable.ic_blank_shield, false, ImageView.ScaleType.CENTER_INSIDE, mIconView, false)
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so the name does not
            // move into that space when a row has no crest.
            ViewUtils.setVisibility(View.INVISIBLE, mIconView)
        }
    }

    fun setValue(played: Int?, points: Int?, positive: Int?, won: Int?, drawn: Int?, lost: Int?) {
        // Each null becomes "0". For example, won = null and drawn = 2 give the cells "0" and "2".
        setValue("${played ?: 0}", "${points ?: 0}", "${positive ?: 0}", "${won ?: 0}", "${drawn ?: 0}", "${lost ?: 0}")
    }

    fun setValue(played: String, points: String, positive: String, won: String, drawn: String, lost: String) {
        mWonText?.text = won
        mLostText?.text = lost
        mDrawnText?.text = drawn
        mPlayedText?.text = played
        mPointsText?.text = points
        mPositiveText?.text = positive
    }
}
