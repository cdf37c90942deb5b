/*
 * Supplies a TwitterCore built by AppModule.provideTwitterApi from a Context and an OkHttpClient.
 * get() passes the two stored providers to the static provideInstance, which resolves them and
 * forwards the values to proxyProvideTwitterApi for the null check; create() builds the factory
 * from the same pair.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import com.twitter.sdk.android.core.TwitterCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideTwitterApiFactory
    implements Factory<TwitterCore> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideTwitterApiFactory(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public TwitterCore get() {
    return provideInstance(contextProvider, okHttpClientProvider);
  }

  public static TwitterCore provideInstance(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // The Context is resolved before the OkHttpClient on each call, and both are passed by
    // position, so the proxy's parameter order must stay in step with this line.
    return proxyProvideTwitterApi(contextProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvideTwitterApiFactory create(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideTwitterApiFactory(contextProvider, okHttpClientProvider);
  }

  public static TwitterCore proxyProvideTwitterApi(Context context, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        AppModule.provideTwitterApi(context, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
