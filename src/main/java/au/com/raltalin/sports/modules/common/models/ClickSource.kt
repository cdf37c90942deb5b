/*
 * Holds a click's title, type and placement, carries them through a Parcel, and turns them into a
 * map keyed under screen.clickSection.
 */
package au.com.raltalin.sports.modules.common.models

import android.os.Parcel
import android.os.Parcelable

data class ClickSource(var title: String, var type: String, var placement: String) : Parcelable {

    /**
     * Reads the three strings in the same order writeToParcel writes them. A null read becomes an
     * empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(placement)
    }

    override fun describeContents(): Int = 0

    private fun reset() {
        title = ""
        type = ""
        placement = ""
    }

    /**
     * Each read returns the three values and then clears all of them, so a second read returns
     * null. A blank title also yields null.
     */
    val toMap: Map<String, String>? get() {
        if (title.isBlank()) return null

        val map = mapOf(
            getClick("title") to title,
            getClick("type") to type,
            getClick("placement") to placement
        )
        reset()
        return map
    }

    private fun getClick(click: String): String = "screen.clickSection.$click"

    companion object CREATOR : Parcelable.Creator<ClickSource> {
        override fun createFromParcel(parcel: Parcel): ClickSource = ClickSource(parcel)

        override fun newArray(size: Int): Array<ClickSource?> = arrayOfNulls(size)
    }
}
