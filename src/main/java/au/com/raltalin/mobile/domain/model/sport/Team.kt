/*
 * Models a team from JSON and passes it between Android components as a Parcelable, writing its
 * id, name, active flag and competition id in one fixed order.
 */
package au.com.raltalin.mobile.domain.model.sport

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A team; competitionId is the id of the league it plays in.
 */
data class Team(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("isActive")
    val isActive: Boolean = false,
    @SerializedName("competitionId")
    val competitionId: Int = 0
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id and competitionId are non-null ints, so they go through writeInt with no null marker,
        // unlike League's nullable id.
        parcel.writeInt(id)
        parcel.writeString(name)
        // Active becomes 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeInt(competitionId)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel): Team = Team(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Team>(size)
    }
}
