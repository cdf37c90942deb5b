/*
 * Supplies the ViewModelProvider.Factory binding from StandingsModule to the Dagger graph. The
 * instance form keeps four providers; on each get it resolves all of them and passes the values to
 * StandingsModule.provideFactory, so each call yields a new factory object. The static create,
 * provideInstance and proxy methods let callers build this object or skip the provider step and
 * pass plain values.
 */
package au.com.raltalin.sports.modules.tables.standings.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class StandingsModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<OptaRepository> optaRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * The io and ui providers share one type; only their position tells them apart, so swapping them
   * would swap the schedulers the view model receives.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public StandingsModule_ProvideFactoryFactory(Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.optaRepositoryProvider = optaRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(optaRepositoryProvider, configRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory provideInstance(
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideFactory(optaRepositoryProvider.get(), configRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static StandingsModule_ProvideFactoryFactory create(
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new StandingsModule_ProvideFactoryFactory(optaRepositoryProvider, configRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory proxyProvideFactory(OptaRepository optaRepository,
      ConfigRepository configRepository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, since the binding is not marked nullable.
    return Preconditions.checkNotNull(StandingsModule.provideFactory(optaRepository, configRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
