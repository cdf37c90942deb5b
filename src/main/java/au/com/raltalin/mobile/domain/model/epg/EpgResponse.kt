/*
 * Gson-mapped response carrying a list of Programs from the JSON key days, plus optional paging
 * links, filters, and genre and location lookup maps, which can also be sent through an Android
 * Parcel. writeToParcel and the Parcel constructor handle the same fields in the same order, so
 * adding or moving a field means changing both together. @JvmOverloads gives Java callers
 * constructors that leave trailing optional fields at null.
 */
package au.com.raltalin.mobile.domain.model.epg

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class EpgResponse @JvmOverloads constructor(
    @SerializedName("days") val programs: List<Programs>,
    @SerializedName("genre") val genre: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("sublocation") val sublocation: String? = null,
    @SerializedName("startTimestamp") val startTime: String? = null,
    @SerializedName("day") val day: String? = null,
    @SerializedName("sublocations") val sublocations: List<String>? = null,
    @SerializedName("prevLink") val prevLink: String? = null,
    @SerializedName("nextLink") val nextLink: String? = null,
    @SerializedName("genres") val genres: MutableMap<String, Genre>? = null,
    @SerializedName("locations") val locations: MutableMap<String, Location>? = null
) : Parcelable {
    /**
     * A null program list reads back as an empty list because programs is non-null; the
     * suppression covers casting the freshly filled HashMaps to MutableMap.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(Programs.CREATOR) ?: emptyList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readByte() != 1.toByte()) null else
            (HashMap<String, Genre>() as Map<String, Genre>).also {
                // A presence byte of 1 means a map follows; readMap fills the new HashMap, using
                // Genre's class loader to rebuild its values.
                parcel.readMap(it, Genre::class.java.classLoader)
            }
                as MutableMap<String, Genre>,
        if (parcel.readByte() != 1.toByte()) null else
            (HashMap<String, Location>() as Map<String, Location>).also {
                // Same pattern for locations, using Location's class loader.
                parcel.readMap(it, Location::class.java.classLoader)
            }
                as MutableMap<String, Location>
    )

    /**
     * Writes fields in declaration order so the Parcel constructor can read them back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(programs)
        parcel.writeString(genre)
        parcel.writeString(location)
        parcel.writeString(sublocation)
        parcel.writeString(startTime)
        parcel.writeString(day)
        parcel.writeStringList(sublocations)
        parcel.writeString(prevLink)
        parcel.writeString(nextLink)
        // Each map is preceded by a presence flag: 1 when written, 0 when null
        if (genres != null) {
            parcel.writeByte(1)
            parcel.writeMap(genres as Map<*, *>)
        } else {
            parcel.writeByte(0)
        }
        // Example: null genres and present locations write byte 0, then byte 1 and the map, and
        // the constructor reads them back in that order.
        if (locations != null) {
            parcel.writeByte(1)
            parcel.writeMap(locations as Map<*, *>)
        } else {
            parcel.writeByte(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EpgResponse> {
        override fun createFromParcel(parcel: Parcel): EpgResponse {
            return EpgResponse(parcel)
        }

        override fun newArray(size: Int): Array<EpgResponse?> {
            return arrayOfNulls(size)
        }
    }
}
