/*
 * Builds the menu's league list by keeping, in input order, only the leagues that are both active
 * and visible in the menu.
 */
package au.com.raltalin.sports.utils;

import au.com.raltalin.mobile.domain.model.sport.League;

import java.util.ArrayList;
import java.util.List;

public final class SportsUtils {

    private SportsUtils() {
    }

    public static List<League> filterTournamentsForMenu(List<League> tournaments) {
        List<League> muTournaments = new ArrayList<>();

        // Null or empty input gives a new empty list, never null.
        if (tournaments != null && !tournaments.isEmpty()) {
            for (League t : tournaments) {
                if (t.isActive() && t.isVisibleInMenu())
                    muTournaments.add(t);
            }
        }

        return muTournaments;
    }
}
