/*
 * Maps JSON "urlPath" and "status" via Gson and parcels both as strings; the path stays private
 * and is read through slug, which never returns null.
 */
package au.com.raltalin.mobile.domain.model.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StorySlug @JvmOverloads constructor(
    @SerializedName("urlPath")
    private val urlPath: String? = null,
    @SerializedName("status")
    val status: String? = null
) : Parcelable {

    /**
     * Both strings come back in write order, path then status, and a null that was written reads
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urlPath)
        parcel.writeString(status)
    }

    val slug: String
        get() = urlPath ?: ""

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<StorySlug> {
        override fun createFromParcel(parcel: Parcel): StorySlug = StorySlug(parcel)
        override fun newArray(size: Int) = arrayOfNulls<StorySlug>(size)
    }
}
