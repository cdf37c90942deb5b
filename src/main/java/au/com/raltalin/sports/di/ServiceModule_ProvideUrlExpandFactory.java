/*
 * Supplies UrlExpand by resolving an OkHttpClient from its provider and passing it to
 * ServiceModule.provideUrlExpand, rejecting a null result; get, provideInstance and the proxy form
 * one chain and keep nothing between calls.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.domain.network.UrlExpand;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideUrlExpandFactory implements Factory<UrlExpand> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ServiceModule_ProvideUrlExpandFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public UrlExpand get() {
    return provideInstance(okHttpClientProvider);
  }

  public static UrlExpand provideInstance(Provider<OkHttpClient> okHttpClientProvider) {
    // The client provider is asked on every get, so the binding behind it decides whether the
    // client is shared.
    return proxyProvideUrlExpand(okHttpClientProvider.get());
  }

  public static ServiceModule_ProvideUrlExpandFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new ServiceModule_ProvideUrlExpandFactory(okHttpClientProvider);
  }

  public static UrlExpand proxyProvideUrlExpand(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(ServiceModule.provideUrlExpand(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
