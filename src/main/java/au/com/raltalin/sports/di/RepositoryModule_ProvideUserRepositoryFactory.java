/*
 * Builds the UserRepository for the dependency graph from three inputs, a ConfigRepository, a
 * UserApi and Accounts, each held as a Provider. get forwards to provideInstance, which resolves
 * the three providers in that order and passes them to proxyProvideUserRepository. That method
 * calls RepositoryModule.provideUserRepository and turns a null return into an exception, so
 * callers never receive null.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.user.UserApi;
import au.com.raltalin.sports.domain.repository.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  /**
   * Supplies the ConfigRepository, not a user repository; its value becomes the first argument of
   * the module method.
   */
  private final Provider<ConfigRepository> repositoryProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<Accounts> accountsProvider;

  public RepositoryModule_ProvideUserRepositoryFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<UserApi> userApiProvider, Provider<Accounts> accountsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userApiProvider = userApiProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public UserRepository get() {
    return provideInstance(repositoryProvider, userApiProvider, accountsProvider);
  }

  public static UserRepository provideInstance(Provider<ConfigRepository> repositoryProvider,
      Provider<UserApi> userApiProvider, Provider<Accounts> accountsProvider) {
    // Resolution order is config, then API, then accounts; a failure in any provider stops the
    // build before the module method runs.
    return proxyProvideUserRepository(repositoryProvider.get(), userApiProvider.get(), accountsProvider.get());
  }

  public static RepositoryModule_ProvideUserRepositoryFactory create(
      Provider<ConfigRepository> repositoryProvider, Provider<UserApi> userApiProvider,
      Provider<Accounts> accountsProvider) {
    return new RepositoryModule_ProvideUserRepositoryFactory(repositoryProvider, userApiProvider, accountsProvider);
  }

  public static UserRepository proxyProvideUserRepository(ConfigRepository repository,
      UserApi userApi, Accounts accounts) {
    return Preconditions.checkNotNull(RepositoryModule.provideUserRepository(repository, userApi, accounts), "Cannot return null from a non-@Nullable @Provides method");
  }
}
