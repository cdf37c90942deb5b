/*
 * Carries the stream endpoint's answer from JSON between Android components as a Parcelable: three
 * nullable strings followed by an optional nested VideoFeed, in one order shared by writer and
 * reader.
 */
package au.com.raltalin.mobile.domain.model.stream

import android.os.Parcel
import android.os.Parcelable
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import com.google.gson.annotations.SerializedName

/**
 * Answer of the video stream endpoint: name "Error" or an error text when the stream can't be
 * played, else the player config address in contentUrl.
 */
data class StreamResponse @JvmOverloads constructor(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("contentUrl")
    val contentUrl: String? = null,
    @SerializedName("videoFeed")
    val videoFeed: VideoFeed? = null
) : Parcelable {

    /**
     * The VideoFeed class loader lets the nested Parcelable's class be found while unparceling; a
     * null videoFeed was written as a null marker and comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(VideoFeed::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(error)
        parcel.writeString(contentUrl)
        // writeParcelable records the feed's class name before its fields, which readParcelable
        // then resolves with the loader above.
        parcel.writeParcelable(videoFeed, flags)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<StreamResponse> {
        override fun createFromParcel(parcel: Parcel): StreamResponse = StreamResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<StreamResponse>(size)
    }
}
