/*
 * Holds a country's leagues and optional teams from config JSON, with derived views filtered on
 * each item's isActive flag.
 */
package au.com.raltalin.mobile.domain.model.sport

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("leagues")
    val leagues: List<League> = emptyList(),
    @SerializedName("teams")
    val teams: List<Team>? = null
) {
    val activeLeagues: List<League>
        get() = leagues.filter { it.isActive }

    /**
     * Null teams give null here, not an empty list.
     */
    val activeTeams: List<Team>?
        get() = teams?.filter { it.isActive }
}
