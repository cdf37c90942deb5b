/*
 * Produces LeaguesModule's ViewModelProvider.Factory on demand: get resolves the repository and
 * both schedulers from their providers, then proxyProvideFactory calls
 * LeaguesModule.provideFactory and throws NullPointerException with the stated message if it
 * returns null. The static provideInstance and proxyProvideFactory let callers build the value
 * without an instance of this class, and create wires the three providers.
 */
package au.com.raltalin.sports.modules.tables.leagues.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.domain.repository.config.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class LeaguesModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * The I/O and UI schedulers share the type Scheduler, so only constructor argument order keeps
   * them apart; swapping the two providers still compiles but hands each scheduler to the wrong
   * role.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public LeaguesModule_ProvideFactoryFactory(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(configRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory provideInstance(
      Provider<ConfigRepository> configRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Each get() pulls fresh values from all three providers, in repository, I/O, UI order, and
    // builds a new factory object.
    return proxyProvideFactory(configRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static LeaguesModule_ProvideFactoryFactory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new LeaguesModule_ProvideFactoryFactory(configRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory proxyProvideFactory(ConfigRepository configRepository,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(LeaguesModule.provideFactory(configRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
