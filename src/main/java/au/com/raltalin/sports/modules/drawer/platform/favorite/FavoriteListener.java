/*
 * Callbacks that FavoriteManager sends after a team or league is added or removed (isAdded tells
 * which), after clear and after reLogin.
 */
package au.com.raltalin.sports.modules.drawer.platform.favorite;

import au.com.raltalin.mobile.domain.model.sport.League;
import au.com.raltalin.mobile.domain.model.sport.Team;

public interface FavoriteListener {
    void onTeamFavoriteChanged(Team team, boolean isAdded);

    void onTournamentFavoriteChanged(League league, boolean isAdded);

    void onClear();

    void onLogin();
}
