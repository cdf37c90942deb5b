/*
 * Loads match fixtures from the Opta repository, using URLs built from the config template, and
 * shapes them for a scores screen. Competition and current loads group fixtures into day keys
 * formatted with kLocalFormat. They store the groups in mMatches and the sorted day starts in
 * mDates, then emit those day millis. The screen then calls getSection with one of those millis to
 * get that day's Fixtures, so a load must finish before getSection returns anything. Each such
 * load replaces all shared state, so whichever load maps last wins, while team loads emit their
 * Fixtures directly and leave the shared state alone.
 */
package au.com.raltalin.sports.modules.scores

import android.text.format.DateFormat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.scores.Fixtures
import au.com.raltalin.sports.domain.models.scores.FixturesResponse
import au.com.raltalin.sports.domain.models.scores.TeamFixtures
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.extension.getTimestamp
import au.com.raltalin.sports.modules.common.mvvm.ViewModel

import io.reactivex.Scheduler

import java.text.SimpleDateFormat
import java.util.Locale

class ScoresViewModel(
    private val mOptaRepository: OptaRepository,
    private val mConfigRepository: ConfigRepository,
    ioScheduler: Scheduler,
    uiScheduler: Scheduler
) : ViewModel(null, ioScheduler, uiScheduler) {

    /**
     * Maps a day key to that day's sections; insertion order follows the iteration order of the
     * grouping map handed to updateSections.
     */
    private val mMatches: LinkedHashMap<String, List<Fixtures>> by lazy { LinkedHashMap<String, List<Fixtures>>() }

    private val mDates: ArrayList<Long> by lazy { arrayListOf<Long>() }

    private val mDateFormat by lazy { SimpleDateFormat(kLocalFormat, Locale.getDefault()) }

    private val mTemplate by lazy { mConfigRepository.template }

    val dates: List<Long>
        get() = mDates

    internal fun getLeague(team: Team): League? {
        return mConfigRepository.getLeague(team.competitionId)
    }

    /**
     * Converts millis back to a day key, so any millis within the same local day finds the same
     * section; the result is null until a load has filled that day.
     */
    fun getSection(millis: Long): List<Fixtures>? {
        return mMatches[toDateTime(millis)]
    }

    fun loadCompetitionFixtures(
            leagueName: String,
            competitionId: Int,
            reload: Boolean,
            block: ((id: String?) -> Boolean)? = null
    ): MutableLiveData<List<Long>> {
        // Define observable
        val observable = mOptaRepository.getCompetitionFixtures(mTemplate.getCompFixturesUrl(competitionId))
            .map { wrapper: FixturesResponse ->
                updateSections(wrapper.fixtures?.run {
                    val map = mutableMapOf<String, MutableList<Fixture>>()
                    // Fixtures with a blank matchDate are dropped, since they have no timestamp to
                    // pick a day from.
                    this.filter { it.matchDate.isNotBlank() }.forEach { fixture ->
                        map.getOrPut(toDateTime(fixture.matchDate.getTimestamp())) { mutableListOf() }.add(fixture)
                    }

                    // Each day holds exactly one section, named by the upper-cased league, with
                    // its fixtures ordered by sort().
                    map.mapValues { entry ->
                        Fixtures(leagueName.toUpperCase(), entry.value.sort())
                    }.mapValues { listOf(it.value) }
                }, block)
            }

        // Subscribe data
        val liveData = MutableLiveData<List<Long>>()
        subscribe(observable = observable, liveData = liveData, cachingId = "competition", reload = reload)

        return liveData
    }

    /**
     * Empty sections are dropped and the rest are emitted ordered by section name descending;
     * mMatches and mDates are not touched.
     */
    fun loadTeamFixtures(teamId: Int, reload: Boolean): MutableLiveData<List<Fixtures>> {

        // Define observable
        val observable = mOptaRepository.getTeamFixtures(mTemplate.getTeamFixturesUrl(teamId))
            .map { wrapper: TeamFixtures ->
                wrapper.sections?.filter { it.value.isNotEmpty() }
                    ?.map { Fixtures(it.key.toUpperCase(), it.value.sort()) }
                    ?.sortedByDescending { it.section } ?: emptyList()
            }

        // Subscribe data
        val liveData = MutableLiveData<List<Fixtures>>()
        subscribe(observable = observable, liveData = liveData, cachingId = "team", reload = reload)

        return liveData
    }

    fun loadCurrentFixtures(
            reload: Boolean,
            block: ((id: String?) -> Boolean)? = null
    ): LiveData<List<Long>> {

        // Define observable
        val observable = mOptaRepository.getCurrentFixtures(mTemplate.getCurrentFixtures())
            .map { wrapper: FixturesResponse ->
                updateSections(wrapper.fixtures?.run {
                    val map = mutableMapOf<String, MutableList<Fixture>>()
                    this.filter { it.matchDate.isNotBlank() }.forEach { fixture ->
                        map.getOrPut(toDateTime(fixture.matchDate.getTimestamp())) { mutableListOf() }.add(fixture)
                    }

                    map.mapValues { entry ->
                        val groups = mutableMapOf<String?, MutableList<Fixture>>()
                        // Groups one day's fixtures by competition; fixtures with a null
                        // competition form their own group, whose section name becomes empty.
                        entry.value.forEach { fixture ->
                            groups.getOrPut(fixture.competition) { mutableListOf() }.add(fixture)
                        }
                        // Each group re-sorts the whole day and then keeps only its own
                        // competition. Groups are ordered alphabetically by name, so an empty name
                        // sorts first.
                        groups.map { group -> Fixtures(group.key.orEmpty(), entry.value.sort()?.filter { it.competition == group.key }) }
                            .sortedBy { fixtures -> fixtures.section }
                    }
                }, block)
            }

        // Subscribe data
        val liveData = MutableLiveData<List<Long>>()
        subscribe(observable = observable, liveData = liveData, cachingId = "current", reload = reload)

        return liveData
    }

    /**
     * Clears both collections first, so null or empty input leaves no days. Sets each fixture's
     * optIn from loadStatus by id, or false when no callback is given. Returns mDates itself
     * rather than a copy, so the emitted list changes on the next load.
     */
    private fun updateSections(fixtures: Map<String, List<Fixtures>>?, loadStatus: ((id: String?) -> Boolean)?): List<Long> {
        mMatches.clear()
        mDates.clear()
        fixtures?.takeIf { it.isNotEmpty() }?.run {
            mMatches.putAll(this.map {
                // Check optIn status for each fixture
                it.value.forEach { fixtures: Fixtures ->
                    fixtures.fixtures?.forEach { fixture: Fixture ->
                        fixture.optIn = loadStatus?.invoke(fixture.id) ?: false
                    }
                }

                Pair(it.key, it.value)
            })

            // Day keys parse back to local midnight and are sorted ascending, whatever order
            // mMatches holds them in.
            mDates.addAll(mMatches.keys.map { toMillis(it) }.sorted())
        }
        return mDates
    }

    fun toDateTime(millis: Long): String {
        return DateFormat.format(kLocalFormat, millis).toString()
    }

    /**
     * Sorts by match time ascending, then reverses to newest first if the earliest match is
     * already past. For example, matches yesterday and tomorrow become tomorrow, yesterday, while
     * two future matches keep ascending order. An empty list is returned unchanged and null stays
     * null.
     */
    private fun List<Fixture>?.sort(): List<Fixture>? {
        var fixtures = this?.takeIf { it.isNotEmpty() }?.sortedBy { it.matchDate.getTimestamp() }
        if ((fixtures?.first()?.matchDate?.getTimestamp() ?: 0)?.let { it < System.currentTimeMillis() } == true) {
            fixtures = fixtures?.reversed()
        }
        return fixtures ?: this
    }

    /**
     * Parses with the default locale and time zone; a null parse result becomes 0.
     */
    private fun toMillis(date: String): Long {
        return mDateFormat.parse(date)?.time ?: 0
    }

}

/**
 * The same pattern writes day keys and parses them back, so both sides must use it.
 */
private const val kLocalFormat = "yyyy:MM:dd"
