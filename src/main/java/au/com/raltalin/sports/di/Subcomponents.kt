/*
 * Registers per-screen injectors with dagger-android. Nine activity subcomponents are declared
 * here and mapped by activity class to their builders, while the two services, the messaging
 * service and StreamActivity get generated subcomponents. When one of these classes asks to be
 * injected, the dispatching injector looks up its class key in the resulting map and uses that
 * factory to build the subcomponent.
 */
package au.com.raltalin.sports.di

import au.com.raltalin.sports.modules.articles.platform.ArticlesActivity
import au.com.raltalin.sports.modules.articles.platform.ArticlesComponent
import au.com.raltalin.sports.modules.firebase.FirebaseCloudMessagingService
import au.com.raltalin.sports.modules.home.platform.HomeActivity
import au.com.raltalin.sports.modules.home.platform.HomeComponent
import au.com.raltalin.sports.modules.live.platform.LiveActivity
import au.com.raltalin.sports.modules.live.platform.LiveComponent
import au.com.raltalin.sports.modules.login.platform.LoginActivity
import au.com.raltalin.sports.modules.login.platform.LoginComponent
import au.com.raltalin.sports.modules.main.platform.MainActivity
import au.com.raltalin.sports.modules.main.platform.MainComponent
import au.com.raltalin.sports.modules.match.platform.MatchActivity
import au.com.raltalin.sports.modules.match.platform.MatchComponent
import au.com.raltalin.sports.modules.profile.platform.ProfileActivity
import au.com.raltalin.sports.modules.profile.platform.ProfileComponent
import au.com.raltalin.sports.modules.stream.platform.StreamActivity
import au.com.raltalin.sports.modules.tables.platform.TablesActivity
import au.com.raltalin.sports.modules.tables.platform.TablesComponent
import au.com.raltalin.sports.modules.twitter.platform.TwitterActivity
import au.com.raltalin.sports.modules.twitter.platform.TwitterComponent
import au.com.raltalin.sports.service.account.AccountService
import au.com.raltalin.sports.service.sync.SyncService

import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Each subcomponent named here needs its Builder bound below. Without that binding the class-keyed
 * map has no factory for that activity, and its injection fails at runtime.
 */
@Module(subcomponents = [
    (ArticlesComponent::class),
    (HomeComponent::class),
    (LoginComponent::class),
    (MainComponent::class),
    (MatchComponent::class),
    (ProfileComponent::class),
    (LiveComponent::class),
    (TablesComponent::class),
    (TwitterComponent::class)])
abstract class Subcomponents{

    @ContributesAndroidInjector
    internal abstract fun bindSyncService(): SyncService

    @ContributesAndroidInjector
    internal abstract fun bindAccountService(): AccountService

    @Binds
    @IntoMap
    @ClassKey(MainActivity::class)
    internal abstract fun bindMainActivity(builder: MainComponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(HomeActivity::class)
    internal abstract fun bindHomeActivity(builder: HomeComponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(ArticlesActivity::class)
    internal abstract fun bindArticlesActivity(builder: ArticlesComponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(MatchActivity::class)
    internal abstract fun bindMatchesActivity(builder: MatchComponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(LiveActivity::class)
    internal abstract fun bindLiveActivity(builder: LiveComponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(TablesActivity::class)
    internal abstract fun bindTablesActivity(builder: TablesComponent.Builder): AndroidInjector.Factory<*>

    /**
     * The key and the builder decide the pairing. The method name plays no part in which injector
     * TwitterActivity receives.
     */
    @Binds
    @IntoMap
    @ClassKey(TwitterActivity::class)
    internal abstract fun bindSocialActivity(builder: TwitterComponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(LoginActivity::class)
    internal abstract fun bindLoginActivity(builder: LoginComponent.Builder): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(ProfileActivity::class)
    internal abstract fun bindProfileActivity(builder: ProfileComponent.Builder): AndroidInjector.Factory<*>

    @ContributesAndroidInjector
    abstract fun bindFirebaseMessagingService(): FirebaseCloudMessagingService

    /**
     * StreamActivity has no hand-written component, so like the services above it gets a generated
     * one rather than a Builder binding.
     */
    @ContributesAndroidInjector
    abstract fun bindStreamActivity(): StreamActivity
}
