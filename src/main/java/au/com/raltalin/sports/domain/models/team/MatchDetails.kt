/*
 * Models one match with Gson-mapped fields and passes it between Android components as a
 * Parcelable; the parcel constructor reads fields in the order writeToParcel writes them. getGoals
 * keeps named goal and own-goal events and splits them by whether the scorer is on the home player
 * list. The private overload then builds each side's list, credits own goals to the opposing side
 * and merges repeat scorers.
 */
package au.com.raltalin.sports.domain.models.team

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MatchDetails(
    @SerializedName("match_date")
    val date: String?,
    @SerializedName("match_winner")
    val winner: String?,
    @SerializedName("match_venue")
    val venue: String?,
    @SerializedName("team_A_details")
    val homeDetails: TeamDetails?,
    @SerializedName("team_B_details")
    val awayDetails: TeamDetails?,
    @SerializedName("events")
    val events: List<Event>? = null
) : Parcelable {
    /**
     * Reads three strings, two TeamDetails and then the event list; changing this order or
     * writeToParcel's order without the other misreads the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(TeamDetails::class.java.classLoader),
        parcel.readParcelable(TeamDetails::class.java.classLoader),
        parcel.createTypedArrayList(Event.CREATOR)
    )

    /**
     * Returns null when events is null, otherwise the pair (home goals, away goals); events whose
     * scorer name is null or blank are dropped first.
     */
    fun getGoals(): Pair<List<Goal>?, List<Goal>?>? {
        val eventList = events?.filter {
            it.isGoal() || it.isOwnGoal()
        }?.filter {
            !it.personName.isNullOrBlank()
        } ?: return null

        // When homeDetails or its players is null the key is null, so those events sit under a
        // null key that neither lookup below reads.
        val teamEvents = eventList.groupBy {
            homeDetails?.players?.hasMember(it.personName)
        }
        val homeEvents = teamEvents[true]
        val awayEvents = teamEvents[false]

        // Each side gets its own regular goals plus the other side's own goals.
        return getGoals(homeEvents, awayEvents) to getGoals(awayEvents, homeEvents)
    }

    /**
     * Builds the goal list for one side: its own non-own-goal events plus the
     * opponent's own goals, with repeat scorers merged into a single entry.
     */
    private fun getGoals(targetEvents: List<Event>?, optionalEvents: List<Event>?): List<Goal>? {
        // A null target list returns null only when the opponent has no own goals either.
        val teamEvents = targetEvents?.filter { !it.isOwnGoal() }?.toMutableList()
            ?: optionalEvents?.takeIf { list -> list.any { it.isOwnGoal() } }?.let { mutableListOf<Event>() }
        // Appends the opponent's own goals, crediting them to this side.
        optionalEvents?.filter { it.isOwnGoal() }
            ?.takeIf { it.isNotEmpty() }
            ?.also { teamEvents?.addAll(it) }

        // Events with the same minute and name text count once, and the final list is ordered
        // latest minute first.
        return teamEvents?.asSequence()
            ?.distinctBy { "${it.minute}${it.personName}" }
            ?.groupBy { it.personName }
            ?.map { entry ->
                if (entry.value.size > 1) {
                    // Several goals by one name become one Goal built from the latest event, with
                    // all minutes in the timeline: goals at 12 and 78 give minute 78 and timeline
                    // [78, 12].
                    val events = entry.value.sortedByDescending { it.minute }
                    val timeline = events.map { it.minute }
                    val event = events[0]
                    Goal(event.minute, event.personId, event.personName, event.isOwnGoal(), timeline)
                } else {
                    entry.value[0].toGoal
                }
            }?.toList()
            ?.sortedByDescending { it.minute }

    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(date)
        parcel.writeString(winner)
        parcel.writeString(venue)
        parcel.writeParcelable(homeDetails, flags)
        parcel.writeParcelable(awayDetails, flags)
        // A null events list is written as a null marker and read back as null by
        // createTypedArrayList.
        parcel.writeTypedList(events)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's unparceling finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<MatchDetails> {
        override fun createFromParcel(parcel: Parcel): MatchDetails {
            return MatchDetails(parcel)
        }

        override fun newArray(size: Int): Array<MatchDetails?> {
            return arrayOfNulls(size)
        }
    }
}
