/*
 * Dagger subcomponent, built with MainModule, that injects MainActivity and offers an inject
 * method for each of the four tab sketches, which call it themselves when rendering.
 */
package au.com.raltalin.sports.modules.main.platform

import au.com.raltalin.sports.modules.squad.platform.SquadSketch
import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent(modules = [(MainModule::class)])
interface MainComponent : AndroidInjector<MainActivity> {
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<MainActivity>() {
        abstract override fun build(): MainComponent
    }

    fun inject(sketch: MainNewsSketch)
    fun inject(sketch: MainScoresSketch)
    fun inject(sketch: MainVideosSketch)
    fun inject(sketch: SquadSketch)
}
