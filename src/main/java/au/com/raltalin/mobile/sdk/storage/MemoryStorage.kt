/*
 * Keeps values in a HashMap keyed by string, for the life of the instance only. Every set and
 * every delete notifies the base class observers, but clear does not.
 */
package au.com.raltalin.mobile.sdk.storage

/**
 * A [Storage] that keeps its values in memory only.
 */
class MemoryStorage : Storage() {

    /**
     * Holds boxed Int, Long, String and Boolean values under one key space, so a later set of
     * another type replaces the earlier value.
     */
    private val mEntries = HashMap<String, Any>()

    override fun set(key: String, value: Int) {
        mEntries[key] = value
        notifyChange(key)
    }

    override fun set(key: String, value: Long) {
        mEntries[key] = value
        notifyChange(key)
    }

    override fun set(key: String, value: String) {
        mEntries[key] = value
        notifyChange(key)
    }

    override fun set(key: String, value: Boolean) {
        mEntries[key] = value
        notifyChange(key)
    }

    /**
     * A key must be read with the type it was written with; otherwise the cast throws
     * ClassCastException.
     */
    override fun get(key: String, defaultValue: Int): Int = mEntries[key] as Int? ?: defaultValue

    override fun get(key: String, defaultValue: Long): Long = mEntries[key] as Long? ?: defaultValue

    override fun get(key: String, defaultValue: String): String = mEntries[key] as String? ?: defaultValue

    override fun get(key: String, defaultValue: Boolean): Boolean = mEntries[key] as Boolean? ?: defaultValue

    /**
     * Notifies observers even when the key was absent.
     */
    override fun delete(key: String): Storage {
        mEntries.remove(key)
        notifyChange(key)
        return this
    }

    override fun exists(key: String): Boolean = mEntries.containsKey(key)

    override fun clear() {
        mEntries.clear()
    }
}
