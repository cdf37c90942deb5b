/*
 * Holds one group of favorites with an id, label text and an icon value. Its entries are kept in
 * an untyped list that may mix League and Team objects, and the group can report an entry's
 * position within it.
 */
package au.com.raltalin.sports.modules.drawer.platform;

import au.com.raltalin.mobile.domain.model.sport.League;
import au.com.raltalin.mobile.domain.model.sport.Team;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGroup {
    private int id;
    private String text;
    private int icon;
    /**
     * May be null, and the getters below treat null as an empty list.
     */
    private List<Object> favorites;

    public FavoriteGroup(int id, String text, int icon, List<Object> favorites) {
        this.id = id;
        this.text = text;
        this.icon = icon;
        this.favorites = favorites;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public int getTournamentPosition(League league) {
        // indexOf compares with equals, so the position depends on League's equality; the result
        // is -1 when the list is null or the league is absent.
        return favorites != null ? favorites.indexOf(league) : -1;
    }

    public int getTeamPosition(Team team) {
        return favorites != null ? favorites.indexOf(team) : -1;
    }

    public void setFavorites(List<Object> favorites) {
        this.favorites = favorites;
    }

    public List<Object> getFavorites() {
        // When the stored list is null, a new empty list is returned and anything added to it is
        // lost; otherwise the stored list itself is returned, so changes to it change the group.
        return favorites != null ? favorites : new ArrayList<>();
    }
}
