/*
 * Supplies the ViewModelProvider.Factory binding. Each get() resolves the three repositories and
 * both schedulers and passes them to ArticlesModule.provideFactory, which returns a new anonymous
 * factory each time. A null module result becomes an exception with a fixed message instead of
 * being returned.
 */
package au.com.raltalin.sports.modules.articles.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.feed.FeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ArticlesModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  /**
   * Both scheduler providers share the type Scheduler and are told apart only by position.
   * Swapping the io and ui arguments in the constructor would swap the schedulers handed to the
   * view models without any type error.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ArticlesModule_ProvideFactoryFactory(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(configRepositoryProvider, feedRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory provideInstance(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Resolution order is config, feed, content, io, then ui, each provider asked once per call.
    return proxyProvideFactory(configRepositoryProvider.get(), feedRepositoryProvider.get(), contentRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ArticlesModule_ProvideFactoryFactory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new ArticlesModule_ProvideFactoryFactory(configRepositoryProvider, feedRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * For callers holding resolved values; arguments must follow the order of provideFactory, since
   * the two schedulers share a type.
   */
  public static ViewModelProvider.Factory proxyProvideFactory(ConfigRepository configRepository,
      FeedRepository feedRepository, ContentRepository contentRepository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    return Preconditions.checkNotNull(ArticlesModule.provideFactory(configRepository, feedRepository, contentRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
