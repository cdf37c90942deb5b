/*
 * Builds the ContentApi for the dependency graph from a ConfigRepository, a Retrofit converter
 * factory and an interceptor, each held as a Provider. get forwards to provideInstance, which
 * resolves the three providers in that order and passes them to proxyProvideContentApi. That calls
 * ServiceModule.provideContentApi, which builds the client with the config base URL and the
 * interceptor. A null result is turned into an exception.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

import retrofit2.Converter;

public final class ServiceModule_ProvideContentApiFactory implements Factory<ContentApi> {
  private final Provider<ConfigRepository> repositoryProvider;

  private final Provider<Converter.Factory> factoryProvider;

  /**
   * The field type carries no qualifier, so which Interceptor arrives depends on the provider
   * passed to create. The module method then adds that interceptor to the client.
   */
  private final Provider<Interceptor> authInterceptorProvider;

  public ServiceModule_ProvideContentApiFactory(Provider<ConfigRepository> repositoryProvider,
      Provider<Converter.Factory> factoryProvider, Provider<Interceptor> authInterceptorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.factoryProvider = factoryProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public ContentApi get() {
    return provideInstance(repositoryProvider, factoryProvider, authInterceptorProvider);
  }

  public static ContentApi provideInstance(Provider<ConfigRepository> repositoryProvider,
      Provider<Converter.Factory> factoryProvider, Provider<Interceptor> authInterceptorProvider) {
    // Resolution order is config, converter, then interceptor, and each call resolves them again
    // and builds a new Retrofit client.
    return proxyProvideContentApi(repositoryProvider.get(), factoryProvider.get(), authInterceptorProvider.get());
  }

  public static ServiceModule_ProvideContentApiFactory create(
      Provider<ConfigRepository> repositoryProvider, Provider<Converter.Factory> factoryProvider,
      Provider<Interceptor> authInterceptorProvider) {
    return new ServiceModule_ProvideContentApiFactory(repositoryProvider, factoryProvider, authInterceptorProvider);
  }

  public static ContentApi proxyProvideContentApi(ConfigRepository configRepository,
      Converter.Factory factory, Interceptor authInterceptor) {
    return Preconditions.checkNotNull(ServiceModule.provideContentApi(configRepository, factory, authInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
