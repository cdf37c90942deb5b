/*
 * Builds the FeedRepository for the dependency graph from a Gson and a FeedApi, each taken from
 * its own Provider. get forwards to the static provideInstance, which resolves both providers and
 * passes the results to proxyProvideFeedRepository. There RepositoryModule.provideFeedRepository
 * does the building, and a null result is turned into an exception.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.domain.repository.feed.FeedApi;
import au.com.raltalin.sports.domain.repository.feed.FeedRepository;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFeedRepositoryFactory implements Factory<FeedRepository> {
  private final Provider<Gson> gsonProvider;

  private final Provider<FeedApi> feedApiProvider;

  public RepositoryModule_ProvideFeedRepositoryFactory(Provider<Gson> gsonProvider,
      Provider<FeedApi> feedApiProvider) {
    this.gsonProvider = gsonProvider;
    this.feedApiProvider = feedApiProvider;
  }

  @Override
  public FeedRepository get() {
    return provideInstance(gsonProvider, feedApiProvider);
  }

  public static FeedRepository provideInstance(Provider<Gson> gsonProvider,
      Provider<FeedApi> feedApiProvider) {
    // This class keeps no instance, so every get asks both providers again and calls the module
    // method afresh; the Gson provider is resolved first.
    return proxyProvideFeedRepository(gsonProvider.get(), feedApiProvider.get());
  }

  public static RepositoryModule_ProvideFeedRepositoryFactory create(
      Provider<Gson> gsonProvider, Provider<FeedApi> feedApiProvider) {
    return new RepositoryModule_ProvideFeedRepositoryFactory(gsonProvider, feedApiProvider);
  }

  public static FeedRepository proxyProvideFeedRepository(Gson gson, FeedApi feedApi) {
    return Preconditions.checkNotNull(RepositoryModule.provideFeedRepository(gson, feedApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
