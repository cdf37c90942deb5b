/*
 * Carries a titled list of stories that Gson fills from JSON, taking the list from either
 * "curatedContent" or "content", and flattens it into an Android Parcel so it can pass between
 * components.
 */
package au.com.raltalin.mobile.domain.model.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoriesResponse @JvmOverloads constructor(
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName(value = "curatedContent", alternate = ["content"])
    val stories: List<Story>? = null
) : Parcelable {
    /**
     * Fields must be read in the same order writeToParcel writes them: title, uuid, then stories.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(Story)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(uuid)
        // A null stories list is written as a null marker and read back as null.
        parcel.writeTypedList(stories)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoriesResponse> {
        override fun createFromParcel(parcel: Parcel): StoriesResponse {
            return StoriesResponse(parcel)
        }

        override fun newArray(size: Int): Array<StoriesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
