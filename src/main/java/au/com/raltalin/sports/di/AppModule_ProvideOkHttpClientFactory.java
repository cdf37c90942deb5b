/*
 * Supplies an OkHttpClient by handing a Context and an OkHttpClient.Builder from two providers to
 * AppModule.provideOkHttpClient. get() calls the static provideInstance, which resolves both
 * providers and forwards the values to proxyProvideOkHttpClient for the null check; create()
 * builds the factory from the same pair.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public AppModule_ProvideOkHttpClientFactory(
      Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> builderProvider) {
    this.contextProvider = contextProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(contextProvider, builderProvider);
  }

  public static OkHttpClient provideInstance(
      Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> builderProvider) {
    // The Context provider is queried before the Builder provider, and both are queried on every
    // call, so each client is made from whatever builder the provider returns at that moment.
    return proxyProvideOkHttpClient(contextProvider.get(), builderProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> builderProvider) {
    return new AppModule_ProvideOkHttpClientFactory(contextProvider, builderProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(Context context,
      OkHttpClient.Builder builder) {
    return Preconditions.checkNotNull(
        AppModule.provideOkHttpClient(context, builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
