/*
 * Stores values in SharedPreferences, either the named file in private mode or the default
 * preferences when the name is null or blank. Each write opens an editor, applies it, and then
 * notifies the base class observers. apply updates memory at once and writes to disk in the
 * background.
 */
package au.com.raltalin.mobile.sdk.storage

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * A [Storage] backed by [SharedPreferences].
 *
 * @see [Storage]
 */
class PersistentStorage(private val mImpl: SharedPreferences) : Storage() {

    /**
     * Uses the named preferences file, or the default preferences when the name is null or blank.
     */
    constructor(context: Context, fileName: String?) : this(
        fileName?.takeUnless { it.isBlank() }
            ?.let { context.getSharedPreferences(it, 0) ?: PreferenceManager.getDefaultSharedPreferences(context) }
            ?: PreferenceManager.getDefaultSharedPreferences(context))

    override fun set(key: String, value: Int) {
        // Observers run after apply, so a get from inside their callback already returns the new
        // value.
        mImpl.edit().putInt(key, value).apply()
        notifyChange(key)
    }

    override fun set(key: String, value: Long) {
        mImpl.edit().putLong(key, value).apply()
        notifyChange(key)
    }

    override fun set(key: String, value: String) {
        mImpl.edit().putString(key, value).apply()
        notifyChange(key)
    }

    override fun set(key: String, value: Boolean) {
        mImpl.edit().putBoolean(key, value).apply()
        notifyChange(key)
    }

    override fun get(key: String, defaultValue: Int): Int = mImpl.getInt(key, defaultValue)

    override fun get(key: String, defaultValue: Long): Long = mImpl.getLong(key, defaultValue)

    /**
     * Falls back to an empty string if the preferences hand back null.
     */
    override fun get(key: String, defaultValue: String): String = mImpl.getString(key, defaultValue) ?: ""

    override fun get(key: String, defaultValue: Boolean): Boolean = mImpl.getBoolean(key, defaultValue)

    /**
     * A blank key is ignored completely: nothing is removed and no observer is notified.
     */
    override fun delete(key: String): Storage {
        if (key.isNotBlank()) {
            mImpl.edit().remove(key).apply()
            notifyChange(key)
        }
        return this
    }

    /**
     * Wipes every key in the preferences file without notifying observers.
     */
    override fun clear() {
        mImpl.edit().clear().apply()
    }

    override fun exists(key: String): Boolean = mImpl.contains(key)
}
