/*
 * Shows the home and away lineups as two swipeable slides with a matching tab strip, working with
 * the injected delegate. showLineup builds the slide board once and picks the starting slide,
 * showTeam swaps in a team's lists, and showEmpty reveals the empty message. Tapping a tab moves
 * the board, and each board move selects the matching tab and reports the position back to the
 * delegate.
 */
package au.com.raltalin.sports.modules.match.lineups.platform

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.raltalin.mobile.sdk.sketch.Sketch
import au.com.raltalin.mobile.sdk.sketch.SketchBoard
import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.base.TabSketch
import au.com.raltalin.sports.modules.match.lineups.LineupsDelegate
import au.com.raltalin.sports.modules.match.lineups.LineupsView
import au.com.raltalin.sports.modules.match.lineups.model.Lineup
import au.com.raltalin.sports.modules.match.platform.MatchComponent
import au.com.raltalin.sports.utils.ThemeUtils
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import timber.log.Timber

class LineupsSketch(component: MatchComponent) : TabSketch<MatchComponent>(R.layout.fragment_lineup, component), LineupsView {

    @BindView(R.id.tab_layout)
    @JvmField
    var mTabLayout: TabLayout? = null

    @BindView(R.id.empty)
    @JvmField
    var mEmptyView: TextView? = null

    private var mSketchBoard: SketchBoard? = null

    @Inject
    @JvmField
    var mDelegate: LineupsDelegate? = null

    override fun onRender(rootView: ViewGroup, savedState: Bundle?) {
        // Injection runs first so that mDelegate is set before authorise is called below.
        component.inject(this)
        super.onRender(rootView, savedState)
        mTabLayout?.setSelectedTabIndicatorColor(ThemeUtils.getAccentColor(context))
        mDelegate?.authorise(this, savedState)
    }

    /**
     * The listener is lazy so the same instance is always added and removed, which lets the board
     * observer detach it by identity.
     */
    private val mTabListener: TabLayout.OnTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let {
                    mSketchBoard?.showSketch(it)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                Timber.d("onTabReselected: ${tab?.position}")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                Timber.d("onTabUnselected: ${tab?.position}")
            }
        }
    }

    override fun showLineup(homeLineup: SparseArray<List<Lineup>>, awayLineup: SparseArray<List<Lineup>>, homeName: String,
                            homeId: String, awayName: String, awayId: String, current: Int) {

        // The board is built only on the first call made while the layout exists. Later calls just
        // switch slides through showSketch below.
        layout?.let { viewGroup ->
            if (mSketchBoard == null) {
                mSketchBoard = SketchBoard.Builder()
                        .setAsSlides(true, 1)
                        .setPlaceholder(viewGroup.findViewById(R.id.lineups_placeholder))
                        .setObserver(object : SketchBoard.Observer{
                            override fun onSketchDisplay(sketchId: Int, sketchPosition: Int, sketchCount: Int) {
                                mDelegate?.onPositionUpdate(sketchPosition)
                                // The listener is removed while the tab is selected from code, so
                                // that selection does not call showSketch back on the board that
                                // just moved.
                                mTabLayout?.removeOnTabSelectedListener(mTabListener)
                                mTabLayout?.getTabAt(sketchPosition)?.select()
                                mTabLayout?.addOnTabSelectedListener(mTabListener)
                            }
                        })
                        .setCreator(object : SketchBoard.Creator {
                            override fun initiate(sketchId: Int): Sketch {
                                return LineupSketch()
                            }

                        })
                        .apply {
                            // Slide 0 holds the home lineup and slide 1 the away lineup. The tabs
                            // are added in the same order, so tab position and slide position
                            // match.
                            addSketch(0, Bundle().apply {
                                putLineup(homeLineup)
                            })
                            addSketch(1, Bundle().apply {
                                putLineup(awayLineup)
                            })
                        }.build()

                mTabLayout?.addOnTabSelectedListener(mTabListener)

                mTabLayout?.apply {
                    addTab(newTab().setText(homeName))
                    addTab(newTab().setText(awayName))
                }
            }
        }

        // current picks the slide to open; for example, 1 opens the away team. If no board was
        // built, this does nothing.
        mSketchBoard?.showSketch(current)
    }

    override fun showTeam(lineup: SparseArray<List<Lineup>>, position: Int) {
        val bundle = Bundle()
        bundle.putLineup(lineup)
        // Replaces the arguments of the slide at position with the new lists; for example,
        // position 0 updates the home team.
        mSketchBoard?.setArguments(position, bundle)

        mEmptyView?.visibility = View.GONE
    }

    override fun showEmpty() {
        mEmptyView?.visibility = View.VISIBLE
    }
}
