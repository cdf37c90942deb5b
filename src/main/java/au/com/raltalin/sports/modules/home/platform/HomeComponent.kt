/*
 * Dagger subcomponent for HomeActivity, built with HomeModule. It also injects the three home tab
 * pages, which call these methods when they render.
 */
package au.com.raltalin.sports.modules.home.platform

import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent(modules = [HomeModule::class])
interface HomeComponent: AndroidInjector<HomeActivity> {

    fun inject(sketch: HomeNewsSketch)

    fun inject(sketch: HomeScoresSketch)

    fun inject(sketch: HomeVideosSketch)

    @Subcomponent.Builder
    abstract class Builder: AndroidInjector.Builder<HomeActivity>() {
        abstract override fun build(): HomeComponent
    }

}
