/*
 * Describes a video from JSON: an id, title, duration, availability and expiry dates and two
 * thumbnail URLs, all kept as strings. It parcels the seven fields in constructor order, and the
 * four private ones are exposed through getters that turn null into an empty string, so callers of
 * those getters never get null.
 */
package au.com.raltalin.mobile.domain.model.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Video @JvmOverloads constructor(
    @SerializedName("mpxId")
    val mpxId: String,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("availableDate")
    private val available: String? = null,
    @SerializedName("expirationDate")
    private val expiration: String? = null,
    @SerializedName("thumbnailUrl")
    private val thumbnail: String? = null,
    @SerializedName("thumbnailLargeUrl")
    private val thumbnailLarge: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Write order must match the parcel constructor: id, title, duration, available, expiration,
     * thumbnail, large thumbnail.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mpxId)
        parcel.writeString(title)
        parcel.writeString(duration)
        parcel.writeString(available)
        parcel.writeString(expiration)
        parcel.writeString(thumbnail)
        parcel.writeString(thumbnailLarge)
    }

    val availableDate: String
        get() = available ?: ""
    val expireDate: String
        get() = expiration ?: ""
    val thumbnailUrl: String
        get() = thumbnail ?: ""
    val thumbnailLargeUrl: String
        get() = thumbnailLarge ?: ""

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video = Video(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Video>(size)
    }
}
