/*
 * Manager holds a manager's id and name, filled by Gson from the mgr_id and mgr_name keys. It is a
 * Person and can be passed through a Parcel as two strings.
 */
package au.com.raltalin.sports.domain.models.team

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Manager(
    @SerializedName("mgr_id") val id: String?,

    @SerializedName("mgr_name") val name: String?
) : Person(), Parcelable {

    /**
     * The constructor reads id and then name, the same order writeToParcel writes them. Either
     * value may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Manager> {
        override fun createFromParcel(parcel: Parcel): Manager {
            return Manager(parcel)
        }

        override fun newArray(size: Int): Array<Manager?> {
            return arrayOfNulls(size)
        }
    }
}
