/*
 * Models a competition from JSON that is passed between Android components as a Parcelable;
 * writeToParcel and the Parcel constructor must keep the same field order and encodings, and a
 * null name reads back as the empty string.
 */
package au.com.raltalin.mobile.domain.model.sport

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A competition; id is its stats (gsm) id.
 */
data class League(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("isActive")
    val isActive: Boolean = false,
    @SerializedName("isVisibleInMenu")
    val isVisibleInMenu: Boolean = false,
    @SerializedName("isVisibleInStanding")
    val isVisibleInStanding: Boolean = false,
    @SerializedName("seasonId")
    val seasonId: String? = null,
    @SerializedName("category")
    val category: String? = null
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the value with its type, so a null id reads back as null instead of 0.
        parcel.writeValue(id)
        parcel.writeString(name)
        // Each flag takes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeByte(if (isVisibleInMenu) 1 else 0)
        parcel.writeByte(if (isVisibleInStanding) 1 else 0)
        parcel.writeString(seasonId)
        parcel.writeString(category)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<League> {
        override fun createFromParcel(parcel: Parcel): League = League(parcel)
        override fun newArray(size: Int) = arrayOfNulls<League>(size)
    }
}
