/*
 * Dagger subcomponent that injects TablesActivity from the bindings in TablesModule; its abstract
 * Builder is how the parent graph creates it.
 */
package au.com.raltalin.sports.modules.tables.platform

import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent(
        modules = [(TablesModule::class)])
interface TablesComponent : AndroidInjector<TablesActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<TablesActivity>() {
        abstract override fun build(): TablesComponent
    }
}
