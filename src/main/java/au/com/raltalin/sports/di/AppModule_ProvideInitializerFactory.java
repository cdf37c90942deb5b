/*
 * Supplies an Initializer by passing an Application, a Storage and an Adverts from three providers
 * to AppModule.provideInitializer. get() calls the static provideInstance, which resolves each
 * provider and forwards the values to proxyProvideInitializer, where the module's result is
 * null-checked. create() builds the factory from the same three providers, in the constructor's
 * order.
 */
package au.com.raltalin.sports.di;

import android.app.Application;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.domain.local.Adverts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideInitializerFactory
    implements Factory<Initializer> {
  private final Provider<Application> applicationProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Adverts> advertsProvider;

  public AppModule_ProvideInitializerFactory(
      Provider<Application> applicationProvider,
      Provider<Storage> storageProvider,
      Provider<Adverts> advertsProvider) {
    this.applicationProvider = applicationProvider;
    this.storageProvider = storageProvider;
    this.advertsProvider = advertsProvider;
  }

  @Override
  public Initializer get() {
    return provideInstance(applicationProvider, storageProvider, advertsProvider);
  }

  public static Initializer provideInstance(
      Provider<Application> applicationProvider,
      Provider<Storage> storageProvider,
      Provider<Adverts> advertsProvider) {
    // Providers are queried left to right on every call, Application first, and the values go
    // positionally to the proxy, so any reordering of parameters here must be matched in the
    // proxy's signature.
    return proxyProvideInitializer(applicationProvider.get(), storageProvider.get(), advertsProvider.get());
  }

  public static AppModule_ProvideInitializerFactory create(
      Provider<Application> applicationProvider,
      Provider<Storage> storageProvider,
      Provider<Adverts> advertsProvider) {
    return new AppModule_ProvideInitializerFactory(applicationProvider, storageProvider, advertsProvider);
  }

  public static Initializer proxyProvideInitializer(Application application, Storage storage,
      Adverts adverts) {
    return Preconditions.checkNotNull(
        AppModule.provideInitializer(application, storage, adverts), "Cannot return null from a non-@Nullable @Provides method");
  }
}
