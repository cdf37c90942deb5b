/*
 * Dagger members injector for SyncService that holds one provider per injected field. On
 * injectMembers it takes a value from each provider and assigns it through a static setter. The
 * two Scheduler providers have the same type, so the constructor and create depend on argument
 * order: the I/O scheduler provider comes second and the UI scheduler provider third.
 */
package au.com.raltalin.sports.service.sync;

import au.com.raltalin.sports.domain.repository.config.ConfigRepository;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SyncService_MembersInjector implements MembersInjector<SyncService> {
  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  private final Provider<Scheduler> mIoSchedulerProvider;

  private final Provider<Scheduler> mUiSchedulerProvider;

  private final Provider<FirebaseJobDispatcher> mJobDispatcherProvider;

  public SyncService_MembersInjector(
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<Scheduler> mIoSchedulerProvider,
      Provider<Scheduler> mUiSchedulerProvider,
      Provider<FirebaseJobDispatcher> mJobDispatcherProvider) {
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
    this.mIoSchedulerProvider = mIoSchedulerProvider;
    this.mUiSchedulerProvider = mUiSchedulerProvider;
    this.mJobDispatcherProvider = mJobDispatcherProvider;
  }

  /**
   * Static factory that only forwards to the constructor, with the same parameter order.
   */
  public static MembersInjector<SyncService> create(
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<Scheduler> mIoSchedulerProvider,
      Provider<Scheduler> mUiSchedulerProvider,
      Provider<FirebaseJobDispatcher> mJobDispatcherProvider) {
    return new SyncService_MembersInjector(mConfigRepositoryProvider, mIoSchedulerProvider, mUiSchedulerProvider, mJobDispatcherProvider);
  }

  @Override
  public void injectMembers(SyncService instance) {
    // Fields are set in this order: repository, I/O scheduler, UI scheduler, job dispatcher. Each
    // provider's get is called once per injected instance.
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
    injectMIoScheduler(instance, mIoSchedulerProvider.get());
    injectMUiScheduler(instance, mUiSchedulerProvider.get());
    injectMJobDispatcher(instance, mJobDispatcherProvider.get());
  }

  public static void injectMConfigRepository(SyncService instance,
      ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }

  /**
   * Each static setter writes one package-visible field and can be called on its own, without the
   * providers.
   */
  public static void injectMIoScheduler(SyncService instance, Scheduler mIoScheduler) {
    instance.mIoScheduler = mIoScheduler;
  }

  public static void injectMUiScheduler(SyncService instance, Scheduler mUiScheduler) {
    instance.mUiScheduler = mUiScheduler;
  }

  public static void injectMJobDispatcher(SyncService instance,
      FirebaseJobDispatcher mJobDispatcher) {
    instance.mJobDispatcher = mJobDispatcher;
  }
}
