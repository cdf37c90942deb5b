/*
 * Holds the taxonomy lists that Gson maps from JSON keys such as genre or footballTeam, plus a
 * useType string, and carries them through an Android Parcel. writeToParcel writes the ten lists
 * and then the string, and the Parcel constructor reads them back in that same order, so the two
 * must change together.
 */
package au.com.raltalin.mobile.domain.model.video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Grouping in structured taxonomy data structure
 */
data class Taxonomy(
    @SerializedName("genre")
    val genre: List<Entry>?,
    @SerializedName("subGenre")
    val subGenre: List<Entry>?,
    @SerializedName("channel")
    val channel: List<Entry>?,
    @SerializedName("grouping")
    val grouping: List<Entry>?,
    @SerializedName("footballCompetition")
    val competition: List<Entry>?,
    @SerializedName("footballTeam")
    val team: List<Entry>?,
    @SerializedName("footballMatches")
    val match: List<Entry>?,
    @SerializedName("footballRound")
    val round: List<Entry>?,
    @SerializedName("section")
    val section: List<Entry>?,
    @SerializedName("subject")
    val subject: List<Entry>?,
    @SerializedName("useType")
    val useType: String?,
) : Parcelable {
    /**
     * Reads ten typed lists and then one string, matching the write order field by field; a list
     * written as null comes back as null, so a missing list stays missing.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(Entry.CREATOR),
        parcel.createTypedArrayList(Entry.CREATOR),
        parcel.createTypedArrayList(Entry.CREATOR),
        parcel.createTypedArrayList(Entry.CREATOR),
        parcel.createTypedArrayList(Entry.CREATOR),
        parcel.createTypedArrayList(Entry.CREATOR),
        parcel.createTypedArrayList(Entry.CREATOR),
        parcel.createTypedArrayList(Entry.CREATOR),
        parcel.createTypedArrayList(Entry.CREATOR),
        parcel.createTypedArrayList(Entry.CREATOR),
        parcel.readString(),
    ) {}

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Each writeTypedList here pairs with one createTypedArrayList in the Parcel constructor,
        // and reordering one side alone shifts every later field.
        parcel.writeTypedList(genre)
        parcel.writeTypedList(subGenre)
        parcel.writeTypedList(channel)
        parcel.writeTypedList(grouping)
        parcel.writeTypedList(competition)
        parcel.writeTypedList(team)
        parcel.writeTypedList(match)
        parcel.writeTypedList(round)
        parcel.writeTypedList(section)
        parcel.writeTypedList(subject)
        parcel.writeString(useType)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up this static CREATOR to rebuild a Taxonomy from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Taxonomy> {
        override fun createFromParcel(parcel: Parcel): Taxonomy = Taxonomy(parcel)

        override fun newArray(size: Int): Array<Taxonomy?> = arrayOfNulls(size)
    }
}
