/*
 * Holds a story vocabulary's name, machine name and authority URI. Gson fills it from JSON keys,
 * and it passes between Android components as a Parcelable. The Parcel constructor, reached
 * through CREATOR, reads the three strings back in the same order that writeToParcel writes them.
 */
package au.com.raltalin.mobile.domain.model.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Vocabulary object within Story
 */
data class Vocabulary @JvmOverloads constructor(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("machineName")
    val machineName: String? = null,

    @SerializedName("authorityUri")
    val authorityUri: String? = null
) : Parcelable {
    /**
     * Reads values back in writeToParcel's order, so a null that was written comes back as null
     * rather than taking the constructor default.
     */
    constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        machineName = parcel.readString(),
        authorityUri = parcel.readString()
    )

    /**
     * This field order is the wire format. Reordering it without changing the Parcel constructor
     * to match swaps values between fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(machineName)
        parcel.writeString(authorityUri)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Vocabulary> {
        override fun createFromParcel(parcel: Parcel): Vocabulary {
            return Vocabulary(parcel)
        }

        override fun newArray(size: Int): Array<Vocabulary?> {
            return arrayOfNulls(size)
        }
    }
}
