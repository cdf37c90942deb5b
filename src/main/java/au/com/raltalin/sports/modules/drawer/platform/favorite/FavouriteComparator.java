/*
 * Orders Team and League objects by name without regard to case, using toLowerCase.
 * FavoriteContainer and FavoriteManager use it to sort the mixed favourites list.
 */
package au.com.raltalin.sports.modules.drawer.platform.favorite;

import au.com.raltalin.mobile.domain.model.sport.League;
import au.com.raltalin.mobile.domain.model.sport.Team;

import java.util.Comparator;

public class FavouriteComparator implements Comparator<Object> {
    @Override
    public int compare(Object lhs, Object rhs) {
        String lhsName = null;
        if (lhs instanceof League) {
            lhsName = ((League) lhs).getName();
        } else if (lhs instanceof Team) {
            lhsName = ((Team) lhs).getName();
        }

        String rhsName = null;
        if (rhs instanceof League) {
            rhsName = ((League) rhs).getName();
        } else if (rhs instanceof Team) {
            rhsName = ((Team) rhs).getName();
        }

        // Any other type, or a null name, compares as equal to everything.
        if (lhsName == null || rhsName == null) {
            return 0;
        }
        // For example, "ajax" against "Bundesliga" compares "ajax" with "bundesliga" and returns a
        // negative value, so Ajax sorts first.
        return lhsName.toLowerCase().compareTo(rhsName.toLowerCase());
    }
}
