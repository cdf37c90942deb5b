@file:JvmName("TimelineViewModelKt")

package au.com.raltalin.sports.modules.match.timeline

import au.com.raltalin.sports.domain.models.team.Event
import kotlin.math.abs

// Removes duplicates, links substitutions, cards and goals to their commentary, assigns icons and sorts newest first
fun List<Event>?.mergeCommentary(): List<Event>? {
    // Events with equal type, minute and commentary collapse to the first one.
    return this?.distinctBy { "${it.type}${it.minute}${it.commentary}" }
        ?.groupBy { it.type }
        ?.let { map ->
            // A substitution is an SI/SO pair at the same minute; the commentary naming both players gets the SI icon
            map["SO"]?.let { map["SI"]?.union(it) }
                ?.groupBy { it.minute }
                ?.filterValues { it.size >= 2 }
                ?.forEach { (_, value) ->
                    map["COMMENT"]?.firstOrNull {
                        abs(it.minute - value[0].minute) <= 1 && it.commentary?.contains(value[0].personName ?: "")
                            ?: false &&
                        it.commentary?.contains(value[1].personName ?: "") ?: false
                    }?.also {
                        it.icon = "SI"
                        value.forEach { item -> item.minute = it.minute }
                    }
                }


            // With commentary present, only COMMENT events reach the sort. Without any, the whole
            // input list does.
            map["COMMENT"]?.ifEmpty { null }?.also { commentaries ->
                listOf("YC", "RC", "G").forEach { type ->
                    map[type]?.let { goals ->
                        applyType(commentaries, goals)
                    }
                }

                // This runs after the card and goal pass, so a matching prefix overwrites the icon
                // set there.
                mapOf(
                    "Attempt missed" to "ATTMISS",
                    "Attempt saved" to "ATTSAVE",
                    "Attempt blocked" to "ATTBLK",
                    "Corner" to "CORNER",
                    "Foul by" to "FOUL",
                    "Lineups" to "L",
                    "First Half" to "WHISTLE",
                    "Second Half" to "WHISTLE",
                    "Match ends" to "ENDED"
                ).forEach { (action, type) ->
                    commentaries.applyAction(action, type)
                }
            } ?: this
        }
        // Newest first, with the first "Match ends" entry on top
        ?.sortedByDescending { it.minute }?.let {
            // After the descending sort only the first ENDED entry is kept; any others are
            // dropped.
            val ended = it.filter { event -> event.icon == "ENDED" }.ifEmpty { null }
            if (ended != null)
                listOf(ended.first()).plus(it.filter { event -> event.icon != "ENDED" })
            else
                it
        }
}

// Gives the commentary that names the event's player the event's icon and aligns the event minute to it
private fun applyType(commentaries: List<Event>, match: List<Event>) {
    for (event in match) {
        if (event.personName.isNullOrEmpty())
            continue
        for (commentary in commentaries) {
            // Commentary must sit at the event's minute or one earlier: a card at 67 pairs with 66
            // or 67, then takes that minute. The first hit wins.
            if (event.minute >= commentary.minute && event.minute - commentary.minute <= 1
                && commentary.commentary?.contains(event.personName ?: "") ?: false
                && (commentary.commentary?.toLowerCase() ?: "").contains(
                    event.commentary?.toLowerCase() ?: ""
                )) {
                commentary.icon = event.type
                event.minute = commentary.minute
                break
            }
        }
    }
}

// Sets the icon on every commentary starting with the given action
private fun List<Event>.applyAction(action: String, type: String?) {
    filter { it.commentary?.startsWith(action) ?: false }
        .onEach { it.icon = type }
}
