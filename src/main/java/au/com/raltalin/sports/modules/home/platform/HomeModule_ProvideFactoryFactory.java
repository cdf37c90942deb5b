/*
 * Supplies the ViewModelProvider.Factory used for HomeActivity's view models by resolving ten
 * providers and passing the values to HomeModule.provideFactory. get() delegates to
 * provideInstance, which resolves the providers. It then calls proxyProvideFactory, which calls
 * the module and rejects null. This class caches nothing, so each get() returns a newly built
 * factory that captures freshly resolved dependencies. Whether those dependencies are themselves
 * new objects depends on the providers passed in.
 */
package au.com.raltalin.sports.modules.home.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.mobile.sdk.utils.AppStatus;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.feed.FeedRepository;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;
import au.com.raltalin.sports.domain.repository.toggle.ToggleRepository;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class HomeModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<AppStatus> appStatusProvider;

  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<OptaRepository> optaRepositoryProvider;

  private final Provider<FirebaseJobDispatcher> dispatcherProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  /**
   * This field and uiSchedulerProvider share the type Provider<Scheduler>, so only their position
   * tells them apart. Passing the UI provider where the IO one is expected compiles and runs, and
   * every view model would then receive the two schedulers swapped.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ToggleRepository> toggleRepositoryProvider;

  private final Provider<Storage> storageProvider;

  /**
   * The argument order must match create, provideInstance and HomeModule.provideFactory; for the
   * two scheduler providers, the compiler cannot check it.
   */
  public HomeModule_ProvideFactoryFactory(
      Provider<AppStatus> appStatusProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<FirebaseJobDispatcher> dispatcherProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<ToggleRepository> toggleRepositoryProvider,
      Provider<Storage> storageProvider) {
    this.appStatusProvider = appStatusProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.optaRepositoryProvider = optaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.toggleRepositoryProvider = toggleRepositoryProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Each call resolves all ten providers again and builds a new factory around the values.
   */
  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(appStatusProvider,
        feedRepositoryProvider,
        optaRepositoryProvider,
        dispatcherProvider,
        configRepositoryProvider,
        contentRepositoryProvider,
        ioSchedulerProvider,
        uiSchedulerProvider,
        toggleRepositoryProvider,
        storageProvider);
  }

  /**
   * Resolution runs left to right, app status first and storage last; an exception from one
   * provider stops the rest from being asked.
   */
  public static ViewModelProvider.Factory provideInstance(Provider<AppStatus> appStatusProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<FirebaseJobDispatcher> dispatcherProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<ToggleRepository> toggleRepositoryProvider,
      Provider<Storage> storageProvider) {
    // All ten providers are resolved even though each view model uses only some of them. For
    // example, ScoresViewModel needs only Opta, config and the two schedulers, yet the feed,
    // content repository, dispatcher and AppStatus are still fetched.
    return proxyProvideFactory(appStatusProvider.get(),
        feedRepositoryProvider.get(),
        optaRepositoryProvider.get(),
        dispatcherProvider.get(),
        configRepositoryProvider.get(),
        contentRepositoryProvider.get(),
        ioSchedulerProvider.get(),
        uiSchedulerProvider.get(),
        toggleRepositoryProvider.get(),
        storageProvider.get());
  }

  /**
   * Same as the constructor, taking the ten providers in the same order.
   */
  public static HomeModule_ProvideFactoryFactory create(Provider<AppStatus> appStatusProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<FirebaseJobDispatcher> dispatcherProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<ToggleRepository> toggleRepositoryProvider,
      Provider<Storage> storageProvider) {
    return new HomeModule_ProvideFactoryFactory(appStatusProvider,
        feedRepositoryProvider,
        optaRepositoryProvider,
        dispatcherProvider,
        configRepositoryProvider,
        contentRepositoryProvider,
        ioSchedulerProvider,
        uiSchedulerProvider,
        toggleRepositoryProvider,
        storageProvider);
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException carrying the given message on null.
   * provideFactory always returns a new anonymous factory, so the check cannot fail with the code
   * shown. The argument list here matches provideFactory's order exactly.
   */
  public static ViewModelProvider.Factory proxyProvideFactory(AppStatus appStatus,
      FeedRepository feedRepository,
      OptaRepository optaRepository,
      FirebaseJobDispatcher dispatcher,
      ConfigRepository configRepository,
      ContentRepository contentRepository,
      Scheduler ioScheduler,
      Scheduler uiScheduler,
      ToggleRepository toggleRepository,
      Storage storage) {
    return Preconditions.checkNotNull(HomeModule.provideFactory(appStatus,
            feedRepository,
            optaRepository,
            dispatcher,
            configRepository,
            contentRepository,
            ioScheduler,
            uiScheduler,
            toggleRepository,
            storage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
