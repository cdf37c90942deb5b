/*
 * Supplies a UserSession to the dependency graph by taking a Gson, a Storage and an Accounts from
 * three providers and passing them to AppModule.provideCacheManager. The instance get() goes
 * through the static provideInstance, which resolves the providers and hands the values to
 * proxyProvideCacheManager, where the module's result is checked against null. create() is the
 * static way to build the factory from the same three providers.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.local.UserSession;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCacheManagerFactory
    implements Factory<UserSession> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Accounts> accountsProvider;

  public AppModule_ProvideCacheManagerFactory(
      Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider,
      Provider<Accounts> accountsProvider) {
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public UserSession get() {
    return provideInstance(gsonProvider, storageProvider, accountsProvider);
  }

  public static UserSession provideInstance(
      Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider,
      Provider<Accounts> accountsProvider) {
    // Arguments are evaluated left to right, so Gson is resolved first, then Storage, then
    // Accounts, and all three providers are queried again on every call.
    return proxyProvideCacheManager(gsonProvider.get(), storageProvider.get(), accountsProvider.get());
  }

  public static AppModule_ProvideCacheManagerFactory create(
      Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider,
      Provider<Accounts> accountsProvider) {
    return new AppModule_ProvideCacheManagerFactory(gsonProvider, storageProvider, accountsProvider);
  }

  public static UserSession proxyProvideCacheManager(Gson gson, Storage storage,
      Accounts accounts) {
    // A null from the module method makes checkNotNull throw a NullPointerException with the
    // message below, so no caller ever receives null.
    return Preconditions.checkNotNull(
        AppModule.provideCacheManager(gson, storage, accounts), "Cannot return null from a non-@Nullable @Provides method");
  }
}
