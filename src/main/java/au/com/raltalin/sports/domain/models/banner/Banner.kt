/*
 * Holds one match's banner data: team names, scores, title, elapsed minutes, start and end times
 * and an mpxId, all as strings. It implements Parcelable so it can be passed between Android
 * components. writeToParcel writes the nine fields in a fixed order, the Parcel constructor reads
 * them back in that same order, and CREATOR calls that constructor to rebuild each instance.
 */
package au.com.raltalin.sports.domain.models.banner

import android.os.Parcel
import android.os.Parcelable

data class Banner(
    val homeTeamName: String, val awayTeamName: String,
    val homeTeamScore: String?, val awayTeamScore: String?,
    val matchTitle: String?, val elapseMinutes: String?,
    val startTime: String?, val endTime: String?,
    val mpxId: String?
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. The two team names are
     * non-null, so a null read from the parcel becomes "".
     */
    constructor(parcel: Parcel) : this(
        homeTeamName = parcel.readString() ?: "",
        awayTeamName = parcel.readString() ?: "",
        homeTeamScore = parcel.readString(),
        awayTeamScore = parcel.readString(),
        matchTitle = parcel.readString(),
        elapseMinutes = parcel.readString(),
        startTime = parcel.readString(),
        endTime = parcel.readString(),
        mpxId = parcel.readString()
    )

    /**
     * Adding a field means writing it here and reading it in the constructor at the same position,
     * or every later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(homeTeamName)
        parcel.writeString(awayTeamName)
        parcel.writeString(homeTeamScore)
        parcel.writeString(awayTeamScore)
        parcel.writeString(matchTitle)
        parcel.writeString(elapseMinutes)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(mpxId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            return Banner(parcel)
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }
}
