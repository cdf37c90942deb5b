/*
 * Describes one thumbnail image by name, encoding format, content URL and pixel size, and carries
 * it through a Parcel. Width and height arrive as nullable doubles and are exposed as whole-pixel
 * ints.
 */
package au.com.raltalin.mobile.domain.model.video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Model for dto thumbnail
 */
data class Thumbnail @JvmOverloads constructor(
    @SerializedName("name")
    val name: String,
    @SerializedName("encodingFormat")
    val format: String?,
    @SerializedName("contentUrl")
    val url: String?,
    @SerializedName("width")
    private val widthPixels: Double? = 0.0,
    @SerializedName("height")
    private val heightPixels: Double? = 0.0,
) : Parcelable {
    /**
     * A null name read back becomes an empty string because name is non-null, while readValue
     * restores null sizes because writeValue records a type tag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
    ) {}

    /**
     * Truncates toward zero and falls back to 0 on null, so a width of 120.9 gives 120.
     */
    val width: Int get() = widthPixels?.toInt() ?: 0
    val height: Int get() = heightPixels?.toInt() ?: 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(name)
        parcel.writeString(format)
        parcel.writeString(url)
        parcel.writeValue(widthPixels)
        parcel.writeValue(heightPixels)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Thumbnail> {
        override fun createFromParcel(parcel: Parcel): Thumbnail = Thumbnail(parcel)

        override fun newArray(size: Int): Array<Thumbnail?> = arrayOfNulls(size)
    }
}
