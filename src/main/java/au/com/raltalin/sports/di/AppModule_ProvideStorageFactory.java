/*
 * Supplies the Storage that several other factories in this package take as input, built by
 * AppModule.provideStorage from the Context the stored provider yields. get() delegates to the
 * static provideInstance, which resolves the Context and passes it to proxyProvideStorage, where a
 * null result throws a NullPointerException.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import au.com.raltalin.mobile.sdk.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStorageFactory implements Factory<Storage> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return provideInstance(contextProvider);
  }

  public static Storage provideInstance(Provider<Context> contextProvider) {
    return proxyProvideStorage(contextProvider.get());
  }

  public static AppModule_ProvideStorageFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideStorageFactory(contextProvider);
  }

  public static Storage proxyProvideStorage(Context context) {
    return Preconditions.checkNotNull(
        AppModule.provideStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
