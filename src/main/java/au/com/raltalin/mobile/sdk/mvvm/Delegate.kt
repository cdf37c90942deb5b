/*
 * Binds a weakly held view and a view model to an outer lifecycle: authorise records the owner's
 * lifecycle, moves this delegate's own registry to CREATED and observes the owner. Each later
 * start, stop, resume, pause and destroy is then mirrored into the registry before the matching
 * hook runs. While the registry is below STARTED, the view getter hands out a proxy whose calls go
 * through execute, which parks them on a fresh LiveData from the view model until this delegate
 * becomes active. Events reach it only after authorise subscribes.
 */
package au.com.raltalin.mobile.sdk.mvvm

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy

@Suppress("MemberVisibilityCanBePrivate")
public open class Delegate<V: View, VM: ViewModel> protected constructor(
   view: V,
   protected val viewModel: VM
) : LifecycleOwner, LifecycleObserver {
   private var mLifecycle: Lifecycle? = null
   /**
    * Held weakly so the delegate does not keep the view alive; view returns null once it is
    * collected.
    */
   private val mReference = WeakReference(view)
   private val mRunningInTestHarness = viewModel.trigger == null
   private val mRegistry by lazy { LifecycleRegistry(this) }
   override fun getLifecycle(): Lifecycle { return mRegistry }
   /**
    * Reads this delegate's registry, not the owner's.
    */
   private val mShouldBeActive: Boolean get() {
      return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
   }

   public open fun onBackPress(): Boolean { return false }
   protected open fun onCreate(params: Bundle) { onCreate(params, null) }
   protected open fun onCreate(params: Bundle, data: Uri?) { }
   protected open fun onStart() { }
   protected open fun onStop() { }
   protected open fun onResume() { }
   protected open fun onPause() { }
   protected open fun onDestroy() { }

   /**
    * Each call observes a new LiveData already set, so LiveData delivers it exactly once, the
    * first time this delegate is at least STARTED, and drops it if this delegate is destroyed
    * first.
    */
   internal fun execute(method: () -> Unit) {
      if (mRunningInTestHarness || mShouldBeActive) {
         method()
      }
      else {
         viewModel.trigger?.observe(this, Observer { method() })
      }
   }

   /**
    * One proxy per view interface, built on first need and reused.
    */
   private val mProxies : MutableMap<Class<*>, Any> by lazy { mutableMapOf() }
   protected val view: V? get() {
      return mReference.get()?.let { target ->
         (if (mRunningInTestHarness || mShouldBeActive) target else {
            // Only interfaces the target's class declares directly are searched; with none, the
            // target itself is returned.
            target.javaClass.interfaces.find { View::class.java.isAssignableFrom(it) }?.let { interfaceClass ->
               mProxies.getOrPut(interfaceClass) {
                  Proxy.newProxyInstance(interfaceClass.classLoader, arrayOf(interfaceClass)) { _, method, args ->
                     // Object's methods (hashCode, equals, toString) return a value, so the target
                     // answers them at once.
                     if (method.declaringClass == Any::class.java) method.invoke(target, *args.orEmpty()) else execute {
                        // No-argument calls arrive with null args, hence the separate invoke.
                        if (method.parameterTypes.isEmpty()) {
                           method.invoke(target)
                        } else {
                           method.invoke(target, *args)
                        }
                     }
                  }
               } as V?
            }
         }) ?: target
      }
   }

   /**
    * Throws unless the owner and its lifecycle are non-null; otherwise raises the create event at
    * once, then subscribes, so an owner already STARTED or RESUMED brings this one up after it.
    */
   @JvmOverloads
   public fun authorise(lifecycleOwner: LifecycleOwner?, params: Bundle? = null, data: Uri? = null) {
      lifecycleOwner?.let {
         it.lifecycle?.let { lifecycle ->
            mLifecycle = lifecycle
            onCreateEvent(params, data)
            lifecycle.addObserver(this)
            return //done
         }
      }

      //no owner or no lifecycle to observe
      throw RuntimeException("${javaClass.name}.authorise: Lifecycle Owner cannot be null")
   }

   private fun onCreateEvent(params: Bundle?, data: Uri?) {
      mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
      // Without data the one-argument onCreate runs, which by default forwards to the two-argument
      // form with null; params default to Bundle.EMPTY.
      when (data ?: null) {
         null -> onCreate(params ?: Bundle.EMPTY)
         else -> onCreate(params ?: Bundle.EMPTY, data)
      }
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   internal fun onStartEvent() {
      mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
      onStart()
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
   internal fun onStopEvent() {
      mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
      onStop()
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
   internal fun onResumeEvent() {
      mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
      onResume()
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
   internal fun onPauseEvent() {
      mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
      onPause()
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
   internal fun onRelease() {
      // Stops observing the owner's lifecycle and releases this one's observers before onDestroy
      // runs.
      mLifecycle?.removeObserver(this)
      mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      onDestroy()
   }
}
