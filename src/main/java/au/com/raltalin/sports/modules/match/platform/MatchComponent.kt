/*
 * A Dagger subcomponent built from MatchModule. It injects the match activity and, through the
 * extra inject methods, the timeline, stats and lineups sketches, which receive this component
 * from MatchActivity's tab configs.
 */
package au.com.raltalin.sports.modules.match.platform

import au.com.raltalin.sports.modules.match.lineups.platform.LineupsSketch
import au.com.raltalin.sports.modules.match.stats.platform.StatsSketch
import au.com.raltalin.sports.modules.match.timeline.platform.TimelineSketch
import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent(modules = [MatchModule::class])
interface MatchComponent : AndroidInjector<MatchActivity> {

    fun inject(sketch: TimelineSketch)

    fun inject(sketch: StatsSketch)

    fun inject(sketch: LineupsSketch)

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<MatchActivity>() {

        abstract override fun build(): MatchComponent
    }
}
