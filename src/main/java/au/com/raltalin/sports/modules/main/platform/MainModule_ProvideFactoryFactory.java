/*
 * Supplies the shared ViewModelProvider.Factory and holds one provider for each of the eight
 * dependencies of MainModule.provideFactory. The constructor and create only store those
 * providers, so no dependency is resolved while the object graph is being wired. Each get call
 * pulls a value from every provider and passes them through proxyProvideFactory, which calls the
 * module method and rejects a null result.
 */
package au.com.raltalin.sports.modules.main.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.feed.FeedRepository;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MainModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<Storage> storageProvider;

  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<OptaRepository> optaRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  /**
   * Two providers share the Scheduler type, so only their position in the constructor fixes which
   * is I/O and which is UI; swapped arguments would still compile and hand the view models the
   * wrong schedulers.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public MainModule_ProvideFactoryFactory(Provider<Storage> storageProvider,
      Provider<AlertManager> alertManagerProvider, Provider<FeedRepository> feedRepositoryProvider,
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.storageProvider = storageProvider;
    this.alertManagerProvider = alertManagerProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.optaRepositoryProvider = optaRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  /**
   * Builds a new factory on every call, since nothing here caches the result; any reuse depends on
   * how the caller holds this object.
   */
  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(storageProvider, alertManagerProvider, feedRepositoryProvider, optaRepositoryProvider, configRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * This static form of get works without an instance. It resolves all eight providers in argument
   * order before the module runs, so an exception from any provider stops the build before
   * provideFactory is entered.
   */
  public static ViewModelProvider.Factory provideInstance(Provider<Storage> storageProvider,
      Provider<AlertManager> alertManagerProvider, Provider<FeedRepository> feedRepositoryProvider,
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideFactory(storageProvider.get(), alertManagerProvider.get(), feedRepositoryProvider.get(), optaRepositoryProvider.get(), configRepositoryProvider.get(), contentRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static MainModule_ProvideFactoryFactory create(Provider<Storage> storageProvider,
      Provider<AlertManager> alertManagerProvider, Provider<FeedRepository> feedRepositoryProvider,
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new MainModule_ProvideFactoryFactory(storageProvider, alertManagerProvider, feedRepositoryProvider, optaRepositoryProvider, configRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Preconditions.checkNotNull fails with the given message when the module returns null, so the
   * error surfaces at injection time rather than later, when a view model is requested.
   */
  public static ViewModelProvider.Factory proxyProvideFactory(Storage storage,
      AlertManager alertManager, FeedRepository feedRepository, OptaRepository optaRepository,
      ConfigRepository configRepository, ContentRepository contentRepository,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(MainModule.provideFactory(storage, alertManager, feedRepository, optaRepository, configRepository, contentRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
