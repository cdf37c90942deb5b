/*
 * Holds one scheduled programme entry that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. Several JSON keys map to differently named properties: episodeNo
 * becomes episode, episodeTitle becomes title, countryOfOrigin becomes origin and programTitle
 * becomes desc. writeToParcel writes all 25 fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. CREATOR rebuilds instances through that constructor.
 */
package au.com.raltalin.mobile.domain.model.epg

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * JvmOverloads gives Java callers constructor overloads that leave off trailing parameters and use
 * their Kotlin defaults, so id, channel, playtime and endtime are the only required arguments.
 */
data class Program @JvmOverloads constructor (

    @SerializedName("id")
    val id : String,

    @SerializedName("channel")
    val channel : String,

    @SerializedName("playtime")
    val playtime : Long,

    @SerializedName("endtime")
    val endtime : Long,

    @SerializedName("duration")
    val duration : String? = null,

    @SerializedName("episodeNo")
    val episode : String? = null,

    @SerializedName("episodeTitle")
    val title : String? = "",

    @SerializedName("dealcode")
    val dealcode : String? = null,

    @SerializedName("countryOfOrigin")
    val origin : String? = null,

    @SerializedName("genre")
    val genre : String? = null,

    @SerializedName("subGenre")
    val subGenre : String? = null,

    @SerializedName("language")
    val language : String? = null,

    @SerializedName("programTitle")
    val desc : String? = null,

    @SerializedName("classification")
    val classification : String? = "",

    @SerializedName("closedCaption")
    val closedCaption : String? = null,

    @SerializedName("isRepeat")
    val isRepeat : String? = null,

    @SerializedName("titleId")
    val titleId : String? = null,

    @SerializedName("pilatId")
    val pilatId : String? = null,

    @SerializedName("entityType")
    val entityType : String? = null,

    @SerializedName("catchup")
    val catchup : Boolean? = false,

    @SerializedName("expires")
    val expires : String? = null,

    @SerializedName("catchupId")
    val catchupId : String? = null,

    @SerializedName("shortSynopsis")
    val shortSynopsis : String? = null,

    @SerializedName("longSynopsis")
    val longSynopsis : String? = null,

    @SerializedName("catchupLink")
    val catchupLink : String? = null

) : Parcelable {
    // Reads positionally, so each read must match the write at the same position in writeToParcel.
    // A null id or channel becomes an empty string to satisfy the non-null properties.
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    // Adding, removing or reordering a field here needs the same change in the Parcel constructor,
    // or every later field is read into the wrong property.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(channel)
        parcel.writeLong(playtime)
        parcel.writeLong(endtime)
        parcel.writeString(duration)
        parcel.writeString(episode)
        parcel.writeString(title)
        parcel.writeString(dealcode)
        parcel.writeString(origin)
        parcel.writeString(genre)
        parcel.writeString(subGenre)
        parcel.writeString(language)
        parcel.writeString(desc)
        parcel.writeString(classification)
        parcel.writeString(closedCaption)
        parcel.writeString(isRepeat)
        parcel.writeString(titleId)
        parcel.writeString(pilatId)
        parcel.writeString(entityType)
        // writeValue stores a type tag with the value, so a null catchup survives the round trip
        // instead of turning into false.
        parcel.writeValue(catchup)
        parcel.writeString(expires)
        parcel.writeString(catchupId)
        parcel.writeString(shortSynopsis)
        parcel.writeString(longSynopsis)
        parcel.writeString(catchupLink)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives Program the static CREATOR field that Android looks up
    // when it unparcels the class.
    companion object CREATOR : Parcelable.Creator<Program> {
        override fun createFromParcel(parcel: Parcel): Program {
            return Program(parcel)
        }

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<Program?> {
            return arrayOfNulls(size)
        }
    }
}
