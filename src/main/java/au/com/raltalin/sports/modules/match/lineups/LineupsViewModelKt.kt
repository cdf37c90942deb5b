/*
 * Builds a team's lineup as a SparseArray of groups. Starters and substitutes are sorted by shirt
 * number, and each carries the goals, cards and substitutions found for that player among the
 * match events. The manager is added as its own group. Three private helpers filter the match's
 * event list by event kind and player name.
 */
@file:JvmName("LineupsViewModelKt")

package au.com.raltalin.sports.modules.match.lineups

import android.util.SparseArray
import au.com.raltalin.sports.domain.models.team.Card
import au.com.raltalin.sports.domain.models.team.Goal
import au.com.raltalin.sports.domain.models.team.MatchDetails
import au.com.raltalin.sports.domain.models.team.Player
import au.com.raltalin.sports.domain.models.team.Substitute
import au.com.raltalin.sports.domain.models.team.TeamDetails
import au.com.raltalin.sports.domain.models.team.toCard
import au.com.raltalin.sports.domain.models.team.toGoal
import au.com.raltalin.sports.domain.models.team.toSubstitute
import au.com.raltalin.sports.modules.match.lineups.model.Lineup

// Keys: 0 = starters, 1 = substitutes, 2 = manager
fun TeamDetails.getLineup(details: MatchDetails): SparseArray<List<Lineup>>? {
    // A team without members yields null rather than an empty array.
    if (!this.hasMembers) {
        return null
    }

    val lineup = SparseArray<List<Lineup>>()

    players?.starters?.let {
        if (it.isNotEmpty()) {
            // Shirt numbers are compared as integers, so 9 sorts before 10. A null shirt number
            // sorts first, because sortedBy places nulls before values.
            lineup.put(0, it.sortedBy { it.shirtNumber?.toInt() }
                    .map { p -> Lineup(p, null, getGoals(details, p), getCards(details, p), getSubs(details, p)) })
        }
    }

    players?.substitutes?.let {
        // Empty groups are left out, so key 1 is absent rather than mapped to an empty list when
        // there are no substitutes.
        if (it.isNotEmpty()) {
            lineup.put(1, it.sortedBy { it.shirtNumber?.toInt() }
                    .map { p -> Lineup(p, null, getGoals(details, p), getCards(details, p), getSubs(details, p)) })
        }
    }

    val manager = this.manager
    if (manager != null && !manager.name.isNullOrBlank()) {
        // The manager entry carries no player and is only added when the name has visible text.
        lineup.put(2, listOf(Lineup(null, manager)))
    }

    return lineup
}

private fun getGoals(details: MatchDetails, player: Player): List<Goal>? {
    // Events are matched to the player by exact name, so a player who scored twice gets a list of
    // two goals.
    val goals = details.events
            ?.filter { it.isGoal() || it.isOwnGoal() }
            ?.filter { it.personName == player.name }
            ?.map { it.toGoal }

    // No events or no matches give null instead of an empty list. getCards and getSubs follow the
    // same steps for their own event kinds.
    return if (goals == null || goals.isEmpty()) {
        null
    } else {
        goals
    }
}

private fun getCards(details: MatchDetails, player: Player): List<Card>? {
    val cards =  details.events
            ?.filter { it.isYellowCard() || it.isRedCard() }
            ?.filter { it.personName == player.name }
            ?.map { it.toCard }

    return if (cards == null || cards.isEmpty()) {
        null
    } else {
        cards
    }
}

private fun getSubs(details: MatchDetails, player: Player): List<Substitute>? {
    val subs =  details.events
            ?.filter { it.isSubIn() || it.isSubOut() }
            ?.filter { it.personName == player.name }
            ?.map { it.toSubstitute }

    return if (subs == null || subs.isEmpty()) {
        null
    } else {
        subs
    }
}
