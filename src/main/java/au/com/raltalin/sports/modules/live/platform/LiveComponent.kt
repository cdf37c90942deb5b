/*
 * A Dagger subcomponent that injects LiveActivity with LiveModule's bindings and is built through
 * the AndroidInjector builder.
 */
package au.com.raltalin.sports.modules.live.platform

import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent(modules = [LiveModule::class])
interface LiveComponent : AndroidInjector<LiveActivity> {
   @Subcomponent.Builder
   abstract class Builder : AndroidInjector.Builder<LiveActivity>() {
      abstract override fun build(): LiveComponent
   }
}
