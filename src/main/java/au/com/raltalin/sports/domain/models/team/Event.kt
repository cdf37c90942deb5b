/*
 * Event is one match event, filled by Gson from the JSON keys given in SerializedName. It can also
 * be passed through a Parcel. Its type string is matched exactly against the codes in the
 * companion object to classify it as a goal, card or substitution. The extensions in Action.kt use
 * those checks to build Goal, Card and Substitute.
 */
package au.com.raltalin.sports.domain.models.team

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("event_type") val type: String,

    @SerializedName("event_minute") var minute: Int,

    @SerializedName("event_body") val commentary: String?,

    @SerializedName("event_name") val name: String?,

    @SerializedName("event_person") val personName: String?,

    @SerializedName("event_person_id") val personId: Int?,

    @SerializedName("event_icon") var icon: String?
) : Parcelable {

    /**
     * The fields are read in the order writeToParcel writes them. A null type string is read back
     * as "", which matches none of the type checks.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(minute)
        parcel.writeString(commentary)
        parcel.writeString(name)
        parcel.writeString(personName)
        // writeValue is used so that a null personId is kept. readValue with as? Int turns it back
        // into null.
        parcel.writeValue(personId)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * This is an exact, case-sensitive match. Penalty goals count as goals, but own goals ("OG")
     * do not; isOwnGoal checks those.
     */
    fun isGoal(): Boolean {
        return type == TYPE_PENALTY_GOAL || type == TYPE_GOAL
    }

    fun isOwnGoal(): Boolean {
        return type == TYPE_OWN_GOAL
    }

    fun isYellowCard(): Boolean {
        // A second yellow ("Y2C") also counts as a yellow card here. Card.is2ndYellow is what
        // tells the two apart.
        return type == TYPE_YELLOW_CARD || type == TYPE_YELLOW_2ND
    }

    fun isRedCard(): Boolean {
        return type == TYPE_RED_CARD
    }

    fun isSubOut(): Boolean {
        return type == TYPE_SUB_OUT
    }

    fun isSubIn(): Boolean {
        return type == TYPE_SUB_IN
    }


    /**
     * The companion object serves two roles. It is the Parcelable creator, and it holds the type
     * codes that the event's type string is compared with.
     */
    companion object CREATOR : Parcelable.Creator<Event> {
        const val TYPE_GOAL = "G"
        const val TYPE_OWN_GOAL = "OG"
        const val TYPE_PENALTY_GOAL = "PG"
        const val TYPE_PSG = "PSG"
        const val TYPE_PSM = "PSM"
        const val TYPE_ENDED = "ENDED"
        const val TYPE_SUB_ON = "SUB"
        const val TYPE_SUB_OUT = "SO"
        const val TYPE_SUB_IN = "SI"
        const val TYPE_YELLOW_CARD = "YC"
        const val TYPE_YELLOW_2ND = "Y2C"
        const val TYPE_RED_CARD = "RC"

        const val TYPE_LINEUP = "L"
        const val TYPE_COMMENT = "COMMENT"

        const val TYPE_ASSIST = "AS"
        const val TYPE_COACH = "COACH"

        const val TYPE_CORNER = "CORNER"
        const val TYPE_FOUL = "FOUL"
        const val TYPE_WHISTLE = "WHISTLE"

        const val TYPE_ATT_SAVED = "ATTSAVE"
        const val TYPE_ATT_MISSED = "ATTMISS"
        const val TYPE_ATT_BLK = "ATTBLK"

        override fun createFromParcel(parcel: Parcel): Event {
            return Event(parcel)
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }
}
