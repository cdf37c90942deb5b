/*
 * Supplies the ViewModelProvider.Factory that LiveModule uses to create LiveViewModel. It resolves
 * Storage, UserRepository, ContentRepository and two Scheduler instances from providers and passes
 * them to LiveModule.provideFactory. Calls run from get through provideInstance to
 * proxyProvideFactory, which holds the null check.
 */
package au.com.raltalin.sports.modules.live.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class LiveModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<Storage> storageProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  /**
   * This and uiSchedulerProvider have the same type, so only their position in the constructor and
   * in create keeps the IO and UI schedulers apart.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public LiveModule_ProvideFactoryFactory(Provider<Storage> storageProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.storageProvider = storageProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(storageProvider, userRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory provideInstance(Provider<Storage> storageProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Every get resolves all five providers and makes a new factory, because
    // LiveModule.provideFactory builds a new anonymous instance on each call.
    return proxyProvideFactory(storageProvider.get(), userRepositoryProvider.get(), contentRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static LiveModule_ProvideFactoryFactory create(Provider<Storage> storageProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Swapping the two Scheduler arguments here would still compile, yet the view model would
    // receive its IO and UI schedulers the wrong way round.
    return new LiveModule_ProvideFactoryFactory(storageProvider, userRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ViewModelProvider.Factory proxyProvideFactory(Storage storage,
      UserRepository userRepository, ContentRepository contentRepository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // checkNotNull throws NullPointerException with this message if provideFactory ever returns
    // null; as shown, it always returns a new object.
    return Preconditions.checkNotNull(LiveModule.provideFactory(storage, userRepository, contentRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
