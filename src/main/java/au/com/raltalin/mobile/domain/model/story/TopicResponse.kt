/*
 * Wraps the Gson "response" object as Topics and parcels it as a single nested Parcelable, which
 * may be null.
 */
package au.com.raltalin.mobile.domain.model.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TopicResponse(
    @SerializedName("response")
    val topics: Topics? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Topics::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(topics, flags)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<TopicResponse> {
        override fun createFromParcel(parcel: Parcel): TopicResponse = TopicResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TopicResponse>(size)
    }
}
