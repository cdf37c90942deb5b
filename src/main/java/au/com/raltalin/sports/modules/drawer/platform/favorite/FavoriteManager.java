/*
 * Owns the current FavoriteContainer, first loaded from UserSession. Each add or remove changes
 * the container, writes it back to the session and then notifies listeners in registration order.
 * clear only swaps in an empty container and notifies listeners, and reLogin reloads the container
 * from the session.
 */
package au.com.raltalin.sports.modules.drawer.platform.favorite;

import au.com.raltalin.mobile.domain.model.sport.League;
import au.com.raltalin.mobile.domain.model.sport.Team;
import au.com.raltalin.sports.domain.local.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteManager {
    private final UserSession userSession;
    private FavoriteContainer favoriteContainer;
    private final List<FavoriteListener> favoriteListeners = new ArrayList<>();

    public FavoriteManager(UserSession userSession) {
        this.userSession = userSession;
        // Loaded once here; later changes in the session are only picked up through reLogin.
        this.favoriteContainer = getFavorites();
    }

    private FavoriteContainer getFavorites() {
        FavoriteContainer container = userSession.getFavorites();
        // A session without favourites yields an empty container instead of null.
        return container != null ? container : new FavoriteContainer();
    }

    public List<Object> getFavouriteItems() {
        return favoriteContainer.getFavoriteItems();
    }

    /**
     * Returns the team's position in the merged sorted list. For example, with league "Bundesliga"
     * and team "Ajax" stored, adding team "Celtic" sorts to [Ajax, Bundesliga, Celtic] and returns
     * 2. setTeams then keeps [Ajax, Celtic] and leaves the leagues untouched.
     */
    public int addTeam(Team team) {
        List<Object> favouriteItems = getFavouriteItems();
        favouriteItems.add(team);
        Collections.sort(favouriteItems, new FavouriteComparator());
        int index = favouriteItems.indexOf(team);
        favoriteContainer.setTeams(favouriteItems);
        setFavorites(favoriteContainer);
        for (FavoriteListener listener : favoriteListeners) {
            listener.onTeamFavoriteChanged(team, true);
        }
        return index;
    }

    public int addTournament(League league) {
        List<Object> favouriteItems = getFavouriteItems();
        favouriteItems.add(league);
        Collections.sort(favouriteItems, new FavouriteComparator());
        int index = favouriteItems.indexOf(league);
        favoriteContainer.setTournaments(favouriteItems);
        setFavorites(favoriteContainer);
        for (FavoriteListener listener : favoriteListeners) {
            listener.onTournamentFavoriteChanged(league, true);
        }
        return index;
    }

    public boolean hasTeam(Team team) {
        return favoriteContainer.hasTeam(team);
    }

    public boolean hasTournament(League tournament) {
        // A null league returns false without consulting the container.
        return tournament != null && favoriteContainer.hasTournament(tournament);
    }

    public int removeTeam(Team team) {
        // The index is taken before removal and is -1 if the team was not a favourite; listeners
        // are notified either way.
        int index = favoriteContainer.removeTeam(team);
        setFavorites(favoriteContainer);
        for (FavoriteListener listener : favoriteListeners) {
            listener.onTeamFavoriteChanged(team, false);
        }
        return index;
    }

    public int removeTournament(League tournament) {
        int index = favoriteContainer.removeTournaments(tournament);
        setFavorites(favoriteContainer);
        for (FavoriteListener listener : favoriteListeners) {
            listener.onTournamentFavoriteChanged(tournament, false);
        }
        return index;
    }

    public void clear() {
        // The empty container is not written to the session, so a later reLogin brings back the
        // stored favourites.
        favoriteContainer = new FavoriteContainer();
        for (FavoriteListener listener : favoriteListeners) {
            listener.onClear();
        }
    }

    public void reLogin() {
        favoriteContainer = getFavorites();
        for (FavoriteListener listener : favoriteListeners) {
            listener.onLogin();
        }
    }

    private void setFavorites(FavoriteContainer container) {
        // The same container object is stored in the session.
        userSession.setFavorites(container);
    }

    public void addFavouriteListener(FavoriteListener listener) {
        // Equal listeners are ignored, so a listener registered twice is still notified once per
        // change.
        if (!favoriteListeners.contains(listener)) {
            favoriteListeners.add(listener);
        }
    }

    public void removeFavouriteListener(FavoriteListener listener) {
        favoriteListeners.remove(listener);
    }
}
