package au.com.raltalin.sports.modules.scores

import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.scores.Fixtures
import au.com.raltalin.sports.modules.common.mvvm.View

/**
 * [View] for [Fixture][ScoresModule] listing.
 */
interface ScoresView : View {

    /**
     * Show match detail
     * @param arguments
     */
    fun showMatch(arguments: Arguments)

    /**
     * Show fixtures grouped according their temporary dates or leagues.
     * @param sections
     * @param withCalender
     */
    fun showSections(sections: List<Fixtures>, withCalender: Boolean)

    /**
     * Update alert button.
     * @param fixture
     */
    fun updateMatch(fixture: Fixture)

    /**
     * Show confirmation dialog to login while outside.
     * @param matchId
     * @param optIn
     */
    fun showAuth(matchId: String, optIn: Boolean)

    /**
     * Show a spinner view during data loading.
     */
    fun showSpinner()

    /**
     * Hide same spinner after data loading is done.
     */
    fun hideSpinner()

    /**
     * Show dates on the calender.
     * @param dates available dates
     * @param current active date
     */
    fun showCalender(dates: List<Long>, current: Long)

    /**
     * Show filtered matches for selected temporary date.
     * @param position
     * @param date
     */
    fun showDate(position: Int, date: Long)

    /**
     * Show empty message when API return nothing.
     */
    fun showEmpty()
}
