/*
 * Models one match record that Gson maps from JSON. Each @SerializedName binds a JSON key to a
 * property: "team_A_*" keys fill the home-team fields, "team_B_*" keys fill the away-team fields,
 * and "fs_A" and "fs_B" fill the two scores. The nested "tx" object becomes a TxMatch. The class
 * also implements Parcelable. writeToParcel writes sixteen strings and then the TxMatch in a fixed
 * order, the Parcel constructor reads them back in that order, and CREATOR uses that constructor
 * to rebuild instances.
 */
package au.com.raltalin.sports.domain.models.banner

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TxBannerResponse(
    @SerializedName("matches_gsm_id")
    val gmsId: String,
    @SerializedName("matches_id")
    val matchId: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("time_utc")
    val timeUtc: String?,
    @SerializedName("curr_minute")
    val timePassed: String?,
    @SerializedName("venue")
    val venue: String?,
    @SerializedName("team_A_id")
    val homeTeamId: String?,
    @SerializedName("team_A_name")
    val homeTeamName: String,
    @SerializedName("fs_A")
    val homeTeamScore: String?,
    @SerializedName("team_B_id")
    val awayTeamId: String?,
    @SerializedName("team_B_name")
    val awayTeamName: String,
    @SerializedName("fs_B")
    val awayTeamScore: String?,
    @SerializedName("match_name")
    val matchName: String?,
    @SerializedName("competition_id")
    val competitionId: String?,
    @SerializedName("competition_gsm_id")
    val competitionGsmId: String?,
    @SerializedName("competition_name")
    val competitionName: String?,
    @SerializedName("tx")
    val match: TxMatch?
): Parcelable {
    /**
     * The read order must match writeToParcel exactly. gmsId and both team names are non-null, so
     * a null read for any of them becomes "". The TxMatch is read with its own class loader so its
     * CREATOR can be found, and it is read last because it is written last.
     */
    constructor(parcel: Parcel) : this(
        gmsId = parcel.readString() ?: "",
        matchId = parcel.readString(),
        status = parcel.readString(),
        timeUtc = parcel.readString(),
        timePassed = parcel.readString(),
        venue = parcel.readString(),
        homeTeamId = parcel.readString(),
        homeTeamName = parcel.readString() ?: "",
        homeTeamScore = parcel.readString(),
        awayTeamId = parcel.readString(),
        awayTeamName = parcel.readString() ?: "",
        awayTeamScore = parcel.readString(),
        matchName = parcel.readString(),
        competitionId = parcel.readString(),
        competitionGsmId = parcel.readString(),
        competitionName = parcel.readString(),
        match = parcel.readParcelable(TxMatch::class.java.classLoader)
    )

    /**
     * Every string field is written in the order the constructor reads them. Inserting or
     * reordering a line here without the same change there would shift every field that follows
     * it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gmsId)
        parcel.writeString(matchId)
        parcel.writeString(status)
        parcel.writeString(timeUtc)
        parcel.writeString(timePassed)
        parcel.writeString(venue)
        parcel.writeString(homeTeamId)
        parcel.writeString(homeTeamName)
        parcel.writeString(homeTeamScore)
        parcel.writeString(awayTeamId)
        parcel.writeString(awayTeamName)
        parcel.writeString(awayTeamScore)
        parcel.writeString(matchName)
        parcel.writeString(competitionId)
        parcel.writeString(competitionGsmId)
        parcel.writeString(competitionName)
        // The nested TxMatch is written with the same flags, and a null match is allowed here.
        parcel.writeParcelable(match, flags)
    }

    /**
     * Returning 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<TxBannerResponse> {
        override fun createFromParcel(parcel: Parcel): TxBannerResponse {
            return TxBannerResponse(parcel)
        }

        /**
         * Allocates the null-filled array that the Parcelable framework then fills with instances.
         */
        override fun newArray(size: Int): Array<TxBannerResponse?> {
            return arrayOfNulls(size)
        }
    }
}
