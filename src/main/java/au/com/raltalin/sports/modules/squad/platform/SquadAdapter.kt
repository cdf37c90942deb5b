/*
 * Renders a squad list in which each group of players is preceded by a header row naming that
 * group. setStatistics feeds each title and player list to the base adapter together with the
 * header view type. The base adapter then binds header rows through SquadHeaderHolder and player
 * rows through PlayerHolder, using the layouts registered in init.
 */
package au.com.raltalin.sports.modules.squad.platform

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.team.Player
import au.com.raltalin.sports.utils.ThemeUtils
import au.com.raltalin.sports.utils.ViewUtils
import au.com.raltalin.sports.widget.CircleImageView
import java.util.Locale
import kotlin.text.capitalize

/**
 * View type id for player rows; it must differ from kTypeHeader so the base adapter can pick the
 * right holder and layout.
 */
private const val kTypePlayer = 0

private const val kTypeHeader = 1

class SquadAdapter : RecyclerUtils.Adapter<Player>() {

    /**
     * Registers both view types before any data is added, since setStatistics passes kTypeHeader
     * and the base adapter needs a layout and holder class for each type it receives.
     */
    init {
        addHolderType(kTypeHeader, R.layout.viewholder_player_position, SquadHeaderHolder::class.java)
        addHolderType(kTypePlayer, R.layout.viewholder_player_stats, PlayerHolder::class.java)
    }

    /**
     * Each pair is a header title and its players, in display order. The second argument to
     * addEntities is false only for the first pair (index 0) and true for every later pair; an
     * empty list adds nothing.
     */
    fun setStatistics(statistics: List<Pair<String, List<Player>>>) {
        statistics.forEachIndexed { index, squad ->
            addEntities(squad.second, index > 0, squad.first, kTypeHeader)
        }
    }

    /**
     * Binds a header row: the title is capitalized, so "defenders" becomes "Defenders", and drawn
     * in the theme's secondary colour over its accent colour.
     */
    class SquadHeaderHolder(itemView: View) : RecyclerUtils.ViewHolder<String>(itemView) {

        private val positionTitle: TextView = itemView.findViewById(R.id.title)

        @SuppressLint("DefaultLocale")
        override fun setData(context: Context, data: String) {
            super.setData(context, data)
            data?.let {
                positionTitle.text = it.capitalize()
                positionTitle.setBackgroundColor(ThemeUtils.getAccentColor(context))
                positionTitle.setTextColor(ThemeUtils.getSecondColor(context))
            }
        }
    }

    class PlayerHolder(itemView: View) : RecyclerUtils.ViewHolder<Player>(itemView) {

        /**
         * These views are nullable, so a layout lacking one of these ids just skips that field
         * through the safe calls below.
         */
        private val playerImage: CircleImageView? = itemView.findViewById(R.id.player_image)
        private val playerName: TextView? = itemView.findViewById(R.id.player_name)
        private val playerNumber: TextView? = itemView.findViewById(R.id.player_number)

        private val playerYellowCards: TextView? = itemView.findViewById(R.id.player_yellow_card)
        private val playerRedCards: TextView? = itemView.findViewById(R.id.player_red_card)
        private val playerStatGoals: TextView? = itemView.findViewById(R.id.player_stat_goals)

        override fun setData(context: Context, data: Player) {
            super.setData(context, data)
            data?.let {
                setPlayer(context, it)
                setStats(it)
            }
        }

        private fun setPlayer(context: Context, player: Player) {
            playerName?.text = player.name
            playerImage?.borderColor = ThemeUtils.getSecondColor(itemView.context)
            // Shows the shirt number with a leading hash, so 10 becomes "#10"; the fixed locale
            // keeps the formatting independent of the device setting.
            playerNumber?.text = String.format(Locale.ENGLISH, "#%s", player.shirtNumber)
            playerNumber?.setTextColor(ThemeUtils.getSecondColor(context))

            // Loads the player's flag URL into the circular image view.
            ViewUtils.loadImage(context, player.flagUrl, R.drawable.temp_profile, false, ImageView.ScaleType.FIT_CENTER, playerImage, true)
        }

        /**
         * Missing counts are shown as zero, so a null redCards gives "0"; only the goals value is
         * recoloured with the theme's secondary colour.
         */
        private fun setStats(player: Player) {
            playerRedCards?.text = (player.redCards ?: 0).toString()
            playerYellowCards?.text = (player.yellowCards ?: 0).toString()
            playerStatGoals?.text = (player.goals ?: 0).toString()
            playerStatGoals?.setTextColor(ThemeUtils.getSecondColor(itemView.context))
        }
    }
}
