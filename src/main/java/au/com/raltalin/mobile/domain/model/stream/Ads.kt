/*
 * Describes a stream's ad settings: the ad type, the playlist URL, two seek-related flags and
 * nested ad controls. Gson fills it from JSON keys. It travels through a Parcel, with
 * writeToParcel and the Parcel constructor handling fields in the same order and the nested
 * Controls written and read as its own Parcelable.
 */
package au.com.raltalin.mobile.domain.model.stream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Ads object within Stream
 */
data class Ads(
    @SerializedName("type")
    val type: String? = "preroll",

    @SerializedName("playlistUrl")
    val playList: String? = null,

    @SerializedName("skipAdsDuringSeek")
    val skipAdsDuringSeek: Boolean? = false,

    @SerializedName("playLastSkippedAd")
    val playLastSkippedAd: Boolean? = false,

    @SerializedName("controls")
    val controls: Controls? = null,
) : Parcelable {
    /**
     * Booleans go through readValue because writeValue stores a type tag, so a written null is
     * read back as null rather than false. The as? cast also gives null if the tag holds another
     * type.
     */
    constructor(parcel: Parcel) : this(
        type = parcel.readString(),
        playList = parcel.readString(),
        skipAdsDuringSeek = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        playLastSkippedAd = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        controls = parcel.readParcelable(Controls::class.java.classLoader),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(playList)
        parcel.writeValue(skipAdsDuringSeek)
        parcel.writeValue(playLastSkippedAd)
        // Writes the class name of Controls before its fields, so the reader needs a class loader
        // that can load Controls. A null controls is written as a null name and read back as null.
        parcel.writeParcelable(controls, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ads> {
        override fun createFromParcel(parcel: Parcel): Ads {
            return Ads(parcel)
        }

        override fun newArray(size: Int): Array<Ads?> {
            return arrayOfNulls(size)
        }
    }
}
