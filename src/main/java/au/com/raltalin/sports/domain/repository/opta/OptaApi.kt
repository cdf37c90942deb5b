/*
 * Declares Retrofit endpoints that each send a GET to a full URL supplied by the caller and emit
 * the parsed body as an RxJava Observable; OptaRepository wraps these calls.
 */
package au.com.raltalin.sports.domain.repository.opta

import au.com.raltalin.sports.domain.models.scores.FixturesResponse
import au.com.raltalin.sports.domain.models.scores.LeagueResponse
import au.com.raltalin.sports.domain.models.scores.TeamFixtures
import au.com.raltalin.sports.domain.models.sport.StandingsResponse
import au.com.raltalin.sports.domain.models.team.MatchDetails
import au.com.raltalin.sports.domain.models.team.TeamStats
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface OptaApi {

    @GET
    fun getFixtures(@Url url: String?): Observable<FixturesResponse>

    @GET
    fun getStandings(@Url url: String?): Observable<StandingsResponse>

    @GET
    fun getTeamStats(@Url url: String?): Observable<TeamStats>

    @GET
    fun getMatchDetails(@Url url: String?): Observable<MatchDetails>

    @GET
    fun getTeamsInLeague(@Url url: String?): Observable<LeagueResponse>

    @GET
    fun getTeamFixtures(@Url url: String?): Observable<TeamFixtures>
}
