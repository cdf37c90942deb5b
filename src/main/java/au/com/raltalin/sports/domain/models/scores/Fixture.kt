/*
 * Fixture models one match read from JSON through Gson field names, keeping raw string fields
 * private and exposing typed views of them. Goal and penalty counts are parsed from digit-only
 * strings, and status and period are looked up in the file-level maps with fallback values. It is
 * also Parcelable: writeToParcel writes the fields in constructor order and the Parcel constructor
 * reads them back in that same order, so the two must be changed together. optIn is never written,
 * so it is always false after unparceling.
 */
package au.com.raltalin.sports.domain.models.scores

import android.os.Parcel
import android.os.Parcelable
import au.com.raltalin.sports.extension.digitsOnly
import com.google.gson.annotations.SerializedName

/**
 * Keys are raw match_status values. "Suspended" and "Cancelled" both collapse to Abandoned, and
 * any value not listed here resolves to PreMatch in the status getter.
 */
private val kStatusMap: Map<String, Status> by lazy {
    mapOf(
        "Playing" to Status.Live,
        "Played" to Status.PostMatch,
        "Fixture" to Status.PreMatch,
        "Postponed" to Status.Postponed,
        "Suspended" to Status.Abandoned,
        "Cancelled" to Status.Abandoned,
    )
}

/**
 * Only two period codes are known. Any other value, for example "1H", falls through to FullTime in
 * the period getter.
 */
private val kPeriodMap: Map<String, Period> by lazy {
    mapOf(
        "FT" to Period.FullTime,
        "2H" to Period.SecondHalf,
    )
}

data class Fixture (
    @SerializedName("fixture_id") val id              : String  = "",
    @SerializedName("team_A_name") val homeTeamName   : String  = "",
    @SerializedName("team_B_name") val awayTeamName   : String  = "",
    @SerializedName("team_A_id")   val homeTeamId     : String  = "",
    @SerializedName("team_B_id")   val awayTeamId     : String  = "",
    @SerializedName("team_A_logo") val homeTeamLogo   : String? = null,
    @SerializedName("team_B_logo") val awayTeamLogo   : String? = null,
    @SerializedName("team_A_goals") private val homeGoals: String? = null,
    @SerializedName("team_B_goals") private val awayGoals: String? = null,
    @SerializedName("team_A_penalties") private val homePenalties: String? = null,
    @SerializedName("team_B_penalties") private val awayPenalties: String? = null,
    @SerializedName("match_date") private val matchTime: String? = null,
    @SerializedName("match_period") private val matchPeriod: String? = null,
    @SerializedName("match_venue") val venue: String? = null,
    @SerializedName("match_competition") val competition: String? = null,
    @SerializedName("match_competition_id") val competitionId : Int? = 0,
    @SerializedName("season_id") val seasonId: String? = null,
    @SerializedName("match_winner") val winner: String? = null,
    @SerializedName("match_status")   private val matchStatus  : String? = "",
    var optIn: Boolean = false
) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them. A null read for any of the five
     * non-null id and name fields becomes "". competitionId uses readValue with a safe cast, so a
     * null written value stays null rather than taking the default 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        optIn = false
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(homeTeamName)
        parcel.writeString(awayTeamName)
        parcel.writeString(homeTeamId)
        parcel.writeString(awayTeamId)
        parcel.writeString(homeTeamLogo)
        parcel.writeString(awayTeamLogo)
        parcel.writeString(homeGoals)
        parcel.writeString(awayGoals)
        parcel.writeString(homePenalties)
        parcel.writeString(awayPenalties)
        parcel.writeString(matchTime)
        parcel.writeString(matchPeriod)
        parcel.writeString(venue)
        parcel.writeString(competition)
        // writeValue is used because competitionId is a nullable Int, and it pairs with readValue
        // in the Parcel constructor.
        parcel.writeValue(competitionId)
        parcel.writeString(seasonId)
        parcel.writeString(winner)
        parcel.writeString(matchStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Fixture> {
        override fun createFromParcel(parcel: Parcel): Fixture {
            return Fixture(parcel)
        }

        override fun newArray(size: Int): Array<Fixture?> {
            return arrayOfNulls(size)
        }
    }

    val matchDate: String
        get() = matchTime ?: ""

    /**
     * Returns null when the raw value is missing or not digitsOnly. For example, "3" gives 3 and
     * "-" gives null.
     */
    val homeTeamGoals: Int?
        get() = homeGoals?.let {
            if (it.digitsOnly) {
                it.toInt()
            } else null
        }

    val awayTeamGoals: Int?
        get() = awayGoals?.let {
            if (it.digitsOnly) {
                it.toInt()
            } else null
        }

    /**
     * A count of zero is treated as no shootout. For example, "0" gives null and "4" gives 4;
     * non-digit or missing input also gives null.
     */
    val homeTeamPenalties: Int?
        get() = homePenalties?.let {
            if (it.digitsOnly) {
                val goals = it.toInt()
                if (goals > 0) goals else null
            } else {
                null
            }
        }

    val awayTeamPenalties: Int?
        get() = awayPenalties?.let {
            if (it.digitsOnly) {
                val goals = it.toInt()
                if (goals > 0) goals else null
            } else {
                null
            }
        }

    /**
     * Each of these flags compares against status, so they inherit its PreMatch fallback, and at
     * most one of them is true at a time.
     */
    val isLive: Boolean
        get() = status == Status.Live

    val isFinished: Boolean
        get() = status == Status.PostMatch

    val isPreMatch: Boolean
        get() = status == Status.PreMatch

    val isPostponed: Boolean
        get() = status == Status.Postponed

    val isAbandoned: Boolean
        get() = status == Status.Abandoned

    /**
     * A null, empty or unrecognised matchStatus resolves to PreMatch. The field's default of ""
     * therefore reads as PreMatch.
     */
    val status: Status
        get() = matchStatus?.let {
            kStatusMap[it]
        } ?: Status.PreMatch

    /**
     * A null or unrecognised matchPeriod resolves to FullTime.
     */
    val period: Period
        get() = matchPeriod?.let {
            kPeriodMap[it]
        } ?: Period.FullTime
}
