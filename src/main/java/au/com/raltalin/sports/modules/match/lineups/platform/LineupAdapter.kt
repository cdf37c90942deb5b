/*
 * Binds a match's lineup groups to a list through the RecyclerUtils adapter base. setData takes
 * the starter, substitute and manager lists, keyed by the kType constants, and passes each
 * non-empty one to addEntities with a header string resource and TYPE_HEADER. getViewType then
 * sends each Lineup to the player or the manager layout, and PlayerHolder binds both of them.
 * HeaderHolder draws the section titles. PlayerHolder picks setPlayer or setManager from
 * itemViewType, so that type and the inflated layout must agree.
 */
package au.com.raltalin.sports.modules.match.lineups.platform

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.team.Goal
import au.com.raltalin.sports.modules.match.lineups.model.Lineup
import au.com.raltalin.sports.modules.match.lineups.model.kTypeManager
import au.com.raltalin.sports.modules.match.lineups.model.kTypeStarter
import au.com.raltalin.sports.modules.match.lineups.model.kTypeSub
import au.com.raltalin.sports.utils.ThemeUtils
import au.com.raltalin.sports.utils.ViewUtils
import au.com.raltalin.sports.widget.CircleImageView

import java.util.Locale

import kotlin.math.min

class LineupAdapter : RecyclerUtils.Adapter<Lineup>() {

    /**
     * Player and manager rows share PlayerHolder but inflate different layouts, while headers use
     * their own holder.
     */
    init {
        addHolderType(TYPE_PLAYER, R.layout.viewholder_lineup_player, PlayerHolder::class.java)
        addHolderType(TYPE_MANAGER, R.layout.viewholder_lineup_manager, PlayerHolder::class.java)
        addHolderType(TYPE_HEADER, R.layout.viewholder_lineup_header, HeaderHolder::class.java)
    }

    /**
     * Groups are added in a fixed order: starters, then substitutes, then manager. Empty or
     * missing groups are skipped entirely. The second argument is false only for the first group
     * added. With no starters but some substitutes, the substitutes get false and the manager
     * group gets true. A null array adds nothing.
     */
    fun setData(lineups: SparseArray<List<Lineup>>?) {
        var isHeaderShown = false
        lineups?.get(kTypeStarter)?.takeIf { it.isNotEmpty() }?.let {
            addEntities(it, false, R.string.match_center_starters, TYPE_HEADER)
            isHeaderShown = true
        }
        lineups?.get(kTypeSub)?.takeIf { it.isNotEmpty() }?.let {
            addEntities(it, isHeaderShown, R.string.match_center_substitutes, TYPE_HEADER)
            isHeaderShown = true
        }
        lineups?.get(kTypeManager)?.takeIf { it.isNotEmpty() }?.let {
            addEntities(it, isHeaderShown, R.string.match_center_manager, TYPE_HEADER)
        }
    }

    /**
     * A Lineup with a manager is a manager row even if player is also set. Otherwise it is a
     * player row.
     */
    override fun getViewType(entity: Lineup): Int {
        return if (entity.manager != null) TYPE_MANAGER else TYPE_PLAYER
    }

    /**
     * Shows a section title from the string resource id passed as data. Its colors are set once at
     * creation because they never change from row to row.
     */
    class HeaderHolder(itemView: View) : RecyclerUtils.ViewHolder<Int>(itemView) {
        private val mTextView = itemView.findViewById<TextView>(R.id.text)!!

        init {
            mTextView.apply {
                setTextColor(ContextCompat.getColor(context, R.color.black))
                setBackgroundColor(
                    ContextCompat.getColor(context, R.color.app_very_light_grey))
            }
        }

        @SuppressLint("SetTextI18n")
        override fun setData(context: Context, data: Int) {
            super.setData(context, data)
            if (data != null) {
                mTextView.setText(data)
            }
        }
    }

    class PlayerHolder(itemView: View) : RecyclerUtils.ViewHolder<Lineup>(itemView) {

        /**
         * Each lookup may return null, and every use goes through ?., so this holder can bind
         * layouts that lack some of these ids.
         */
        private val mNameText = itemView.findViewById<TextView>(R.id.player_name)
        private val mShirtNumText = itemView.findViewById<TextView>(R.id.player_shirt)
        private val mPositionText = itemView.findViewById<TextView>(R.id.player_position)
        private val mFlagImage = itemView.findViewById<CircleImageView>(R.id.player_photo)
        private val mSubTimeText = itemView.findViewById<TextView>(R.id.sub_time)
        private val mGoalTimeText = itemView.findViewById<TextView>(R.id.goal_time)
        private val mOwnGoalTimeText = itemView.findViewById<TextView>(R.id.own_goal_time)
        private val mYellowCardTimeText = itemView.findViewById<TextView>(R.id.yellow_card_time)
        private val mRedCardTime = itemView.findViewById<TextView>(R.id.red_card_time)
        private val mGoalsLayout = itemView.findViewById<LinearLayout>(R.id.goal_container)
        private val mOwnGoalsLayout = itemView.findViewById<LinearLayout>(R.id.own_goal_container)
        private val mCardsLayout = itemView.findViewById<LinearLayout>(R.id.card_container)
        private val mYellowCardsLayout = itemView.findViewById<LinearLayout>(R.id.yelow_card_container)
        private val mRedCardsLayout = itemView.findViewById<LinearLayout>(R.id.red_card_container)
        private val mSubsLayout = itemView.findViewById<LinearLayout>(R.id.sub_container)

