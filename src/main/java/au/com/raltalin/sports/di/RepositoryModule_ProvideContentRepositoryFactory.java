/*
 * Supplies the ContentRepository by resolving a Storage, a ContentApi and a ConfigRepository from
 * three providers and passing them to RepositoryModule.provideContentRepository. get() hands the
 * stored providers to the static provideInstance, which resolves them left to right and forwards
 * the values to proxyProvideContentRepository, where a null result is rejected. The class keeps no
 * instance, so each get() calls the module method again.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentApi;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideContentRepositoryFactory
    implements Factory<ContentRepository> {
  private final Provider<Storage> storageProvider;

  private final Provider<ContentApi> contentApiProvider;

  /**
   * ContentRepository needs a ConfigRepository, so this provider ties the content repository to
   * the config binding; the three providers follow the same order as the module method and the
   * ContentRepository constructor.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  public RepositoryModule_ProvideContentRepositoryFactory(
      Provider<Storage> storageProvider,
      Provider<ContentApi> contentApiProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.storageProvider = storageProvider;
    this.contentApiProvider = contentApiProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public ContentRepository get() {
    return provideInstance(storageProvider, contentApiProvider, configRepositoryProvider);
  }

  public static ContentRepository provideInstance(
      Provider<Storage> storageProvider,
      Provider<ContentApi> contentApiProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return proxyProvideContentRepository(storageProvider.get(), contentApiProvider.get(), configRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideContentRepositoryFactory create(
      Provider<Storage> storageProvider,
      Provider<ContentApi> contentApiProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new RepositoryModule_ProvideContentRepositoryFactory(storageProvider, contentApiProvider, configRepositoryProvider);
  }

  public static ContentRepository proxyProvideContentRepository(Storage storage,
      ContentApi contentApi, ConfigRepository configRepository) {
    // checkNotNull turns a null result into a NullPointerException with the message below instead
    // of returning it.
    return Preconditions.checkNotNull(
        RepositoryModule.provideContentRepository(storage, contentApi, configRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
