/*
 * Lays out country section rows and league rows in one flat list and tracks the selected league by
 * adapter position, which counts section rows too. setLeagues adds each country's leagues under a
 * section header and picks the league at the saved position, going back to the first league row
 * when that position falls past the end. A selection moves the highlight by notifying both the old
 * and the new row. League holders read the position through Current and tint their background only
 * on tablets.
 */
package au.com.raltalin.sports.modules.tables.leagues.platform

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import au.com.raltalin.mobile.domain.model.sport.Country
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.utils.ThemeUtils

private const val kTypeCountry = 1

private const val kTypeLeague = 0

class LeaguesAdapter(isTablet: Boolean, delegate: RecyclerUtils.Delegate<League>) : RecyclerUtils.Adapter<League>(delegate), Current {
    /**
     * Position 1 is the first league row when the first country's section row sits at 0.
     */
    private var mCurrent = 1

    override val index: Int
        get() = mCurrent

    init {
        addHolderType(kTypeLeague, R.layout.viewholder_league, LeagueHolder::class.java)
            .parameter(Boolean::class.java, isTablet)
            .parameter(Current::class.java, this)
        addHolderType(kTypeCountry, R.layout.viewholder_league_section, CountryHolder::class.java)
    }

    override fun onEntitySelect(entity: League, position: Int) {
        // Selecting the current row again skips the refresh; otherwise both the old and the new
        // row rebind so the highlight moves.
        if (mCurrent != position) {
            notifyItemChanged(mCurrent, false)
            notifyItemChanged(position, true)

            mCurrent = position
        }

        super.onEntitySelect(entity, position)
    }

    fun setLeagues(leagues: List<Pair<Country, List<League>>>): League? {
        var league: League? = null
        // Every country takes one section row ahead of its leagues
        if (mCurrent >= leagues.fold(0) { sum, el -> sum + el.second.size + 1 }) {
            mCurrent = 1
        }
        var count = 0
        leagues.forEachIndexed { index, item ->
            if (mCurrent in (count + 1)..(count + item.second.size)) {
                league = item.second[mCurrent - (count + 1)]
            }
            addEntities(item.second, index > 0, item.first.name, 1)
            count += item.second.size + 1
        }
        notifyItemChanged(mCurrent, true)

        return league
    }

    private class LeagueHolder(
        itemView: View,
        current: Current,
        isTablet: Boolean
    ) : RecyclerUtils.ViewHolder<League>(itemView) {
        private val mArrowView: ImageView?
        private val mCurrent = current
        private val mIsTablet = isTablet
        private val mNameView: TextView?
        private val mRootView: View?

        override fun setData(context: Context, data: League) {
            super.setData(context, data)

            mNameView?.text = data?.name

            mArrowView?.visibility = if (mIsTablet) View.VISIBLE else View.GONE

            mCurrent.takeIf { mIsTablet }?.let {current ->
                (layoutPosition == current.index).let { isCurrent ->
                    val color = ResourcesCompat.getColor(context.resources, if (isCurrent) R.color.app_very_light_grey else R.color.text_color_white, null)
                    mRootView?.setBackgroundColor(color)
                }
            }
        }

        init {
            mNameView = itemView.findViewById(R.id.league_name_view)
            mRootView = itemView.findViewById(R.id.card_view)
            mArrowView = itemView.findViewById<ImageView?>(R.id.arrow)?.apply {
                setColorFilter(ThemeUtils.getSecondColor(itemView.context))
            }
        }
    }

    private class CountryHolder(itemView: View) : RecyclerUtils.ViewHolder<String>(itemView) {
        private val mSectionName: TextView?

        override fun setData(context: Context, data: String) {
            super.setData(context, data)

            mSectionName?.text = data
        }

        init {
            mSectionName = itemView.findViewById(R.id.country_name_view)
        }
    }
}