        init {
            // The theme color is applied once per holder, not on each bind.
            val secondColor = ThemeUtils.getSecondColor(itemView.context)
            mPositionText?.setTextColor(secondColor)
            mFlagImage?.borderColor = secondColor
            mShirtNumText?.setTextColor(secondColor)
            mNameText?.setTextColor(secondColor)
            mGoalTimeText?.setTextColor(secondColor)
            mOwnGoalTimeText?.setTextColor(secondColor)
            mYellowCardTimeText?.setTextColor(secondColor)
            mRedCardTime?.setTextColor(secondColor)
            mSubTimeText?.setTextColor(secondColor)
        }

        override fun setData(context: Context, data: Lineup) {
            super.setData(context, data)
            if (data != null) {
                // itemViewType comes from getViewType, so a manager row never reaches setPlayer.
                // Any other type binds nothing.
                when (itemViewType) {
                    TYPE_MANAGER -> setManager(data)
                    TYPE_PLAYER -> setPlayer(data)
                }
            }
        }

        @SuppressLint("SetTextI18n")
        private fun setPlayer(lineup: Lineup) {
            // Rows with no player return before any view is updated.
            val player = lineup.player ?: return
            mNameText?.text = player.name
            mShirtNumText?.text = String.format(Locale.ENGLISH, "#%s", player.shirtNumber)

            // Position is shown abbreviated to at most two characters
            val position: String? = player.position
            // For example, "Midfielder" becomes "Mi" and "G" stays "G". A null or blank position
            // gives an empty string.
            mPositionText?.text =
                if (position.isNullOrBlank()) "" else position.substring(0, min(position.length, 2))

            ViewUtils.loadImage(
                mFlagImage?.context,
                player.flagUrl,
                R.drawable.temp_profile,
                true,
                ImageView.ScaleType.FIT_CENTER,
                mFlagImage,
                true
            )

            lineup.cards?.let {
                // Both card layouts are hidden before the loop, so a recycled row never keeps a
                // badge from its previous player. An empty list leaves the container shown with
                // neither badge.
                ViewUtils.setVisibility(View.GONE, mRedCardsLayout, mYellowCardsLayout)
                mCardsLayout?.visibility = View.VISIBLE
                // Each matching card overwrites its layout's text, so only the last yellow minute
                // and the last red or second-yellow minute show. For example, a yellow at 30 then
                // a second yellow at 70 gives "30'" and "70'".
                it.forEach {
                    if (it.isYellow()) {
                        mYellowCardsLayout?.visibility = View.VISIBLE
                        mYellowCardTimeText?.text = String.format(Locale.ENGLISH, "%d'", it.minute)
                    } else if (it.isRed() || it.is2ndYellow()) {
                        mRedCardsLayout?.visibility = View.VISIBLE
                        mRedCardTime?.text = String.format(Locale.ENGLISH, "%d'", it.minute)
                    }
                }
            } ?: ViewUtils.setVisibility(View.GONE, mCardsLayout)

            // Goals are split by isOwn. Own goals at 12 and 80 with a normal goal at 55 give "12'
            // 80'" and "55'". A missing group is hidden by setGoalsInfo.
            lineup.goals?.groupBy { it.isOwn }?.let {
                setGoalsInfo(mOwnGoalsLayout, mOwnGoalTimeText, it[true])
                setGoalsInfo(mGoalsLayout, mGoalTimeText, it[false])
            } ?: ViewUtils.setVisibility(View.GONE, mOwnGoalsLayout, mGoalsLayout)

            // Any non-null list, even an empty one, shows the subs layout. Minutes are joined as
            // "46' 75'".
            lineup.subs?.let {
                mSubsLayout?.visibility = View.VISIBLE
                mSubTimeText?.text = it.joinToString(" ", transform = { "${it.minute}'" })
            } ?: ViewUtils.setVisibility(View.GONE, mSubsLayout)
        }

        private fun setManager(lineup: Lineup) {
            // Only the name is bound, and a missing manager clears it.
            mNameText?.text = lineup.manager?.name ?: ""
        }

        @SuppressLint("SetTextI18n")
        private fun setGoalsInfo(container: View?, textView: TextView?, goals: List<Goal>?) {
            // Null and empty both hide the container, so stale minutes from a recycled row are not
            // shown.
            if (goals.isNullOrEmpty()) {
                ViewUtils.setVisibility(View.GONE, container)
            } else {
                container?.visibility = View.VISIBLE
                textView?.text = goals.joinToString(" ", transform = { "${it.minute}'" })
            }
        }
    }
}
