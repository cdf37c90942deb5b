/*
 * Wraps a nullable Story with an integer type and an optional string so the three can travel
 * through a Parcel.
 */
package au.com.raltalin.sports.modules.common.models

import android.os.Parcel
import android.os.Parcelable
import au.com.raltalin.mobile.domain.model.story.Story

data class StoryItem(
        var type: Int,
        val story: Story?,
        val extra: String? = null
) : Parcelable {

    /**
     * Reads the int, the Story and the string in the exact order writeToParcel writes them. The
     * Story class's loader lets the parcel rebuild it, and a null Story round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(Story::class.java.classLoader),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(story, flags)
        parcel.writeString(extra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryItem> {
        override fun createFromParcel(parcel: Parcel): StoryItem {
            return StoryItem(parcel)
        }

        override fun newArray(size: Int): Array<StoryItem?> {
            return arrayOfNulls(size)
        }
    }
}
