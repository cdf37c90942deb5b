/*
 * Parcelable value holding a video track's bitrate, codecs, MIME type and URL. writeToParcel
 * writes an int and then three strings, and the Parcel constructor reads them back in that same
 * order, so adding or reordering a field means changing both. CREATOR rebuilds instances from a
 * parcel.
 */
package au.com.raltalin.mobile.hellstone

import android.os.Parcel
import android.os.Parcelable

data class VideoTrack @JvmOverloads constructor(
	val bitrate: Int = 0,
	val codecs: String? = "",
	val mimeType: String? = "",
	var url: String? = null
	) : Parcelable
{
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(bitrate)
		parcel.writeString(codecs)
		parcel.writeString(mimeType)
		parcel.writeString(url)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<VideoTrack> {
		override fun createFromParcel(parcel: Parcel): VideoTrack {
			return VideoTrack(parcel)
		}

		override fun newArray(size: Int): Array<VideoTrack?> {
			return arrayOfNulls(size)
		}
	}
}
