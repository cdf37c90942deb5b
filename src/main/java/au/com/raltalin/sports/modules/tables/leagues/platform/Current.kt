/*
 * Exposes the position of the selected row so league holders can highlight it.
 */
package au.com.raltalin.sports.modules.tables.leagues.platform

interface Current {
    val index: Int
}
