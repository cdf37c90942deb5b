/*
 * Carries a slide's title string resource and a drawable name through a Bundle as a Parcelable.
 * The Parcel constructor must read fields in the order writeToParcel writes them: int, then
 * string.
 */
package au.com.raltalin.sports.modules.tutorial

import android.os.Parcel
import android.os.Parcelable

data class SlideInfo(val titleRes:Int, val drawableRes:String):Parcelable {

    constructor(parcel:Parcel):this(
        parcel.readInt(),
        parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleRes)
        parcel.writeString(drawableRes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<SlideInfo> {
        override fun createFromParcel(parcel: Parcel): SlideInfo
                = SlideInfo(parcel)

        override fun newArray(size: Int): Array<SlideInfo?> = arrayOfNulls(size)
    }

}
