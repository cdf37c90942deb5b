/*
 * Carries the playback settings for one media item, built from JSON by Gson through the serialized
 * names and passed between Android components as a Parcelable. The parcel constructor must read
 * fields in the same order that writeToParcel writes them. The rendition and tracking lists are
 * rebuilt through the creator object passed for each element type.
 */
package au.com.raltalin.mobile.domain.model.stream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Media(
    @SerializedName(value = "duration") val duration : Double = 0.0,
    @SerializedName(value = "autoplay") val autoPlay: Boolean? = false,
    @SerializedName(value = "staticImage") val staticImage : String? = "",
    @SerializedName(value = "downloadButton") val downloadButton : Boolean? = false,
    @SerializedName(value = "shareButton") val shareButton : Boolean? = false,
    @SerializedName(value = "renditions") val renditions : List<Rendition>? = null,
    @SerializedName(value = "trackingUrls") val trackingUrls: List<TrackingUrl>? = null,
    @SerializedName(value = "title") val title: String? = ""
) : Parcelable {
    /**
     * Nullable booleans are read with readValue, so a null stored by writeValue comes back as null
     * rather than false. The order here mirrors writeToParcel, and any change on one side shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.createTypedArrayList(Rendition),
        parcel.createTypedArrayList(TrackingUrl),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(duration)
        parcel.writeValue(autoPlay)
        parcel.writeString(staticImage)
        parcel.writeValue(downloadButton)
        parcel.writeValue(shareButton)
        parcel.writeTypedList(renditions)
        parcel.writeTypedList(trackingUrls)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            return Media(parcel)
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }
}
