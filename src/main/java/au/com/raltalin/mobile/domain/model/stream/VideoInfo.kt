/*
 * Carries a stream URL and its IDs between Android components as a Parcelable, written and read
 * back field by field in one fixed order.
 */
package au.com.raltalin.mobile.domain.model.stream

import android.os.Parcel
import android.os.Parcelable

/**
 * Data model class for video information
 */
data class VideoInfo(
    val streamUrl: String,
    val streamId : String,
    val videoId : String?
):Parcelable{
    /**
     * A null read for either non-null field becomes an empty string, so those fields never hold
     * null, while videoId may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(streamUrl)
        parcel.writeString(streamId)
        parcel.writeString(videoId)

    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(parcel: Parcel) = VideoInfo(parcel)
        override fun newArray(size: Int) = arrayOfNulls<VideoInfo>(size)
    }
}
