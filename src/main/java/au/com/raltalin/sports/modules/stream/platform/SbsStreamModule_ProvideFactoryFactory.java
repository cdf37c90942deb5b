/*
 * Supplies the ViewModelProvider.Factory used for the stream view model, by resolving seven
 * dependencies and handing them to SbsStreamModule.provideFactory. get goes through
 * provideInstance, which reads every provider, and then through proxyProvideFactory, which rejects
 * a null result. The values are captured inside the returned factory, so any view model it creates
 * later uses the instances read at that moment.
 */
package au.com.raltalin.sports.modules.stream.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.toggle.ToggleRepository;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SbsStreamModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<ToggleRepository> toggleRepositoryProvider;

  /**
   * The two Scheduler providers share one type and are told apart only by position, io before ui;
   * swapping them in the constructor or in create would silently swap the schedulers the view
   * model receives.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public SbsStreamModule_ProvideFactoryFactory(Provider<Gson> gsonProvider,
      Provider<UserSession> userSessionProvider, Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ToggleRepository> toggleRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.gsonProvider = gsonProvider;
    this.userSessionProvider = userSessionProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.toggleRepositoryProvider = toggleRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Each call returns a new factory object holding the values its providers give at this moment.
    return provideInstance(gsonProvider, userSessionProvider, configRepositoryProvider, contentRepositoryProvider, toggleRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory provideInstance(Provider<Gson> gsonProvider,
      Provider<UserSession> userSessionProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ToggleRepository> toggleRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // All seven providers are read now, even though no view model is built until the returned
    // factory's create runs.
    return proxyProvideFactory(gsonProvider.get(), userSessionProvider.get(), configRepositoryProvider.get(), contentRepositoryProvider.get(), toggleRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static SbsStreamModule_ProvideFactoryFactory create(Provider<Gson> gsonProvider,
      Provider<UserSession> userSessionProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ToggleRepository> toggleRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new SbsStreamModule_ProvideFactoryFactory(gsonProvider, userSessionProvider, configRepositoryProvider, contentRepositoryProvider, toggleRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory proxyProvideFactory(Gson gson,
      UserSession userSession, ConfigRepository configRepository,
      ContentRepository contentRepository, ToggleRepository toggleRepository,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    // checkNotNull throws a NullPointerException with this message on a null result;
    // provideFactory returns a new anonymous factory on its single path, so the check passes.
    return Preconditions.checkNotNull(SbsStreamModule.provideFactory(gson, userSession, configRepository, contentRepository, toggleRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
