/*
 * Stores favourite teams and leagues in two separate lists. getFavoriteItems merges them into a
 * fresh list sorted by name with FavouriteComparator. The setters take a mixed list and keep only
 * their own type, so FavoriteManager can pass the merged list to either one.
 */
package au.com.raltalin.sports.modules.drawer.platform.favorite;

import au.com.raltalin.mobile.domain.model.sport.League;
import au.com.raltalin.mobile.domain.model.sport.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteContainer {

    private List<Team> teams;
    private List<League> leagues;

    protected List<Team> getTeams() {
        // When no teams were set, a new empty list is returned, so anything added to it is not
        // stored.
        if (teams != null) {
            return teams;
        }
        return new ArrayList<>();
    }

    protected void setTeams(List<Object> teams) {
        // Replaces the whole team list with only the Team entries of the argument; leagues and
        // other objects are skipped.
        this.teams = new ArrayList<>();
        for (Object team : teams) {
            if (team instanceof Team)
                this.teams.add((Team) team);
        }
    }

    public List<League> getTournaments() {
        if (leagues != null) {
            return leagues;
        }
        return new ArrayList<>();
    }

    public void setTournaments(List<Object> tournaments) {
        this.leagues = new ArrayList<>();
        for (Object tournament : tournaments) {
            if (tournament instanceof League)
                this.leagues.add((League) tournament);
        }
    }

    /**
     * Leagues are added before teams and Collections.sort is stable, so a league and a team with
     * equal names keep the league first. Each call builds a new list.
     */
    public List<Object> getFavoriteItems() {
        List<Object> objects = new ArrayList<>();
        objects.addAll(getTournaments());
        objects.addAll(getTeams());
        Collections.sort(objects, new FavouriteComparator());
        return objects;
    }

    protected int removeTeam(Team team) {
        // The index is the position in the sorted merged list before removal, or -1 when absent.
        // Only the stored teams list is changed.
        int index = getFavoriteItems().indexOf(team);
        getFavoriteItems().remove(team);
        if (teams != null) {
            teams.remove(team);
        }
        return index;
    }

    protected int removeTournaments(League league) {
        int index = getFavoriteItems().indexOf(league);
        getFavoriteItems().remove(league);
        if (leagues != null) {
            leagues.remove(league);
        }
        return index;
    }

    protected boolean hasTeam(Team team) {
        return getFavoriteItems().contains(team);
    }

    protected boolean hasTournament(League league) {
        return getFavoriteItems().contains(league);
    }
}
