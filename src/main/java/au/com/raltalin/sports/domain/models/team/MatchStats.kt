/*
 * Pairs season-wide and single-match Stats, maps them from JSON through Gson and passes them
 * between Android components as a Parcelable.
 */
package au.com.raltalin.sports.domain.models.team

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MatchStats(
    @SerializedName("seasonal_stats")
    val seasonStats: Stats?,
    @SerializedName("match_stats")
    val matchStats: Stats?
) : Parcelable {
    /**
     * Reads season stats and then match stats, the same order writeToParcel uses; swapping either
     * order swaps the two fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Stats::class.java.classLoader),
        parcel.readParcelable(Stats::class.java.classLoader)
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Either value may be null, and writeParcelable and readParcelable carry a null through.
        parcel.writeParcelable(seasonStats, flags)
        parcel.writeParcelable(matchStats, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchStats> {
        override fun createFromParcel(parcel: Parcel): MatchStats {
            return MatchStats(parcel)
        }

        override fun newArray(size: Int): Array<MatchStats?> {
            return arrayOfNulls(size)
        }
    }
}
