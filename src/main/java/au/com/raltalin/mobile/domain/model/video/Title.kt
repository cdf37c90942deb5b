/*
 * Pairs a nullable title and subtitle from JSON and passes them through a Parcel as two strings.
 */
package au.com.raltalin.mobile.domain.model.video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Held to deserialize a dto title and subtitle
 */
data class Title(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
) : Parcelable {
    /**
     * Reads title and then subtitle, the same order writeToParcel uses, and a string written as
     * null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    ) {}

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Title> {
        override fun createFromParcel(parcel: Parcel): Title = Title(parcel)

        override fun newArray(size: Int): Array<Title?> = arrayOfNulls(size)
    }
}
