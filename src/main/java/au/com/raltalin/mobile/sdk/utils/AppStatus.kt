/*
 * Tracks whether the app process is in the foreground by observing the process-wide lifecycle, and
 * passes each start or stop change on to registered observers. Observers are held through weak
 * references, so registering does not keep them alive. attach() must be called before any ON_START
 * or ON_STOP updates arrive, and detach() stops them. Observers that have been garbage collected
 * are dropped the next time an update is sent.
 */
package au.com.raltalin.mobile.sdk.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import java.lang.ref.WeakReference

class AppStatus : LifecycleObserver {

    interface Observer {
        fun onAppStatusUpdate(foreground: Boolean)
    }

    private val mObservers: MutableList<WeakReference<Observer>> by lazy {
        mutableListOf()
    }

    private val mReference: WeakReference<Lifecycle> by lazy {
        WeakReference(ProcessLifecycleOwner.get().lifecycle)
    }

    var foreground: Boolean = false
        private set
    /**
     * Starts as true; the first getColdStart() call returns true and clears it, so every later
     * call returns false.
     */
    private var coldStart = true

    fun getColdStart(): Boolean {
        val result = coldStart
        coldStart = false
        return result
    }

    /**
     * Attach to app lifecycle
     */
    fun attach() {
        val lifecycle = mReference.get()
        lifecycle?.addObserver(this)
    }

    /**
     * Detach to app lifecycle
     */
    fun detach() {
        val lifecycle = mReference.get()
        lifecycle?.removeObserver(this)
    }

    /**
     * Add observer if it is not registered yet
     */
    fun addObserver(observer: Observer) {
        // Registration is skipped when a live reference already holds an equal observer, compared
        // with equals rather than identity.
        mObservers.takeIf { list -> list.none { it.get() == observer } }?.add(WeakReference(observer))
    }

    /**
     * Remove observer
     */
    fun removeObserver(observer: Observer) {
        mObservers.removeAll {
            it.get() == observer
        }
    }

    /**
     * Auto called when app enter to background
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onAppEnterToBackground() {
        foreground = false
        for (observer in mObservers.toList()) {
            // The loop walks a copy, so a cleared reference can be removed from mObservers without
            // a concurrent-modification error.
            observer.get()?.onAppStatusUpdate(foreground) ?: mObservers.remove(observer)
        }
    }

    /**
     * Auto called when app bring to foreground
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onAppBringToForeground() {
        foreground = true
        for (observer in mObservers.toList()) {
            observer.get()?.onAppStatusUpdate(foreground) ?: mObservers.remove(observer)
        }
    }

}
