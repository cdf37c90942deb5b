/*
 * Builds the singleton-scoped root Dagger graph from the six listed modules. The generated class
 * is created through Builder and then injects SbsApplication's members. The four properties expose
 * graph objects to callers that read them straight from the component instead of through
 * injection.
 */
package au.com.raltalin.sports.di

import android.app.Application

import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.di.FragmentBuilder

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(modules = [
    (AndroidSupportInjectionModule::class),
    (AppModule::class),
    (RepositoryModule::class),
    (FragmentBuilder::class),
    (ServiceModule::class),
    (Subcomponents::class)])
interface AppComponent : AndroidInjector<SbsApplication> {

    val storage: Storage
    val analytics: Analytics
    val clickSource: ClickSource
    val configRepository: ConfigRepository

    /**
     * Application is bound as an instance, so it is required: the generated build() fails if
     * application() was not called first.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

    override fun inject(instance: SbsApplication)
}
