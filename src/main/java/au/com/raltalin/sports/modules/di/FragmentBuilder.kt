/*
 * Declares a Dagger module that uses dagger-android's ContributesAndroidInjector to generate an
 * injector subcomponent for each of four fragments. Each subcomponent is built with the feature
 * module named in its annotation. The abstract methods are never called; the annotation processor
 * reads their return types to know which fragment each injector serves.
 */
package au.com.raltalin.sports.modules.di

import au.com.raltalin.sports.modules.drawer.platform.DrawerFragment
import au.com.raltalin.sports.modules.drawer.platform.DrawerModule
import au.com.raltalin.sports.modules.stream.platform.SbsStreamFragment
import au.com.raltalin.sports.modules.stream.platform.SbsStreamModule
import au.com.raltalin.sports.modules.tables.leagues.platform.LeaguesFragment
import au.com.raltalin.sports.modules.tables.leagues.platform.LeaguesModule
import au.com.raltalin.sports.modules.tables.standings.platform.StandingsFragment
import au.com.raltalin.sports.modules.tables.standings.platform.StandingsModule

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Abstract because it only holds binding declarations; injection for another fragment is added
 * with another annotated abstract method here.
 */
@Module
abstract class FragmentBuilder {

    @ContributesAndroidInjector(modules = [DrawerModule::class])
    abstract fun bindDrawerFragment(): DrawerFragment

    @ContributesAndroidInjector(modules = [LeaguesModule::class])
    abstract fun bindLeaguesFragment(): LeaguesFragment

    @ContributesAndroidInjector(modules = [StandingsModule::class])
    abstract fun bindStandingsFragment(): StandingsFragment

    @ContributesAndroidInjector(modules = [SbsStreamModule::class])
    abstract fun bindSbsStreamFragment(): SbsStreamFragment
}
