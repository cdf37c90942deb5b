/*
 * Supplies the ViewModelProvider.Factory used to build the Twitter view model. It keeps one
 * provider for each of the eight parameters of TwitterModule.provideFactory; get resolves all
 * eight and passes them through proxyProvideFactory, which rejects a null result. The returned
 * factory holds the values resolved at that moment, so a view model it later builds uses those
 * same instances.
 */
package au.com.raltalin.sports.modules.twitter.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.domain.network.UrlExpand;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.feed.FeedRepository;

import com.twitter.sdk.android.core.TwitterCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class TwitterModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<UrlExpand> urlExpandProvider;

  private final Provider<TwitterCore> twitterApiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  /**
   * Two providers share the type Scheduler; the module separates them by the IoScheduler and
   * UiScheduler qualifiers, but here only their position does, so swapping them would hand the I/O
   * scheduler where the UI one is expected with no type error.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  /**
   * Only stores the providers; nothing is resolved until get runs.
   */
  public TwitterModule_ProvideFactoryFactory(Provider<UrlExpand> urlExpandProvider,
      Provider<TwitterCore> twitterApiProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.urlExpandProvider = urlExpandProvider;
    this.twitterApiProvider = twitterApiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // No factory is kept in a field, so each get resolves all eight providers again and builds a
    // new factory.
    return provideInstance(urlExpandProvider, twitterApiProvider, okHttpClientProvider, configRepositoryProvider, feedRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory provideInstance(Provider<UrlExpand> urlExpandProvider,
      Provider<TwitterCore> twitterApiProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Providers are resolved left to right in the same order as provideFactory's parameters; that
    // order must match, since the two Scheduler arguments cannot be told apart by type.
    return proxyProvideFactory(urlExpandProvider.get(), twitterApiProvider.get(), okHttpClientProvider.get(), configRepositoryProvider.get(), feedRepositoryProvider.get(), contentRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  /**
   * Static entry point with the same parameter order as the constructor, which it simply calls.
   */
  public static TwitterModule_ProvideFactoryFactory create(Provider<UrlExpand> urlExpandProvider,
      Provider<TwitterCore> twitterApiProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FeedRepository> feedRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new TwitterModule_ProvideFactoryFactory(urlExpandProvider, twitterApiProvider, okHttpClientProvider, configRepositoryProvider, feedRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory proxyProvideFactory(UrlExpand urlExpand,
      TwitterCore twitterApi, OkHttpClient okHttpClient, ConfigRepository configRepository,
      FeedRepository feedRepository, ContentRepository contentRepository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // provideFactory always returns a new anonymous factory, so the null check here never throws
    // for the current module.
    return Preconditions.checkNotNull(TwitterModule.provideFactory(urlExpand, twitterApi, okHttpClient, configRepository, feedRepository, contentRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
