/*
 * Supplies UserApi to the Dagger graph from a ConfigRepository, a Retrofit converter factory and
 * an auth interceptor, each taken from its provider. get passes the stored providers to
 * provideInstance, which resolves them and hands the values to proxyProvideUserApi, which calls
 * ServiceModule.provideUserApi and rejects null. The factory keeps no instance, so each get calls
 * the module method again.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.user.UserApi;
import okhttp3.Interceptor;
import retrofit2.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideUserApiFactory implements Factory<UserApi> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<Converter.Factory> factoryProvider;

  private final Provider<Interceptor> authInterceptorProvider;

  public ServiceModule_ProvideUserApiFactory(Provider<ConfigRepository> configRepositoryProvider, Provider<Converter.Factory> factoryProvider, Provider<Interceptor> authInterceptorProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.factoryProvider = factoryProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public UserApi get() {
    return provideInstance(configRepositoryProvider, factoryProvider, authInterceptorProvider);
  }

  public static UserApi provideInstance(Provider<ConfigRepository> configRepositoryProvider, Provider<Converter.Factory> factoryProvider, Provider<Interceptor> authInterceptorProvider) {
    // The three providers are asked in parameter order on every call, so each get resolves all of
    // them anew.
    return proxyProvideUserApi(configRepositoryProvider.get(), factoryProvider.get(), authInterceptorProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved until get is called.
   */
  public static ServiceModule_ProvideUserApiFactory create(Provider<ConfigRepository> configRepositoryProvider, Provider<Converter.Factory> factoryProvider, Provider<Interceptor> authInterceptorProvider) {
    return new ServiceModule_ProvideUserApiFactory(configRepositoryProvider, factoryProvider, authInterceptorProvider);
  }

  public static UserApi proxyProvideUserApi(ConfigRepository configRepository, Converter.Factory factory, Interceptor authInterceptor) {
    // A null from the module method fails here with a NullPointerException carrying this message,
    // instead of reaching the caller.
    return Preconditions.checkNotNull(ServiceModule.provideUserApi(configRepository, factory, authInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
