/*
 * Pairs a name with an optional Vocabulary, both mapped from JSON by Gson, and parcels them so a
 * Term can pass between Android components.
 */
package au.com.raltalin.mobile.domain.model.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Term @JvmOverloads constructor(
    @SerializedName("name")
    val name: String,
    @SerializedName("vocabulary")
    val vocabulary: Vocabulary? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readParcelable(Vocabulary::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeParcelable(vocabulary, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Term> {
        override fun createFromParcel(parcel: Parcel) = Term(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Term>(size)
    }
}
