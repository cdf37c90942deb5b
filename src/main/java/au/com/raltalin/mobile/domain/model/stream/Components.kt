/*
 * Names the player, skin, playlist, bookmarks and captions components for a stream. Each is a
 * nullable string that defaults to empty when that argument is omitted. Gson maps the JSON keys,
 * while the Parcel constructor and writeToParcel keep the same five-field order.
 */
package au.com.raltalin.mobile.domain.model.stream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Components(
    @SerializedName("player")
    val player: String? = "",

    @SerializedName("skin")
    val skin: String? = "",

    @SerializedName("playlist")
    val playlist: String? = "",

    @SerializedName("bookmarks")
    val bookmarks: String? = "",

    @SerializedName("captions")
    val captions: String? = "",
) : Parcelable {
    /**
     * Takes whatever was written, so a null from writeToParcel stays null instead of falling back
     * to the empty-string default.
     */
    constructor(parcel: Parcel) : this(
        player = parcel.readString(),
        skin = parcel.readString(),
        playlist = parcel.readString(),
        bookmarks = parcel.readString(),
        captions = parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(player)
        parcel.writeString(skin)
        parcel.writeString(playlist)
        parcel.writeString(bookmarks)
        parcel.writeString(captions)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a static field of that name to rebuild the object
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Components> {
        override fun createFromParcel(parcel: Parcel): Components {
            return Components(parcel)
        }

        override fun newArray(size: Int): Array<Components?> {
            return arrayOfNulls(size)
        }
    }
}
