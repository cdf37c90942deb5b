package au.com.raltalin.mobile.sdk.navigator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Arguments(val module: Int) : Parcelable {

    /**
     * The companion is named CREATOR because Android looks up a static field of that name to
     * rebuild a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<Arguments> {
        override fun createFromParcel(parcel: Parcel): Arguments {
            return Arguments(parcel)
        }

        override fun newArray(size: Int): Array<Arguments?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads must follow the order writeToParcel writes: module, then flags, then the extras
     * bundle.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt()) {
        mFlags = parcel.readInt()
        mExtras = parcel.readBundle(Arguments::class.java.classLoader)
    }

    private var mFlags: Int = 0

    private var mExtras: Bundle? = null

    /**
     * Instance getter for [mExtras], creating the bundle on first access.
     */
    val extras: Bundle
        get() {
            if (mExtras == null) {
                mExtras = Bundle()
            }

            return mExtras ?: Bundle.EMPTY
        }

    /**
     * Set extra data to send to the destination activity.
     */
    fun with(name: String, value: Serializable): Arguments {
        extras.putSerializable(name, value)
        return this
    }

    /**
     * Set extra boolean data to send to the destination activity.
     */
    fun with(name: String, value: Boolean): Arguments {
        extras.putBoolean(name, value)
        return this
    }

    /**
     * Set extra int data to send to the destination activity.
     */
    fun with(name: String, value: Int): Arguments {
        extras.putInt(name, value)
        return this
    }

    /**
     * Set extra long data to send to the destination activity.
     */
    fun with(name: String, value: Long): Arguments {
        extras.putLong(name, value)
        return this
    }

    /**
     * Set extra double data to send to the destination activity.
     */
    fun with(name: String, value: Double): Arguments {
        extras.putDouble(name, value)
        return this
    }

    /**
     * Set extra string data to send to the destination activity.
     */
    fun with(name: String, value: String): Arguments {
        extras.putString(name, value)
        return this
    }

    /**
     * Set extra parcelable data to send to the destination activity.
     */
    fun with(name: String, value: Parcelable): Arguments {
        extras.putParcelable(name, value)
        return this
    }

    /**
     * Set extra ArrayList of parcelable data to send to the destination activity.
     */
    fun with(name: String, value: ArrayList<out Parcelable>): Arguments {
        extras.putParcelableArrayList(name, value)
        return this
    }

    /**
     * Set flags to send to the destination activity.
     */
    fun with(flags: Int): Arguments {
        // Flags are OR-ed in, so repeated calls add up and a flag cannot be cleared once set.
        mFlags = mFlags or flags
        return this
    }

    /**
     * Attach the extras and flags to the navigation intent and return the new intent.
     */
    fun attach(context: Context?, clazz: Class<*>?): Intent {
        // With a null context the intent carries no flags, extras or target class; with a null
        // clazz it has flags and extras but no target.
        val intent = Intent()
        if (context != null) {
            intent.addFlags(mFlags)
            intent.putExtras(extras)
            if (clazz != null) {
                intent.setClass(context, clazz)
            }
        }
        return intent
    }

    /**
     * Equality and hashCode ignore extras, so instances differing only in extras compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Arguments

        return module == other.module && mFlags == other.mFlags
    }

    override fun hashCode(): Int {
        var result = module
        result = 31 * result + mFlags
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(module)
        parcel.writeInt(mFlags)
        // A null mExtras is written as-is; the extras getter creates a bundle when next read.
        parcel.writeBundle(mExtras)
    }

    override fun describeContents(): Int {
        return 0
    }
}
