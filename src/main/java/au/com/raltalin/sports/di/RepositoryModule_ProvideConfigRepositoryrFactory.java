/*
 * Supplies the ConfigRepository by resolving Assets, Storage, ConfigApi and Gson from four
 * providers and passing them to RepositoryModule.provideConfigRepositoryr. get() hands the stored
 * providers to the static provideInstance, which resolves each one and forwards the values to
 * proxyProvideConfigRepositoryr, where a null result is rejected. This class keeps no instance, so
 * each get() calls the module method again.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.domain.assets.Assets;
import au.com.raltalin.sports.domain.repository.config.ConfigApi;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideConfigRepositoryrFactory
    implements Factory<ConfigRepository> {
  private final Provider<Assets> assetsProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<Gson> gsonProvider;

  public RepositoryModule_ProvideConfigRepositoryrFactory(
      Provider<Assets> assetsProvider,
      Provider<Storage> storageProvider,
      Provider<ConfigApi> configApiProvider,
      Provider<Gson> gsonProvider) {
    this.assetsProvider = assetsProvider;
    this.storageProvider = storageProvider;
    this.configApiProvider = configApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ConfigRepository get() {
    return provideInstance(assetsProvider, storageProvider, configApiProvider, gsonProvider);
  }

  public static ConfigRepository provideInstance(
      Provider<Assets> assetsProvider,
      Provider<Storage> storageProvider,
      Provider<ConfigApi> configApiProvider,
      Provider<Gson> gsonProvider) {
    // Providers are resolved in the order assets, storage, configApi, gson to match the module
    // method, which then moves gson to the front for the ConfigRepository constructor.
    return proxyProvideConfigRepositoryr(assetsProvider.get(), storageProvider.get(), configApiProvider.get(), gsonProvider.get());
  }

  public static RepositoryModule_ProvideConfigRepositoryrFactory create(
      Provider<Assets> assetsProvider,
      Provider<Storage> storageProvider,
      Provider<ConfigApi> configApiProvider,
      Provider<Gson> gsonProvider) {
    return new RepositoryModule_ProvideConfigRepositoryrFactory(assetsProvider, storageProvider, configApiProvider, gsonProvider);
  }

  public static ConfigRepository proxyProvideConfigRepositoryr(Assets assets, Storage storage,
      ConfigApi configApi, Gson gson) {
    // A null from the module method makes checkNotNull throw a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        RepositoryModule.provideConfigRepositoryr(assets, storage, configApi, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
