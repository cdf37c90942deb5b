/*
 * Wraps DrawerModule.provideFactory as a Dagger Factory for ViewModelProvider.Factory. Eight
 * providers are stored at construction; get passes them to provideInstance, which resolves each
 * one and hands the values to proxyProvideFactory. That method calls the module and throws if it
 * returns null. The result is the factory that DrawerModule_ProvideViewModelFactory later passes
 * to ViewModelProviders.
 */
package au.com.raltalin.sports.modules.drawer.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;
import au.com.raltalin.sports.domain.repository.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DrawerModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<Storage> storageProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OptaRepository> optaRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public DrawerModule_ProvideFactoryFactory(Provider<Storage> storageProvider,
      Provider<UserSession> userSessionProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.storageProvider = storageProvider;
    this.userSessionProvider = userSessionProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.optaRepositoryProvider = optaRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Each call returns a new anonymous factory that holds the eight resolved dependencies, so
    // they are built even when the fragment's store already has a view model and the factory goes
    // unused.
    return provideInstance(storageProvider, userSessionProvider, userRepositoryProvider, optaRepositoryProvider, configRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory provideInstance(Provider<Storage> storageProvider,
      Provider<UserSession> userSessionProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Arguments are resolved left to right in the module method's parameter order, storage first
    // and the ui scheduler last.
    return proxyProvideFactory(storageProvider.get(), userSessionProvider.get(), userRepositoryProvider.get(), optaRepositoryProvider.get(), configRepositoryProvider.get(), contentRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static DrawerModule_ProvideFactoryFactory create(Provider<Storage> storageProvider,
      Provider<UserSession> userSessionProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new DrawerModule_ProvideFactoryFactory(storageProvider, userSessionProvider, userRepositoryProvider, optaRepositoryProvider, configRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Static entry point that takes ready values and skips the providers; it still applies the null
   * check below.
   */
  public static ViewModelProvider.Factory proxyProvideFactory(Storage storage,
      UserSession userSession, UserRepository userRepository, OptaRepository optaRepository,
      ConfigRepository configRepository, ContentRepository contentRepository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // Throws a NullPointerException carrying this message if provideFactory returns null, which
    // the module as shown never does.
    return Preconditions.checkNotNull(DrawerModule.provideFactory(storage, userSession, userRepository, optaRepository, configRepository, contentRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
