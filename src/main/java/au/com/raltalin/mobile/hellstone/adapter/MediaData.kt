/*
 * MediaData carries one media item's playback details (live flag, title, duration, URL, ids,
 * thumbnail and two string maps) and can be passed between Android components as a Parcelable.
 * Instances come from Builder.build or, when unparcelled, from CREATOR through the Parcel
 * constructor. writeToParcel and that constructor must handle the fields in the same order. The
 * two maps go through writeParams and readParams, which share a count-then-pairs layout.
 */
package au.com.raltalin.mobile.hellstone.adapter

import android.os.Parcel
import android.os.Parcelable

/**
 * The constructor is private, so outside code creates instances through Builder; url is the only
 * field that can change after construction.
 */
data class MediaData private constructor(val isLive: Boolean = false,
                     val title: String? = "",
                     val duration: Long = 0,
                     var url: String? = null,
                     val streamId: String? = null,
                     val videoId: String? = null,
                     val adsTag: String? = null,
                     val subtitle: String? = null,
                     val monitorId: String? = null,
                     val thumbnail: String? = null,
                     val parameters: Map<String, String>? = null,
                     val payload: Map<String, String>? = null) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; isLive comes back true only
     * when the stored byte is 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() == 1.toByte(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        readParams(parcel),
        readParams(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as a single byte, 1 or 0.
        parcel.writeByte(if (isLive) 1 else 0)
        parcel.writeString(title)
        parcel.writeLong(duration)
        parcel.writeString(url)
        parcel.writeString(streamId)
        parcel.writeString(videoId)
        parcel.writeString(adsTag)
        parcel.writeString(subtitle)
        parcel.writeString(monitorId)
        parcel.writeString(thumbnail)
        // Each map is written as a count followed by key/value string pairs, which readParams
        // reads back in the same order.
        writeParams(parcel, parameters)
        writeParams(parcel, payload)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaData> {
        override fun createFromParcel(parcel: Parcel): MediaData {
            return MediaData(parcel)
        }

        override fun newArray(size: Int): Array<MediaData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * isLive is fixed when the Builder is created. The other fields start at the constructor's
     * defaults and are changed through chained setters.
     */
    class Builder(private val mIsLive: Boolean = false) {
        private var mUrl: String? = null
        private var mTitle: String? = ""
        private var mDuration: Long = 0
        private var mStreamId: String? = null
        private var mVideoId: String? = null
        private var mAdsTag: String? = null
        private var mSubtitle: String? = null
        private var mMonitorId: String? = null
        private var mThumbnail: String? = null
        private var mParameters : Map<String, String>? = null
        private var mPayload : Map<String, String>? = null

        fun setUrl(streamUrl: String?): Builder {
            mUrl = streamUrl
            return this
        }

        fun setTitle(title: String?): Builder {
            mTitle = title
            return this
        }

        fun setStreamId(streamId: String?): Builder {
            mStreamId = streamId
            return this
        }

        fun setVideoId(videoId: String?): Builder {
            mVideoId = videoId
            return this
        }

        fun setMonitorId(monitorId: String?): Builder {
            mMonitorId = monitorId
            return this
        }

        fun setAdsTag(adsTag: String?): Builder {
            mAdsTag = adsTag
            return this
        }

        /**
         * Null, zero or negative durations are ignored and keep the earlier value, so
         * setDuration(-5) on a new Builder leaves 0.
         */
        fun setDuration(duration: Long?): Builder {
            duration?.takeIf { it > 0 }?.let {
                mDuration = it
            }

            return this
        }

        /**
         * Null or blank URLs such as "  " are ignored, so an earlier thumbnail is kept.
         */
        fun setThumbnail(url: String?): Builder {
            url?.takeIf { it.isNotBlank() }?.let {
                mThumbnail = it
            }

            return this
        }

        fun setParameters(parameters: Map<String, String>?): Builder {
            mParameters = parameters
            return this
        }

        fun setPayload(payload: Map<String, String>?): Builder {
            mPayload = payload
            return this
        }

        fun build(): MediaData {
            return MediaData(mIsLive, mTitle, mDuration, mUrl, mStreamId, mVideoId, mAdsTag, mSubtitle, mMonitorId, mThumbnail, mParameters, mPayload)
        }
    }
}

/**
 * Returns null when the stored count is zero or negative, so a map written empty comes back as
 * null rather than empty; null values are read back as "".
 */
private fun readParams(parcel: Parcel): Map<String, String>? {
    var map: MutableMap<String, String>? = null
    parcel.readInt().takeIf { it > 0 }?.let {
        map = mutableMapOf<String, String>()

        for (i in 0 until it) {
            // Key and value are always read so the parcel stays in step; blank keys are dropped
            val key = parcel.readString().takeIf { it?.isNotBlank() ?: false }
            val value = parcel.readString() ?: ""

            key?.let{
                map?.put(key, value)
            }
        }
    }

    return map
}

private fun writeParams(parcel: Parcel, params: Map<String, String>?) {
    // Null and empty maps both write a count of 0, so after a round trip through readParams they
    // cannot be told apart.
    params?.takeIf { it.isNotEmpty() }?.let {
        parcel.writeInt(it.size)
        it.forEach { entry ->
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
        return
    }
    parcel.writeInt(0)
}
