/*
 * Holds one video entry that Gson fills from JSON through the SerializedName keys, and that can be
 * passed between Android components as a Parcelable. The Parcel constructor reads the fields in
 * the same order that writeToParcel writes them, so the two must always be changed together.
 * CREATOR unparcels by calling that constructor. Computed getters choose dates from publication or
 * offer, reduce ids with getDigits and turn the stored seconds into a whole number.
 */
package au.com.raltalin.mobile.domain.model.video

import android.os.Parcel
import android.os.Parcelable
import au.com.raltalin.mobile.domain.extension.getDigits
import com.google.gson.annotations.SerializedName

/**
 * JvmOverloads gives Java callers constructors that leave out trailing defaulted parameters. The
 * thumbnails field also accepts the JSON key "thumbnail", and the "duration" key fills the private
 * seconds field.
 */
data class VideoFeed @JvmOverloads constructor(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null,
    @SerializedName("thumbnailUrl720") val thumbnailUrl2: String? = null,
    @SerializedName("offer") val offer: Offer? = null,
    @SerializedName("publication") val publication: Publication? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("duration") private val seconds: Double = .0,
    @SerializedName("taxonomy") val taxonomy: Taxonomy? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("inLanguage") val languages: List<Entry>? = null,
    @SerializedName(value = "thumbnails", alternate = ["thumbnail"]) val thumbnails: List<Thumbnail>? = null,
    @SerializedName("descriptionHtml") val descHtml: String? = null,
    @SerializedName("shortDescription") val shortDesc: String? = null,
    @SerializedName("shortDescriptionHtml") val shortDescHtml: String? = null,
    @SerializedName("contentRating") val contentRating: String? = null,
    @SerializedName("country") val country: Entry? = null,
    @SerializedName("displayTitles") val displayTitles: DisplayTitles? = null,
    @SerializedName("programName") internal var program: String? = null,
    @SerializedName("pilat") private val pilat: Pilat? = null
) : Parcelable {

    /**
     * Each read matches the write at the same position in writeToParcel. Adding, removing or
     * moving a field on only one side shifts every later read onto the wrong data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Offer::class.java.classLoader),
        parcel.readParcelable(Publication::class.java.classLoader),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readParcelable(Taxonomy::class.java.classLoader),
        parcel.readString(),
        parcel.createTypedArrayList(Entry.CREATOR),
        parcel.createTypedArrayList(Thumbnail.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Entry::class.java.classLoader),
        parcel.readParcelable(DisplayTitles::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable(Pilat::class.java.classLoader)
    ) {
    }

    val startDate: String get() {
        // The publication start date wins, then the offer start date is used. If neither exists
        // the result is an empty string, never null.
        return publication?.startDate ?: offer?.startDate ?: ""
    }

    val endDate: String get() {
        // Only the offer supplies an end date, so this is empty whenever offer or its endDate is
        // null.
        return offer?.endDate ?: ""
    }

    val mpxId: String? get() {
        // Null when id is null, otherwise the getDigits result for the id.
        return id?.getDigits()
    }

    val pilatId: String? get() {
        return pilat?.id?.getDigits()
    }

    val programName: String? get() {
        return program
    }

    val duration: Long get() {
        // toLong truncates toward zero, so 125.9 seconds gives 125 and the default 0.0 gives 0.
        return seconds.toLong()
    }

    /**
     * If thumbnail with specific name is not found,
     * then try to use default index
     * */
    @JvmOverloads
    fun findThumbnail(name: String, index: Int = -1): Thumbnail? {
        // The name comparison ignores case, so "POSTER" matches "poster", and the first match in
        // list order is returned.
        thumbnails?.firstOrNull { it.name.equals(name, true) }?.let { return it }
        // The index is used only when it falls inside the list bounds. The default of -1 therefore
        // yields null, as does a null list.
        return thumbnails?.takeIf { it.indices.contains(index) }?.get(index)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(thumbnailUrl2)
        parcel.writeParcelable(offer, flags)
        parcel.writeParcelable(publication, flags)
        parcel.writeString(type)
        parcel.writeDouble(seconds)
        parcel.writeParcelable(taxonomy, flags)
        parcel.writeString(description)
        // writeTypedList records a null list in a form that createTypedArrayList reads back as
        // null.
        parcel.writeTypedList(languages)
        parcel.writeTypedList(thumbnails)
        parcel.writeString(descHtml)
        parcel.writeString(shortDesc)
        parcel.writeString(shortDescHtml)
        parcel.writeString(contentRating)
        parcel.writeParcelable(country, flags)
        parcel.writeParcelable(displayTitles, flags)
        parcel.writeString(program)
        parcel.writeParcelable(pilat, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoFeed> {
        override fun createFromParcel(parcel: Parcel): VideoFeed {
            return VideoFeed(parcel)
        }

        override fun newArray(size: Int): Array<VideoFeed?> {
            return arrayOfNulls(size)
        }
    }
}
