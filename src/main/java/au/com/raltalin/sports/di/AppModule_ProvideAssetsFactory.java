/*
 * Supplies Assets for injection. get resolves Context and then Gson, and AppModule.provideAssets
 * wraps the context's AssetManager and the Gson instance in an AssetsImpl. A null result throws a
 * NullPointerException. No instance is cached, so each get builds a new one.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import au.com.raltalin.sports.domain.assets.Assets;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAssetsFactory implements Factory<Assets> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the module's Gson, which writes nulls and keeps field names as written.
   */
  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideAssetsFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Assets get() {
    return provideInstance(contextProvider, gsonProvider);
  }

  public static Assets provideInstance(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return proxyProvideAssets(contextProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideAssetsFactory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideAssetsFactory(contextProvider, gsonProvider);
  }

  public static Assets proxyProvideAssets(Context context, Gson gson) {
    return Preconditions.checkNotNull(AppModule.provideAssets(context, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
