/*
 * Supplies the match API by resolving a Retrofit converter factory and passing it to
 * ServiceModule.provideMatchApi; get, provideInstance and the proxy each hand on to the next, and
 * no instance is kept between calls.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.domain.repository.opta.OptaApi;
import retrofit2.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideMatchApiFactory implements Factory<OptaApi> {
  private final Provider<Converter.Factory> factoryProvider;

  public ServiceModule_ProvideMatchApiFactory(Provider<Converter.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public OptaApi get() {
    return provideInstance(factoryProvider);
  }

  public static OptaApi provideInstance(Provider<Converter.Factory> factoryProvider) {
    return proxyProvideMatchApi(factoryProvider.get());
  }

  public static ServiceModule_ProvideMatchApiFactory create(Provider<Converter.Factory> factoryProvider) {
    return new ServiceModule_ProvideMatchApiFactory(factoryProvider);
  }

  public static OptaApi proxyProvideMatchApi(Converter.Factory factory) {
    // A null result from the module method throws a NullPointerException with this message.
    return Preconditions.checkNotNull(ServiceModule.provideMatchApi(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
