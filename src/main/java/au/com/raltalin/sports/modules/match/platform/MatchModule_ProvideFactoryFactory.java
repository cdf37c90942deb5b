/*
 * Dagger factory that yields the ViewModelProvider.Factory defined in MatchModule.provideFactory.
 * get calls provideInstance, which resolves each of the five providers and passes the values to
 * proxyProvideFactory. That method calls the module method and rejects a null result. Because the
 * module method builds a new anonymous factory on every call, each get returns a distinct factory
 * object. The view models it creates are still cached by the activity's store.
 */
package au.com.raltalin.sports.modules.match.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "WeakerAccess",
    "unused"
})
public final class MatchModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<OptaRepository> optaRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  // Both scheduler providers have the same Scheduler type. The module tells them apart only by the
  // IoScheduler and UiScheduler qualifiers, so they must be passed in this order.
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public MatchModule_ProvideFactoryFactory(Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.optaRepositoryProvider = optaRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(optaRepositoryProvider, configRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory provideInstance(
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Providers are resolved in parameter order: opta, config, content, io scheduler, then ui
    // scheduler. A provider that throws stops the chain before the module method runs.
    return proxyProvideFactory(optaRepositoryProvider.get(), configRepositoryProvider.get(), contentRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  // Static entry point that wraps the five providers; it behaves the same as calling the
  // constructor.
  public static MatchModule_ProvideFactoryFactory create(
      Provider<OptaRepository> optaRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new MatchModule_ProvideFactoryFactory(optaRepositoryProvider, configRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory proxyProvideFactory(OptaRepository optaRepository,
      ConfigRepository configRepository, ContentRepository contentRepository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // checkNotNull throws NullPointerException with this message if the module returns null. The
    // shown module method always returns a newly created factory.
    return Preconditions.checkNotNull(MatchModule.provideFactory(optaRepository, configRepository, contentRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
