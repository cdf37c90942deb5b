/*
 * Wraps a nullable list of Title entries from JSON and makes it Parcelable by writing the list
 * with writeTypedList and rebuilding it through Title.CREATOR.
 */
package au.com.raltalin.mobile.domain.model.video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The titles and subtitles a video is shown with
 */
data class DisplayTitles(
    @SerializedName("titles") val titles: List<Title>?,
) : Parcelable {
    /**
     * A null list was written as a marker and comes back as null, not empty.
     */
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(Title.CREATOR))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(titles)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DisplayTitles> {
        override fun createFromParcel(parcel: Parcel): DisplayTitles = DisplayTitles(parcel)

        override fun newArray(size: Int): Array<DisplayTitles?> = arrayOfNulls(size)
    }
}
