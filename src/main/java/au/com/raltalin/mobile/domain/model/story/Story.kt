/*
 * Models a content item from JSON whose topics, authors and photos are themselves lists of Story,
 * alongside Term and Video lists and a plain string list named videos. It is a Parcelable of
 * sixteen fields, and each nested list is rebuilt through the CREATOR of its element type, so
 * adding a field means adding it at the same position in both writeToParcel and the Parcel
 * constructor.
 */
package au.com.raltalin.mobile.domain.model.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A content item: an article, and also the topics, authors and photos it links to, which carry
 * only some of the fields. modified is in epoch seconds.
 */
data class Story @JvmOverloads constructor(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("slug")
    val slug: String = "",
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("description")
    val desc: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("published")
    val published: String? = null,
    @SerializedName("modified")
    val modified: Long = 0,
    @SerializedName("caption")
    val caption: String? = null,
    @SerializedName("attribution")
    val attribution: String? = null,
    @SerializedName("topics")
    val topics: List<Story>? = null,
    @SerializedName("authors")
    val authors: List<Story> = emptyList(),
    @SerializedName("photos")
    val photos: List<Story>? = null,
    @SerializedName("terms")
    val terms: List<Term>? = null,
    @SerializedName("videos")
    val videos: List<String>? = null,
    @SerializedName("entries")
    val entries: List<Video>? = null
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(CREATOR),
        parcel.createTypedArrayList(CREATOR) ?: emptyList(),
        parcel.createTypedArrayList(CREATOR),
        parcel.createTypedArrayList(Term),
        parcel.createStringArrayList(),
        parcel.createTypedArrayList(Video)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(slug)
        parcel.writeString(uuid)
        parcel.writeString(url)
        parcel.writeString(desc)
        parcel.writeString(text)
        parcel.writeString(published)
        // modified is a primitive long between the strings; moving it or writing it another way
        // would shift every read that follows it.
        parcel.writeLong(modified)
        parcel.writeString(caption)
        parcel.writeString(attribution)
        // Nested stories go through this same writeToParcel recursively, so each level of topics,
        // authors and photos adds to the parcel; a null list is written as a marker and reads back
        // as null, except authors, which the reader turns into an empty list.
        parcel.writeTypedList(topics)
        parcel.writeTypedList(authors)
        parcel.writeTypedList(photos)
        // terms and entries depend on Term and Video being Parcelable with their own CREATORs,
        // while videos are plain strings and use the string-list calls.
        parcel.writeTypedList(terms)
        parcel.writeStringList(videos)
        parcel.writeTypedList(entries)
    }

    override fun describeContents() = 0
    /**
     * Named CREATOR so Android finds it by reflection; it is also passed explicitly to
     * createTypedArrayList for the three nested story lists.
     */
    companion object CREATOR : Parcelable.Creator<Story> {
        override fun createFromParcel(parcel: Parcel): Story = Story(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Story>(size)
    }
}
