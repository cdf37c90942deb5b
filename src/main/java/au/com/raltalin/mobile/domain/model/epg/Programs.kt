/*
 * Wraps one nullable list of Program entries parsed from JSON and makes it Parcelable by writing
 * the list with writeTypedList and rebuilding it through Program.CREATOR, so Program has to stay
 * Parcelable.
 */
package au.com.raltalin.mobile.domain.model.epg

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One day of the guide with its programs
 */
data class Programs @JvmOverloads constructor(
    @SerializedName("programs") val programs: List<Program>? = null,
) : Parcelable {
    /**
     * A null list was written as a marker and comes back as null here, not as an empty list.
     */
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(Program.CREATOR))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(programs)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Programs> {
        override fun createFromParcel(parcel: Parcel): Programs = Programs(parcel)

        override fun newArray(size: Int): Array<Programs?> = arrayOfNulls(size)
    }
}
