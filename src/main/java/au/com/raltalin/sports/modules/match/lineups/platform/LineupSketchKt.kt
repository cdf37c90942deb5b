/*
 * Converts a team lineup between a SparseArray keyed 0, 1 and 2 and a Bundle, storing each list
 * under its own key so that getLineup restores the same positions that putLineup wrote.
 */
package au.com.raltalin.sports.modules.match.lineups.platform

import android.os.Bundle
import android.util.SparseArray
import au.com.raltalin.sports.modules.match.lineups.model.Lineup

private const val EXTRA_STARTERS: String = "extra_starters"

private const val EXTRA_SUBS: String = "extra_subs"

private const val EXTRA_MANAGERS: String = "extra_managers"

// Array keys: 0 = starters, 1 = subs, 2 = managers
fun Bundle.putLineup(array: SparseArray<List<Lineup>>): Bundle {
    // A missing index is skipped, so its key never appears in the bundle. The list is copied into
    // an ArrayList because putParcelableArrayList takes an ArrayList.
    array[0]?.let {
        putParcelableArrayList(EXTRA_STARTERS, ArrayList<Lineup>().apply { addAll(it) })
    }

    array[1]?.let {
        putParcelableArrayList(EXTRA_SUBS, ArrayList<Lineup>().apply { addAll(it) })
    }

    array[2]?.let {
        putParcelableArrayList(EXTRA_MANAGERS, ArrayList<Lineup>().apply { addAll(it) })
    }

    return this
}

internal fun Bundle.getLineup(): SparseArray<List<Lineup>> {
    val array = SparseArray<List<Lineup>>()

    if (containsKey(EXTRA_STARTERS)) {
        array.put(0, getParcelableArrayList<Lineup>(EXTRA_STARTERS))
    }

    if (containsKey(EXTRA_SUBS)) {
        array.put(1, getParcelableArrayList<Lineup>(EXTRA_SUBS))
    }

    if (containsKey(EXTRA_MANAGERS)) {
        array.put(2, getParcelableArrayList<Lineup>(EXTRA_MANAGERS))
    }

    return array
}
