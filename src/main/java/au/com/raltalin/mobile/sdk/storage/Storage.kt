package au.com.raltalin.mobile.sdk.storage

import java.lang.ref.WeakReference

/**
 * @see [MemoryStorage]
 * @see [PersistentStorage]
 */
abstract class Storage {

    /**
     * Observer interface for storage change.
     */
    interface Observer {
        fun onStorageChange(storage: Storage, key: String)
    }

    /**
     * Created on first access. Observers are held weakly, so one with no other strong reference is
     * silently dropped once collected.
     */
    private val mObservers = lazy<ArrayList<WeakReference<Observer>>> {
        ArrayList()
    }

    /**
     * Add an [Observer] to this storage.
     */
    fun addObserver(observer: Observer?) {
        // Null and already-registered observers are ignored, using equals, so an observer is
        // notified at most once per change.
        if (observer != null && !mObservers.value.any { it.get() == observer }) {
            mObservers.value.add(WeakReference(observer))
        }
    }

    /**
     * Remove an [Observer] from this storage.
     */
    fun removeObserver(observer: Observer?) {
        observer?.let {
            // Every reference equal to the observer is removed. A null argument does nothing.
            mObservers.value.removeAll { weakRef -> weakRef.get() == observer }
        }
    }

    /**
     * Store an integer value under some key.
     */
    abstract operator fun set(key: String, value: Int)

    /**
     * Store a long value under some key.
     */
    abstract operator fun set(key: String, value: Long)

    /**
     * Store a String value under some key.
     */
    abstract operator fun set(key: String, value: String)

    /**
     * Store a boolean value under some key.
     */
    abstract operator fun set(key: String, value: Boolean)

    /**
     * Retrieve an integer value from the storage.
     */
    abstract operator fun get(key: String, defaultValue: Int): Int

    /**
     * Retrieve a long value from the storage.
     */
    abstract operator fun get(key: String, defaultValue: Long): Long

    /**
     * Retrieve a String value from the storage.
     */
    abstract operator fun get(key: String, defaultValue: String): String

    /**
     * Retrieve a boolean value from the storage.
     */
    abstract operator fun get(key: String, defaultValue: Boolean): Boolean

    /**
     * Removes the key-value pair specified with this key.
     */
    abstract fun delete(key: String): Storage

    /**
     * Checks if there is a value associated with this key in this storage.
     */
    abstract fun exists(key: String): Boolean

    /**
     * Removes all the key-value pairs from this storage.
     */
    abstract fun clear()

    /**
     * Notify all the registered [Observer]s that a change to the data in this [Storage] has been performed.
     */
    protected fun notifyChange(key: String) {
        // Iterate over a copy so that dropping collected observers does not break the iteration.
        mObservers.value.toList().forEach {
            // An observer added during a callback is not reached until the next change, because
            // the loop runs over a snapshot.
            val observer = it.get()
            if (observer != null) {
                observer.onStorageChange(this, key)
            } else {
                // A reference whose observer was collected is pruned here, so the list only
                // shrinks when a change is notified.
                mObservers.value.remove(it)
            }
        }
    }
}
