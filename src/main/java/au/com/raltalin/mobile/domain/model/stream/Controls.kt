/*
 * Holds three ad control flags, pause, seek and stop, each a nullable Boolean that defaults to
 * false. Ads writes and reads it as a nested Parcelable. Here each flag goes through writeValue
 * and readValue so that a null flag stays null across the round trip.
 */
package au.com.raltalin.mobile.domain.model.stream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Ads.Controls object within Stream
 */
class Controls(
    @SerializedName("pause")
    val pause: Boolean? = false,

    @SerializedName("seek")
    val seek: Boolean? = false,

    @SerializedName("stop")
    val stop: Boolean? = false,
) : Parcelable {
    /**
     * Reads the flags in pause, seek, stop order to match writeToParcel. Any non-Boolean value
     * becomes null through the as? cast.
     */
    constructor(parcel: Parcel) : this(
        pause = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        seek = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        stop = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(pause)
        parcel.writeValue(seek)
        parcel.writeValue(stop)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Controls> {
        override fun createFromParcel(parcel: Parcel): Controls {
            return Controls(parcel)
        }

        override fun newArray(size: Int): Array<Controls?> {
            return arrayOfNulls(size)
        }
    }
}
