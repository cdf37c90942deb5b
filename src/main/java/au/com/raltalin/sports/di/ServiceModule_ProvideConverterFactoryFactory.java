/*
 * Builds the Retrofit Converter.Factory for the dependency graph from a Gson taken from its
 * Provider. get goes through provideInstance, which resolves Gson on each call and passes it to
 * proxyProvideConverterFactory. That calls ServiceModule.provideConverterFactory, which wraps the
 * Gson in a GsonConverterFactory, and throws on a null result.
 */
package au.com.raltalin.sports.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class ServiceModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
  private final Provider<Gson> gsonProvider;

  public ServiceModule_ProvideConverterFactoryFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideInstance(gsonProvider);
  }

  public static Converter.Factory provideInstance(Provider<Gson> gsonProvider) {
    return proxyProvideConverterFactory(gsonProvider.get());
  }

  public static ServiceModule_ProvideConverterFactoryFactory create(Provider<Gson> gsonProvider) {
    return new ServiceModule_ProvideConverterFactoryFactory(gsonProvider);
  }

  public static Converter.Factory proxyProvideConverterFactory(Gson gson) {
    return Preconditions.checkNotNull(ServiceModule.provideConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
