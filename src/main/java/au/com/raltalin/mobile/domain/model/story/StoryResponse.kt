/*
 * Maps a Gson story payload (JSON "document" and "urlPath") and carries it between Android
 * components as a Parcelable, with slug turning a missing path into an empty string.
 */
package au.com.raltalin.mobile.domain.model.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoryResponse @JvmOverloads constructor(
    @SerializedName("document")
    val story: Story? = null,
    @SerializedName("urlPath")
    private val urlPath: String? = null
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them, story then path; reordering either
     * side misaligns them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Story::class.java.classLoader),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(story, flags)
        parcel.writeString(urlPath)
    }

    val slug: String
        get() = urlPath ?: ""

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<StoryResponse> {
        override fun createFromParcel(parcel: Parcel): StoryResponse = StoryResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<StoryResponse>(size)
    }
}
