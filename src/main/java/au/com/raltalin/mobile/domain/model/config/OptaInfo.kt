/*
 * Holds a base url, a pipeline url, a login and a password from JSON, and keeps the raw values
 * private and nullable. The getters turn any null into an empty string, while the Parcelable code
 * passes the nullable values through unchanged.
 */
package au.com.raltalin.mobile.domain.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds data for OptaInfo such as optabaseurl, name & password
 */
data class OptaInfo(
    @SerializedName("base_url")
    private val mBaseUrl: String?,
    @SerializedName("base_url_pipeline")
    private val mPipeline: String?,
    @SerializedName("login")
    private val mName: String?,
    @SerializedName("password")
    private val mPassword: String?
) : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them. Nulls stay null here, and
     * only the getters replace them with an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    fun getBaseUrl(): String {
        return mBaseUrl ?: ""
    }

    /**
     * Returns the value of base_url_pipeline, not base_url.
     */
    fun getOptaBaseUrl(): String {
        return mPipeline ?: ""
    }

    fun getName(): String {
        return mName ?: ""
    }

    fun getPassword(): String {
        return mPassword ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mBaseUrl)
        parcel.writeString(mPipeline)
        parcel.writeString(mName)
        parcel.writeString(mPassword)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptaInfo> {
        override fun createFromParcel(parcel: Parcel): OptaInfo {
            return OptaInfo(parcel)
        }

        override fun newArray(size: Int): Array<OptaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
