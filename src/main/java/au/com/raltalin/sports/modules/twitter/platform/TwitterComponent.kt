/*
 * Dagger subcomponent that injects TwitterActivity with TwitterModule's bindings; its builder lets
 * dagger-android create one per activity.
 */
package au.com.raltalin.sports.modules.twitter.platform

import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent(modules = [TwitterModule::class])
interface TwitterComponent : AndroidInjector<TwitterActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<TwitterActivity>() {
        abstract override fun build(): TwitterComponent
    }
}
