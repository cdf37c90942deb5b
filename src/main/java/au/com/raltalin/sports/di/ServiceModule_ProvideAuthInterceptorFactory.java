/*
 * Builds the @Auth Interceptor for the dependency graph from an Accounts instance taken from its
 * Provider. get goes through provideInstance, which resolves the accounts on each call and passes
 * them to proxyProvideAuthInterceptor. That calls ServiceModule.provideAuthInterceptor and throws
 * if it returns null.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.domain.local.Accounts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class ServiceModule_ProvideAuthInterceptorFactory implements Factory<Interceptor> {
  private final Provider<Accounts> accountsProvider;

  public ServiceModule_ProvideAuthInterceptorFactory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public Interceptor get() {
    return provideInstance(accountsProvider);
  }

  public static Interceptor provideInstance(Provider<Accounts> accountsProvider) {
    // This class keeps no instance, so each call here runs the module method again and builds a
    // new interceptor.
    return proxyProvideAuthInterceptor(accountsProvider.get());
  }

  public static ServiceModule_ProvideAuthInterceptorFactory create(
      Provider<Accounts> accountsProvider) {
    return new ServiceModule_ProvideAuthInterceptorFactory(accountsProvider);
  }

  public static Interceptor proxyProvideAuthInterceptor(Accounts accounts) {
    return Preconditions.checkNotNull(ServiceModule.provideAuthInterceptor(accounts), "Cannot return null from a non-@Nullable @Provides method");
  }
}
