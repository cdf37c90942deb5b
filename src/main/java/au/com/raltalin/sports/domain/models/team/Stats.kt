/*
 * Holds one team's match statistics, filled by Gson from snake_case JSON keys and passed between
 * Android components as a Parcelable. Most raw counts are private, and the read-only properties
 * near the end expose them either renamed or combined into totals. The Parcel constructor and
 * writeToParcel move all 37 values by position rather than by name, so both must list them in the
 * same order as the primary constructor. Adding, removing or reordering a field means changing all
 * three places together.
 */
package au.com.raltalin.sports.domain.models.team

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key names come from the SerializedName annotations, so the Kotlin property names can be
 * renamed freely. Because this is a data class, equals, hashCode and copy use all 37 constructor
 * parameters, including the private ones.
 */
data class Stats(

    @SerializedName("total_pass")
    val totalPass: Int,

    @SerializedName("accurate_pass")
    val accuratePass: Int,

    @SerializedName("won_tackle")
    val wonTackle: Int,

    @SerializedName("goal_kicks")
    val goalKicks: Int,

    @SerializedName("accurate_fwd_zone_pass")
    private val accurateFwdZonePass: Int,

    @SerializedName("accurate_cross")
    private val accurateCross: Int,

    @SerializedName("total_fwd_zone_pass")
    private val totalFwdZonePass: Int,

    @SerializedName("total_cross")
    private val totalCross: Int,

    @SerializedName("att_obox_miss")
    private val attOboxMiss: Int,

    @SerializedName("att_obox_target")
    private val attOboxTarget: Int,

    @SerializedName("att_obox_blocked")
    private val attOboxBlocked: Int,

    @SerializedName("att_ibox_miss")
    private val attIboxMiss: Int,

    @SerializedName("att_ibox_goal")
    private val attIboxGoal: Int,

    @SerializedName("att_ibox_blocked")
    private val attIboxBlocked: Int,

    @SerializedName("total_tackle")
    private val totalTackle: Int,

    @SerializedName("total_clearance")
    private val totalClearance: Int,

    @SerializedName("att_obox_goal")
    private val attOboxGoal: Int,

    @SerializedName("att_ibox_target")
    private val attIboxTarget: Int,

    @SerializedName("corner_taken")
    private val cornerTaken: Int,

    @SerializedName("total_offside")
    private val totalOffside: Int,

    @SerializedName("possession_percentage")
    private val possessionPercentage: String,

    @SerializedName("blocked_scoring_att")
    private val blockedScoringAtt: Int,

    @SerializedName("shot_off_target")
    private val shotOffTarget: Int,

    @SerializedName("ontarget_scoring_att")
    private val onTargetScoringAtt: Int,

    @SerializedName("total_throws")
    private val totalThrows: Int,

    @SerializedName("total_yel_card")
    private val totalYellowCard: Int,

    @SerializedName("total_att_assist")
    private val totalAttAssist: Int,

    @SerializedName("penalty_conceded")
    private val penaltyConceded: Int,

    @SerializedName("second_yellow")
    private val secondYellow: Int,

    @SerializedName("total_red_card")
    private val totalRedCard: Int,

    @SerializedName("att_ibox_post")
    private val attIboxPost: Int,

    @SerializedName("att_freekick_total")
    private val attFreekickTotal: Int,

    @SerializedName("turnover")
    private val turnover: Int,

    @SerializedName("accurate_cross_nocorner")
    private val accurateCrossNocorner: Int,

    @SerializedName("total_scoring_att")
    private val totalAttempts: Int,

    @SerializedName("att_obox_post")
    private val attOboxPost: Int,

    @SerializedName("formation_used")
    private val formationUsed: Int

) : Parcelable {
    // Values are read back in exactly the order writeToParcel writes them: twenty ints, one
    // String, then sixteen ints. If the two orders differ by even one slot, every later value
    // lands in the wrong field and no error is raised. A null String read from the parcel becomes
    // "".
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    // The write order is the contract that the Parcel constructor reads back. possessionPercentage
    // is the 21st value and the only one written as a String.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalPass)
        parcel.writeInt(accuratePass)
        parcel.writeInt(wonTackle)
        parcel.writeInt(goalKicks)
        parcel.writeInt(accurateFwdZonePass)
        parcel.writeInt(accurateCross)
        parcel.writeInt(totalFwdZonePass)
        parcel.writeInt(totalCross)
        parcel.writeInt(attOboxMiss)
        parcel.writeInt(attOboxTarget)
        parcel.writeInt(attOboxBlocked)
        parcel.writeInt(attIboxMiss)
        parcel.writeInt(attIboxGoal)
        parcel.writeInt(attIboxBlocked)
        parcel.writeInt(totalTackle)
        parcel.writeInt(totalClearance)
        parcel.writeInt(attOboxGoal)
        parcel.writeInt(attIboxTarget)
        parcel.writeInt(cornerTaken)
        parcel.writeInt(totalOffside)
        parcel.writeString(possessionPercentage)
        parcel.writeInt(blockedScoringAtt)
        parcel.writeInt(shotOffTarget)
        parcel.writeInt(onTargetScoringAtt)
        parcel.writeInt(totalThrows)
        parcel.writeInt(totalYellowCard)
        parcel.writeInt(totalAttAssist)
        parcel.writeInt(penaltyConceded)
        parcel.writeInt(secondYellow)
        parcel.writeInt(totalRedCard)
        parcel.writeInt(attIboxPost)
        parcel.writeInt(attFreekickTotal)
        parcel.writeInt(turnover)
        parcel.writeInt(accurateCrossNocorner)
        parcel.writeInt(totalAttempts)
        parcel.writeInt(attOboxPost)
        parcel.writeInt(formationUsed)
    }

    // Returning 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The String is parsed again on every access; for example, "54.3" gives 54.3f. A value that is
    // not numeric, such as the "" fallback from an unparcelled null, makes toFloat throw
    // NumberFormatException.
    val possession get() = possessionPercentage.toFloat()

    // This and the getters below that map to a single field only rename a count and do no
    // arithmetic.
    val attempts get() = totalAttempts

    // Adds goals scored inside and outside the box; for example, 2 inside and 1 outside gives 3.
    val goals get() = attIboxGoal + attOboxGoal

    val fouls get() = penaltyConceded

    val tackles get() = totalTackle

    // Adds the on-target attempts from inside and outside the box. For example, 4 and 2 give 6.
    val saves get() = attIboxTarget + attOboxTarget

    val shotsBlocked get() = blockedScoringAtt

    val shotsOnTarget get() = onTargetScoringAtt

    val shotsOffTarget get() = shotOffTarget

    val corners get() = cornerTaken

    val offsides get() = totalOffside

    val yellowCards get() = totalYellowCard

    val redCards get() = totalRedCard

    val clearance get() = totalClearance

    // Sums all five inside-box attempt outcomes. For example, miss 3, post 1, target 2, goal 1 and
    // blocked 2 give 9.
    val inside get() = attIboxMiss + attIboxPost + attIboxTarget + attIboxGoal + attIboxBlocked

    // Uses the same five outcome categories as inside, taken from the outside-box counts.
    val outside get() = attOboxMiss + attOboxPost + attOboxTarget + attOboxGoal + attOboxBlocked

    // Android finds this companion through the CREATOR name when rebuilding a Stats from a Parcel.
    // It hands the work to the positional Parcel constructor.
    companion object CREATOR : Parcelable.Creator<Stats> {
        override fun createFromParcel(parcel: Parcel): Stats {
            return Stats(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<Stats?> {
            return arrayOfNulls(size)
        }
    }
}
