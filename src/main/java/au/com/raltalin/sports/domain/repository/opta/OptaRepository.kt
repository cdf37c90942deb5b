/*
 * Turns OptaApi responses into the lists and match details the app shows, sorting teams by name
 * and players by shirt number. Match details are shared: a chain still in use is reused, and
 * otherwise the last emitted result is replayed until clearMatch resets both.
 */
package au.com.raltalin.sports.domain.repository.opta

import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.sports.domain.models.scores.FixturesResponse
import au.com.raltalin.sports.domain.models.scores.TeamFixtures
import au.com.raltalin.sports.domain.models.sport.Standings
import au.com.raltalin.sports.domain.models.team.Event
import au.com.raltalin.sports.domain.models.team.MatchDetails
import au.com.raltalin.sports.domain.models.team.Player
import au.com.raltalin.sports.domain.repository.Repository
import io.reactivex.Observable
import java.util.Locale

class OptaRepository(private val mMatchApi: OptaApi) : Repository() {

    /**
     * Last match details emitted; returned to later callers whatever url they pass, until
     * clearMatch runs.
     */
    private var mMatchDetails: MatchDetails? = null
    /**
     * Chain currently in use; reset when the returned stream ends or is disposed.
     */
    private var mObservable: Observable<MatchDetails>? = null

    // Get competition fixtures
    fun getCompetitionFixtures(url: String): Observable<FixturesResponse> = mMatchApi.getFixtures(url)

    // Get team fixtures
    fun getTeamFixtures(url: String): Observable<TeamFixtures> = mMatchApi.getTeamFixtures(url)

    // Get current fixtures
    fun getCurrentFixtures(url: String): Observable<FixturesResponse> = mMatchApi.getFixtures(url)

    // Get competition teams
    fun getCompetitionTeams(url: String): Observable<List<Team>> {

        return mMatchApi.getTeamsInLeague(url).map { teamResponse ->
            return@map teamResponse.teams?.sortedBy { it.name }
        }
    }

    // Get standings
    fun getStandings(url: String): Observable<List<Standings>> {

        return mMatchApi.getStandings(url).map { response ->

            return@map response.standings
        }
    }

    fun getTeamStats(url: String): Observable<List<Player>> {

        return mMatchApi.getTeamStats(url).map { response ->

            return@map response.stats?.sortedBy { it.shirtNumber?.toInt() }
        }
    }

    // Get match details
    fun getMatchDetails(url: String): Observable<MatchDetails> = mObservable ?: mMatchDetails?.let { Observable.just(it) }
    ?: mMatchApi.getMatchDetails(url)
            .map { list: MatchDetails ->
                val comments = list.events?.groupBy { it.type }

                val commentaries = comments?.get("COMMENT")

                // Without commentary there is nothing to align against, so the details pass
                // through unchanged.
                if (commentaries.isNullOrEmpty()) {
                    return@map list
                } else {
                    val events = comments.get("G")

                    syncMinutes(commentaries, events)

                    return@map list
                }

            }
            .also {
                // Stored as soon as the chain is built, before doOnNext and doFinally are
                // attached.
                mObservable = it
            }
            .doOnNext { mMatchDetails = it }.doFinally { mObservable = null }

    /**
     * Call this before requesting another match; otherwise the cached details come back for any
     * url.
     */
    fun clearMatch() {
        mMatchDetails = null
        mObservable = null
    }

    // Copies the minute of the matching commentary entry (same player, at most one minute earlier) onto each event
    private fun syncMinutes(commentaries: List<Event>?, events: List<Event>?) {

        if (events == null || commentaries == null) {
            return
        }

        events.forEach { event ->

            if (event.personName.isNullOrEmpty()) {
                return@forEach
            }

            // Takes the first comment that is at the event's minute or one minute before, names
            // the player (case-sensitive) and contains the event's text ignoring case; a goal at
            // 45 matches a comment at 45 or 44.
            commentaries.find { comment ->

                event.minute >= comment.minute && event.minute - comment.minute <= 1
                        && comment.commentary?.contains(event.personName!!) == true
                        && comment.commentary!!.lowercase(Locale.getDefault())
                    .contains(event.commentary?.lowercase(Locale.getDefault()) ?: "")

            }?.also {
                // Changes the event in place, so the emitted MatchDetails carries the aligned
                // minute.
                event.minute = it.minute
            }
        }
    }
}
