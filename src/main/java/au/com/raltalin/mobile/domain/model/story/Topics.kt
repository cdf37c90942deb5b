/*
 * Holds a total count kept as a string and the list of stories from JSON "content", and parcels
 * the total first, then the stories as a typed list.
 */
package au.com.raltalin.mobile.domain.model.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Topics @JvmOverloads constructor(
    @SerializedName("total")
    val total: String? = null,
    @SerializedName("content")
    val stories: List<Story>? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Story)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(total)
        parcel.writeTypedList(stories)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<Topics> {
        override fun createFromParcel(parcel: Parcel): Topics = Topics(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Topics>(size)
    }
}
