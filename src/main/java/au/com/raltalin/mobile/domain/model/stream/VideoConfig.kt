/*
 * Holds a video's player configuration as parsed from JSON by Gson, with every field optional, and
 * lets it travel between Android components as a Parcelable. writeToParcel flattens the five
 * nested objects and four strings into a Parcel. The Parcel constructor, reached through CREATOR,
 * reads them back, so both sides must keep the same field order.
 */
package au.com.raltalin.mobile.domain.model.stream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data model class for video configuration
 */
data class VideoConfig (
    @SerializedName("skin") val skin: Skin? = null,
    @SerializedName("components") val components: Components? = null,
    @SerializedName("media") val media: Media? = null,
    @SerializedName("ads") val ads: Ads? = null,
    @SerializedName("analytics") val analytics: Analytics? = null,
    @SerializedName("sessionDataUrl") val sessionDataUrl: String? = null,
    @SerializedName("streamId") val streamId: String? = null,
    @SerializedName("videoId") val videoId : String? = null,
    @SerializedName("adsTag") val adsTag: String? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, loading each nested type
     * with its own class loader; a null that was written comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Skin::class.java.classLoader),
        parcel.readParcelable(Components::class.java.classLoader),
        parcel.readParcelable(Media::class.java.classLoader),
        parcel.readParcelable(Ads::class.java.classLoader),
        parcel.readParcelable(Analytics::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Adding, removing or reordering a field here needs the same change in the Parcel constructor,
     * or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(skin, flags)
        parcel.writeParcelable(components, flags)
        parcel.writeParcelable(media, flags)
        parcel.writeParcelable(ads, flags)
        parcel.writeParcelable(analytics, flags)
        parcel.writeString(sessionDataUrl)
        parcel.writeString(streamId)
        parcel.writeString(videoId)
        parcel.writeString(adsTag)
    }

    override fun describeContents() = 0

    /**
     * Android looks up a static field named CREATOR to rebuild instances, so the companion must
     * keep this name.
     */
    companion object CREATOR : Parcelable.Creator<VideoConfig> {
        override fun createFromParcel(parcel: Parcel) = VideoConfig(parcel)
        override fun newArray(size: Int) = arrayOfNulls<VideoConfig>(size)
    }
}
