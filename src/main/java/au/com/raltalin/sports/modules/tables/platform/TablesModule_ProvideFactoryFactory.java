/*
 * Produces TablesModule's ViewModelProvider.Factory on demand: get resolves the ContentRepository
 * and both schedulers from their providers, and proxyProvideFactory passes them to
 * TablesModule.provideFactory and rejects a null result. The constructor and create only store the
 * providers; provideInstance and proxyProvideFactory are static so the value can be built without
 * an instance.
 */
package au.com.raltalin.sports.modules.tables.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.domain.repository.content.ContentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class TablesModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  /**
   * Both schedulers have the type Scheduler, so only argument position keeps I/O and UI apart;
   * swapping them in create or the constructor still compiles.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public TablesModule_ProvideFactoryFactory(Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory provideInstance(
      Provider<ContentRepository> contentRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Every get() yields a new factory object holding the values the providers return at that
    // moment.
    return proxyProvideFactory(contentRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static TablesModule_ProvideFactoryFactory create(
      Provider<ContentRepository> contentRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new TablesModule_ProvideFactoryFactory(contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory proxyProvideFactory(ContentRepository contentRepository,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(TablesModule.provideFactory(contentRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
