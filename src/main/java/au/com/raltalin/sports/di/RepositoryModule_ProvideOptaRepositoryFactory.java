/*
 * Builds the OptaRepository for the dependency graph from one OptaApi supplied by a Provider. get
 * and provideInstance resolve that provider on each call and pass the API to
 * proxyProvideOptaRepository, which calls RepositoryModule.provideOptaRepository and rejects a
 * null result with an exception.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.domain.repository.opta.OptaApi;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideOptaRepositoryFactory implements Factory<OptaRepository> {
  private final Provider<OptaApi> optaApiProvider;

  public RepositoryModule_ProvideOptaRepositoryFactory(Provider<OptaApi> optaApiProvider) {
    this.optaApiProvider = optaApiProvider;
  }

  @Override
  public OptaRepository get() {
    return provideInstance(optaApiProvider);
  }

  public static OptaRepository provideInstance(Provider<OptaApi> optaApiProvider) {
    return proxyProvideOptaRepository(optaApiProvider.get());
  }

  public static RepositoryModule_ProvideOptaRepositoryFactory create(
      Provider<OptaApi> optaApiProvider) {
    return new RepositoryModule_ProvideOptaRepositoryFactory(optaApiProvider);
  }

  public static OptaRepository proxyProvideOptaRepository(OptaApi optaApi) {
    // Being static, this can build the repository from an OptaApi already in hand, with no factory
    // instance; checkNotNull throws when the module returns null.
    return Preconditions.checkNotNull(RepositoryModule.provideOptaRepository(optaApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
