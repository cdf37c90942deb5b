/*
 * Describes one playable variant of a stream, read from JSON by Gson and sent between components
 * as a Parcelable. The property container takes the JSON name videoContainer, and format is the
 * only field that can be reassigned after construction.
 */
package au.com.raltalin.mobile.domain.model.stream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Rendition(
    @SerializedName(value = "url") val url: String  = "",
    @SerializedName(value = "quality") val quality: String? = null,
    @SerializedName(value = "videoContainer") val container: String? = null,
    @SerializedName(value = "format") var format: String? = null,
    @SerializedName(value = "streamType") val streamType : String? = "live",
    @SerializedName(value = "audioOnly") val audioOnly: Boolean? = false,
    @SerializedName(value = "keyUrl") val keyUrl: String? = null,
    @SerializedName(value = "certificateUrl") val certificateUrl: String? = null
) : Parcelable {
    /**
     * Every argument is passed explicitly, so a null streamType read back stays null, and the
     * "live" default applies only when a caller omits the argument.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(quality)
        parcel.writeString(container)
        parcel.writeString(format)
        parcel.writeString(streamType)
        parcel.writeValue(audioOnly)
        parcel.writeString(keyUrl)
        parcel.writeString(certificateUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Rendition> {
        override fun createFromParcel(parcel: Parcel): Rendition {
            return Rendition(parcel)
        }

        override fun newArray(size: Int): Array<Rendition?> {
            return arrayOfNulls(size)
        }
    }
}
