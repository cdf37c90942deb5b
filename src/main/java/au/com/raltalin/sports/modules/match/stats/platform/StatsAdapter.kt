package au.com.raltalin.sports.modules.match.stats.platform

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.team.Stats
import au.com.raltalin.sports.modules.match.platform.holder.ChartHolder
import au.com.raltalin.sports.modules.match.platform.holder.InsideOusideHolder
import au.com.raltalin.sports.modules.match.platform.holder.PercentLineHolder
import au.com.raltalin.sports.modules.match.platform.holder.TacklesWonHolder
import au.com.raltalin.sports.modules.match.platform.holder.TargetHolder
import au.com.raltalin.sports.modules.match.platform.holder.TitleHolder

/**
 * These values only need to be distinct keys shared by getItemViewType and onCreateViewHolder; the
 * numbers carry no other meaning.
 */
private const val TYPE_TITLE = 3
private const val TYPE_CHART = 0
private const val TYPE_TARGET = 1
private const val TYPE_PERCEN_LINE = 2
private const val TYPE_INSIDE_OUTSIDE = 4
private const val TYPE_TACKLES_WON = 5

class StatsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows follow the StatsType declaration order, so each title row heads the rows declared after
     * it. setStats restores every entry before removing, so removals do not add up over
     * repeated calls.
     */
    private val mStats by lazy {
        StatsType.values().toMutableList()
    }
    private var mHomeStats: Stats? = null
    private var mAwayStats: Stats? = null

    /**
     * Season view drops GOAL_KICKS and single-match view drops GOALS, so exactly one of the two is
     * listed. The orientation check runs only when this is called, not on later configuration
     * changes.
     */
    fun setStats(context: Context, homeStats: Stats, awayStats: Stats, isSeason: Boolean) {
        mStats.clear()
        mStats.addAll(StatsType.values())
        if (isSeason) {
            mStats.remove(StatsType.GOAL_KICKS)
        } else {
            mStats.remove(StatsType.GOALS)
            // Tablets in portrait don't list the tackle rows
            if (isTablet(context) && !isLandscape(context)) {
                mStats.remove(StatsType.TACKLES)
                mStats.remove(StatsType.TACKLES_WON)
            }
        }
        mHomeStats = homeStats
        mAwayStats = awayStats

        // Until both stats are set the count is 0, so binding never runs against a null pair.
        notifyDataSetChanged()
    }

    /**
     * This `when` is an expression over the enum, so a new StatsType will not compile until it is
     * given a view type here.
     */
    override fun getItemViewType(position: Int) = when (mStats[position]) {
        StatsType.PERFORMANCE, StatsType.ATTACK, StatsType.DISCIPLINARY, StatsType.DEFENCE -> TYPE_TITLE
        StatsType.POSSESSION,
        StatsType.ACCURATE_PASS,
        StatsType.TOTAL_PASS,
        StatsType.ATTEMPTS,
        StatsType.GOALS,
        StatsType.FOULS,
        StatsType.SAVES,
        StatsType.TACKLES -> TYPE_CHART
        StatsType.BLOCKED_ATT, StatsType.SHOTS_ON_TARGET, StatsType.SHOTS_OFF_TARGET -> TYPE_TARGET
        StatsType.TOTAL_CORNERS_INTOBOX, StatsType.TOTAL_OFFSIDE, StatsType.YELLOW_CARD,
        StatsType.RED_CARD, StatsType.CLEARANCE, StatsType.GOAL_KICKS, StatsType.PENALTIES -> TYPE_PERCEN_LINE
        StatsType.TACKLES_WON -> TYPE_TACKLES_WON
        StatsType.INSIDE_OUTSIDE -> TYPE_INSIDE_OUTSIDE
    }

    /**
     * Returning 0 while either side is null keeps getItemViewType and onBindViewHolder from
     * running before setStats.
     */
    override fun getItemCount() = if (mHomeStats == null || mAwayStats == null) 0 else mStats.size

    private enum class StatsType {
        PERFORMANCE,//体育表现
        POSSESSION,// 球权
        ACCURATE_PASS,// 准确传球
        TOTAL_PASS,//总传球
        ATTACK,//攻击
        ATTEMPTS,// 攻击尝试
        GOALS,
        BLOCKED_ATT,// 阻止攻击
        SHOTS_ON_TARGET,
        SHOTS_OFF_TARGET,
        INSIDE_OUTSIDE,// inside 和 outside
        TOTAL_CORNERS_INTOBOX,// 总角落
        TOTAL_OFFSIDE,//总度越位
        DEFENCE,// 防御
        TACKLES, // 交锋
        TACKLES_WON, //赢得的交锋
        SAVES,
        CLEARANCE,
        GOAL_KICKS,
        PENALTIES,// 惩罚
        DISCIPLINARY,
        FOULS,  // 犯规
        YELLOW_CARD, // 黄牌
        RED_CARD // 红牌
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            TYPE_TITLE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_stats_title, parent, false)
                TitleHolder(view)
            }
            TYPE_CHART -> {
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_stats_chart, parent, false)
                ChartHolder(view)
            }
            TYPE_TARGET -> {
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_stats_target, parent, false)
                TargetHolder(view)
            }
            TYPE_PERCEN_LINE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_stats_percent_line, parent, false)
                PercentLineHolder(view)
            }
            TYPE_INSIDE_OUTSIDE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_stats_inside_outside, parent, false)
                InsideOusideHolder(view)
            }
            TYPE_TACKLES_WON -> {
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_stats_tackles_won, parent, false)
                TacklesWonHolder(view)
            }
            else -> throw RuntimeException("Unsupport type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = mStats[position]
        // Title rows are cast directly, so a non-TitleHolder here throws. The other fill helpers
        // use a safe cast and skip a mismatched holder.
        if (getItemViewType(position) == TYPE_TITLE) {
            (holder as TitleHolder).setData(getStringName(type))
        } else {
            // Already guaranteed by getItemCount; these returns only satisfy nullability.
            val home = mHomeStats ?: return
            val away = mAwayStats ?: return
            when (type) {
                // Only POSSESSION and ACCURATE_PASS are charted as percentages; the other chart
                // rows pass false.
                StatsType.POSSESSION ->// chart 数据控件
                    fillChartData(holder, home.possession, away.possession, R.string.match_center_tab_stats_possession, true)
                StatsType.ACCURATE_PASS -> fillChartData(holder, home.accuratePass, away.accuratePass, R.string.match_center_tab_stats_passes, true)
                StatsType.TOTAL_PASS -> fillChartData(holder, home.totalPass, away.totalPass, R.string.match_center_tab_stats_total_passes, false)
                StatsType.ATTEMPTS -> fillChartData(holder, home.attempts, away.attempts, R.string.match_center_tab_stats_total_attempts, false)
                StatsType.GOALS -> fillChartData(holder, home.goals, away.goals, R.string.match_center_tab_stats_total_goals, false)
                StatsType.FOULS -> fillChartData(holder, home.fouls, away.fouls, R.string.match_center_tab_stats_fouls, false)
                StatsType.TACKLES -> fillChartData(holder, home.tackles, away.tackles, R.string.match_center_tab_stats_tackles, false)
                StatsType.SAVES -> fillChartData(holder, home.saves, away.saves, R.string.match_center_tab_stats_saves, false)

                StatsType.BLOCKED_ATT -> fillTargetData(holder, home.shotsBlocked, away.shotsBlocked,
                        R.string.match_center_tab_stats_shots_blocked, R.drawable.ic_blocked_att)
                StatsType.SHOTS_ON_TARGET -> fillTargetData(holder, home.shotsOnTarget, away.shotsOnTarget,
                        R.string.match_center_tab_stats_shots_on_target, R.drawable.ic_on_target_att)
                StatsType.SHOTS_OFF_TARGET -> fillTargetData(holder, home.shotsOffTarget, away.shotsOffTarget,
                        R.string.match_center_tab_stats_shots_off_target, R.drawable.ic_off_target_att)

                StatsType.TOTAL_CORNERS_INTOBOX -> fillPercentLineData(holder, home.corners, away.corners, R.string.match_center_tab_stats_corners)
                StatsType.TOTAL_OFFSIDE -> fillPercentLineData(holder, home.offsides, away.offsides, R.string.match_center_tab_stats_offsides)
                StatsType.YELLOW_CARD ->
                    fillPercentLineData(holder, home.yellowCards, away.yellowCards, R.string.match_center_tab_stats_yellow_card, R.drawable.ic_yellow_card)
                StatsType.RED_CARD ->// 数字百分比横线 有图标
                    fillPercentLineData(holder, home.redCards, away.redCards, R.string.match_center_tab_stats_red_card, R.drawable.ic_red_count)
                StatsType.CLEARANCE -> fillPercentLineData(holder, home.clearance, away.clearance, R.string.match_center_tab_stats_clearance)
                StatsType.GOAL_KICKS -> fillPercentLineData(holder, home.goalKicks, away.goalKicks, R.string.match_center_tab_stats_goal_kicks)
                StatsType.PENALTIES -> fillPercentLineData(holder, home.fouls, away.fouls, R.string.match_center_tab_stats_penalties_conceded)

                StatsType.INSIDE_OUTSIDE -> fillInsieOutside(holder, home.inside, home.outside, away.inside, away.outside)
                StatsType.TACKLES_WON -> fillTacklesWon(holder, home.wonTackle, away.wonTackle)
                else -> {
                }
            }
        }
    }

    private fun fillTacklesWon(holder: RecyclerView.ViewHolder, homeTacklesWon: Int, awayTacklesWon: Int) {
        val holder = holder as? TacklesWonHolder ?: return
        holder.setData(homeTacklesWon, awayTacklesWon)
    }

    private fun fillInsieOutside(holder: RecyclerView.ViewHolder, homeIn: Int, homeOut: Int, awayIn: Int, awayOut: Int) {
        val holder = holder as? InsideOusideHolder ?: return
        holder.setData(homeIn, homeOut, awayIn, awayOut)
    }

    /**
     * Every current caller passes its own icon, so the default is unused here.
     */
    private fun fillTargetData(holder: RecyclerView.ViewHolder, homeSize: Int, awaySize: Int, label: Int, icon: Int = 0) {
        val holder = holder as? TargetHolder ?: return
        holder.setData(homeSize.toFloat(), awaySize.toFloat(), holder.itemView.context.getString(label), icon)
    }

    /**
     * Widens integer counts to Float so every chart row goes through one ChartHolder.setData
     * signature, e.g. 12 and 7 become 12.0f and 7.0f.
     */
    private fun fillChartData(holder: RecyclerView.ViewHolder, homeSize: Int, awaySize: Int, label: Int, isPercent: Boolean) {
        fillChartData(holder, homeSize.toFloat(), awaySize.toFloat(), label, isPercent)
    }

    private fun fillChartData(holder: RecyclerView.ViewHolder, homeSize: Float, awaySize: Float, label: Int, isPercent: Boolean) {
        val holder = holder as? ChartHolder ?: return
        holder.setData(homeSize, awaySize, holder.itemView.context.getString(label), isPercent)
    }

    /**
     * Rows without an icon rely on the default 0; only the card rows pass a drawable.
     */
    private fun fillPercentLineData(holder: RecyclerView.ViewHolder, homeSize: Int, awaySize: Int, label: Int,
                                    icon: Int = 0) {
        val holder = holder as? PercentLineHolder ?: return
        holder.setData(holder.itemView.context.getString(label), homeSize.toFloat(), awaySize.toFloat(), icon)
    }

    private fun isTablet(context: Context): Boolean {
        // Read from a boolean resource, so the result follows resource qualifiers rather than
        // measuring the screen.
        return context.resources.getBoolean(R.bool.is_tablet)
    }

    private fun isLandscape(context: Context): Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Only called for title rows; any other type maps to 0, which is not a usable string id.
     */
    private fun getStringName(type: StatsType) = when (type) {
        StatsType.PERFORMANCE -> R.string.match_center_tab_stats_performance
        StatsType.ATTACK -> R.string.match_center_tab_stats_attack
        StatsType.DEFENCE -> R.string.match_center_tab_stats_defence
        StatsType.DISCIPLINARY -> R.string.match_center_tab_stats_disciplinary
        else -> 0
    }
}
