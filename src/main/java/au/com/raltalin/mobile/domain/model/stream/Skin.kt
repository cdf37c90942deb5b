package au.com.raltalin.mobile.domain.model.stream

import android.os.Parcel
import android.os.Parcelable

/**
 * The player config's skin; nothing reads its fields, so none are kept.
 */
class Skin() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<Skin> {
        override fun createFromParcel(parcel: Parcel): Skin = Skin(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Skin>(size)
    }
}
