package au.com.raltalin.sports.modules.tables.platform

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.sports.R
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.modules.common.base.DrawerActivity
import au.com.raltalin.sports.modules.tables.TablesDelegate
import au.com.raltalin.sports.modules.tables.TablesView
import au.com.raltalin.sports.modules.tables.leagues.platform.LeaguesFragment
import au.com.raltalin.sports.modules.tables.standings.platform.StandingsFragment
import butterknife.BindView
import butterknife.ButterKnife
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Tables screen: the league list, with the chosen league's standings beside it on a tablet and
 * stacked over it on a phone, where back returns to the list.
 */
class TablesActivity : DrawerActivity(), TablesView, OnLeagueCallback {

    @Inject internal lateinit var mDelegate: TablesDelegate

    @BindView(R.id.logo) @JvmField var mLogoView: ImageView? = null
    @BindView(R.id.content) @JvmField var mContentView: View? = null
    @BindView(R.id.toolbar_custom_title) @JvmField var mToolbarTitle: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // mDelegate is lateinit, so injection comes before authorise reads it.
        AndroidInjection.inject(this)
        mDelegate.authorise(this, intent.extras)
    }

    override fun getLayoutResId(): Int = R.layout.activity_tables

    override fun getCurrentMenuId(): Int = R.id.menu_tables

    override fun getInterstitialUnitId(): String = AdsUtils.getTablesInterstitialTag(mConfigRepository.config)

    override fun showConfig() {
        mLogoView?.visibility = View.GONE
        mToolbarTitle?.text = getString(R.string.menu_tables)
        mToolbarTitle?.visibility = View.VISIBLE
        // After a restart the fragment manager has already restored the list.
        if (supportFragmentManager.findFragmentById(R.id.leagues_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.leagues_container, LeaguesFragment()).commit()
        }
    }

    /**
     * Called again for the same league on every resume, so shown standings are only refreshed.
     */
    override fun showStandings(league: League) {
        val standings = supportFragmentManager.findFragmentById(R.id.content) as? StandingsFragment
        if (standings != null) {
            standings.updateData(league)
        } else {
            val transaction = supportFragmentManager.beginTransaction()
                    .add(R.id.content, StandingsFragment.getInstance(league))
            if (!resources.getBoolean(R.bool.is_tablet)) {
                transaction.addToBackStack(null)
            }
            transaction.commit()
        }
        mContentView?.visibility = View.VISIBLE
    }

    override fun onLeagueSelect(league: League) {
        mDelegate.onLeagueSelect(league)
    }

    override fun onLeagueActive(league: League?) {
        mDelegate.onLeagueActive(league, resources.getBoolean(R.bool.is_tablet))
    }
}
