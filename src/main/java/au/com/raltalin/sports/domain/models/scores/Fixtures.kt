/*
 * Carries one section title with its fixtures and makes them Parcelable so they can travel in a
 * Bundle or Intent; the parcel constructor must read back in the same order that writeToParcel
 * writes.
 */
package au.com.raltalin.sports.domain.models.scores

import android.os.Parcel
import android.os.Parcelable

/**
 * The fixtures shown under one section title.
 */
data class Fixtures(val section: String, val fixtures: List<Fixture>?) : Parcelable {

    /**
     * Reads the section and then the typed list; a null section string becomes empty, and a list
     * written as null comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createTypedArrayList(Fixture.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(section)
        parcel.writeTypedList(fixtures)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Fixtures> {
        override fun createFromParcel(parcel: Parcel): Fixtures = Fixtures(parcel)

        override fun newArray(size: Int): Array<Fixtures?> = arrayOfNulls(size)
    }
}
