/*
 * Lists fixtures for the scores screens, with a text header row before each section's fixtures.
 * Two holder types are registered up front. addFixtures hands a Fixtures' title and list to the
 * base adapter, and updateFixture replaces one row by matching its id. Row clicks and the alert
 * control go to the OnFixtureCallback given at construction.
 */
package au.com.raltalin.sports.modules.scores.platform

import android.content.Context
import android.view.View
import android.widget.TextView

import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.scores.Fixtures
import au.com.raltalin.sports.widget.FixtureView

/**
 * Fixture rows under a header row per section (a day or a competition).
 */
class FixturesAdapter(callback: OnFixtureCallback?) : RecyclerUtils.Adapter<Fixture>() {

    init {
        // The callback is supplied as the OnFixtureCallback argument of each FixtureHolder;
        // section holders take only the view.
        addHolderType(kTypeFixture, R.layout.viewholder_fixture, FixtureHolder::class.java)
            .parameter(OnFixtureCallback::class.java, callback)
        addHolderType(kTypeSection, R.layout.viewholder_section, SectionHolder::class.java)
    }

    /**
     * appending false replaces every row, so the first section starts a new list.
     */
    fun addFixtures(fixtures: Fixtures, appending: Boolean) {
        addEntities(fixtures.fixtures, appending, fixtures.section, kTypeSection)
    }

    fun updateFixture(fixture: Fixture) {
        // Matching on id rather than on data-class equality lets a changed copy of a fixture find
        // its row even though its other fields differ.
        update(fixture) { it.id == fixture.id }
    }

    interface OnFixtureCallback {
        fun onItemClick(fixture: Fixture)

        fun onAlertClick(fixture: Fixture)
    }

    private class FixtureHolder(itemView: View, private val mCallback: OnFixtureCallback?) :
        RecyclerUtils.ViewHolder<Fixture>(itemView) {
        private val mFixtureView: FixtureView? = itemView.findViewById(R.id.fixture_view)

        init {
            // data is read at click time, so a recycled holder reports the fixture it shows now; a
            // holder with no data yet does nothing.
            itemView.setOnClickListener { data?.let { mCallback?.onItemClick(it) } }
            mFixtureView?.alertCallback = { data?.let { mCallback?.onAlertClick(it) } }
        }

        override fun setData(context: Context, data: Fixture) {
            super.setData(context, data)
            // The fixture's optIn flag is passed along with it to the view.
            mFixtureView?.setFixture(data, data.optIn)
        }
    }

    private class SectionHolder(itemView: View) : RecyclerUtils.ViewHolder<String>(itemView) {
        override fun setData(context: Context, data: String) {
            // The title is set only when the layout root is a TextView; any other root leaves it
            // unset.
            super.setData(context, data)
            (itemView as? TextView)?.text = data
        }
    }
}
