/*
 * Wraps a named, typed list of VideoFeed items that Gson reads from itemListElement, with an
 * optional program name. The object is written to a Parcel in the order type, name, videos,
 * programName.
 */
package au.com.raltalin.mobile.domain.model.video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Model for video response dto object
 */
data class VideoResponse(
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("itemListElement") val videos: List<VideoFeed>,
    @SerializedName("programName")
    val programName: String? = null,
) : Parcelable {
    /**
     * The non-null fields fall back to an empty string or an empty list if the Parcel yields null,
     * and programName stays nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createTypedArrayList(VideoFeed.CREATOR) ?: listOf(),
        parcel.readString(),
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeTypedList(videos)
        parcel.writeString(programName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoResponse> {
        override fun createFromParcel(parcel: Parcel): VideoResponse = VideoResponse(parcel)

        override fun newArray(size: Int): Array<VideoResponse?> = arrayOfNulls(size)
    }
}
