package au.com.raltalin.mobile.sdk.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

public open class ViewModel protected constructor() : androidx.lifecycle.ViewModel() {
   protected open fun onRelease() {}

   /**
    * This is final so clearing always reaches onRelease, and subclasses override onRelease
    * instead.
    */
   final override fun onCleared() {
      super.onCleared()
      onRelease()
   }

   internal val trigger: LiveData<Boolean>
      //each access yields a new trigger already set to true
      get() = MutableLiveData<Boolean>().apply { value = true }
}
