/*
 * Builds the ConfigApi for the dependency graph from a Retrofit converter factory taken from its
 * Provider. get goes through provideInstance, which resolves the converter factory on each call
 * and passes it to proxyProvideConfigApi. That calls ServiceModule.provideConfigApi and throws if
 * it returns null.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.domain.repository.config.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class ServiceModule_ProvideConfigApiFactory implements Factory<ConfigApi> {
  private final Provider<Converter.Factory> factoryProvider;

  public ServiceModule_ProvideConfigApiFactory(Provider<Converter.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ConfigApi get() {
    return provideInstance(factoryProvider);
  }

  public static ConfigApi provideInstance(Provider<Converter.Factory> factoryProvider) {
    // Unlike the content API factory, only the converter is needed here, because the config client
    // uses no ConfigRepository and no interceptor.
    return proxyProvideConfigApi(factoryProvider.get());
  }

  public static ServiceModule_ProvideConfigApiFactory create(Provider<Converter.Factory> factoryProvider) {
    return new ServiceModule_ProvideConfigApiFactory(factoryProvider);
  }

  public static ConfigApi proxyProvideConfigApi(Converter.Factory factory) {
    return Preconditions.checkNotNull(ServiceModule.provideConfigApi(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
