/*
 * Builds the ToggleRepository for the dependency graph from a Storage taken from its Provider. get
 * goes through provideInstance, which resolves the storage on each call and hands it to
 * proxyProvideTogglesRepository. That method calls RepositoryModule.provideTogglesRepository and
 * throws if it returns null.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.domain.repository.toggle.ToggleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideTogglesRepositoryFactory implements Factory<ToggleRepository> {
  private final Provider<Storage> storageProvider;

  public RepositoryModule_ProvideTogglesRepositoryFactory(Provider<Storage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public ToggleRepository get() {
    return provideInstance(storageProvider);
  }

  public static ToggleRepository provideInstance(Provider<Storage> storageProvider) {
    // This class caches nothing, so each call resolves the storage provider again and runs the
    // module method again.
    return proxyProvideTogglesRepository(storageProvider.get());
  }

  public static RepositoryModule_ProvideTogglesRepositoryFactory create(
      Provider<Storage> storageProvider) {
    return new RepositoryModule_ProvideTogglesRepositoryFactory(storageProvider);
  }

  public static ToggleRepository proxyProvideTogglesRepository(Storage storage) {
    return Preconditions.checkNotNull(RepositoryModule.provideTogglesRepository(storage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
