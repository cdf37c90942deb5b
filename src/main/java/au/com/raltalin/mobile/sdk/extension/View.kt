/*
 * Runs an action once, just before the view's next draw; a null action adds no listener.
 */
package au.com.raltalin.mobile.sdk.extension

import android.view.View
import android.view.ViewTreeObserver

public fun View.doOnPreDraw(action: (() -> Unit)?) {
   action?.let {
      viewTreeObserver.addOnPreDrawListener (
         object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
               // Removing first keeps later frames from repeating it.
               viewTreeObserver.removeOnPreDrawListener(this)
               action()
               return true
            }
         }
      )
   }
}
