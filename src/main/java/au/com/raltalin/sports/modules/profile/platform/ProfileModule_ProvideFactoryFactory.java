/*
 * Supplies the ViewModelProvider.Factory that the profile view model bindings use. On each get()
 * it resolves Accounts, the config and content repositories, and the IO and UI schedulers from
 * five providers, then passes them to ProfileModule.provideFactory and rejects a null result. The
 * values resolved in a call are captured by the factory that call returns and reused for every
 * view model it creates, while a new get() resolves them again.
 */
package au.com.raltalin.sports.modules.profile.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfileModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  /**
   * Both scheduler providers have the identical Scheduler type, so only their position tells them
   * apart: swapping them in the constructor or in create would compile and quietly give view
   * models the wrong thread.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ProfileModule_ProvideFactoryFactory(Provider<Accounts> accountsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.accountsProvider = accountsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    // The UI scheduler is stored last; every argument list here keeps the IO-then-UI order that
    // provideFactory expects.
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(accountsProvider, configRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory provideInstance(Provider<Accounts> accountsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // All five dependencies are resolved up front, even though any single view model built by the
    // factory uses only some of them; a failing provider therefore blocks the whole factory.
    return proxyProvideFactory(accountsProvider.get(), configRepositoryProvider.get(), contentRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ProfileModule_ProvideFactoryFactory create(Provider<Accounts> accountsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Only stores the providers, so nothing is resolved until get() is called.
    return new ProfileModule_ProvideFactoryFactory(accountsProvider, configRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory proxyProvideFactory(Accounts accounts,
      ConfigRepository configRepository, ContentRepository contentRepository,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    // The module method is not @Nullable, so a null factory throws NullPointerException with this
    // message instead of being handed to the view model bindings.
    return Preconditions.checkNotNull(ProfileModule.provideFactory(accounts, configRepository, contentRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
