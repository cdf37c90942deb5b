/*
 * Builds a LiveDelegate from six dependencies: the activity, its view model, Storage, Accounts,
 * Analytics and ClickSource. Each is drawn from its own provider and passed to
 * LiveModule.provideDelegate. The constructor and create only store the providers. get goes
 * through provideInstance, which resolves them all, and then through proxyProvideDelegate, which
 * calls the module and rejects a null result.
 */
package au.com.raltalin.sports.modules.live.platform;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.live.LiveDelegate;
import au.com.raltalin.sports.modules.live.LiveViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveModule_ProvideDelegateFactory implements Factory<LiveDelegate> {
  private final Provider<LiveActivity> activityProvider;

  /**
   * Resolved again on every get; the view model this yields depends on how
   * LiveModule.provideViewModel and the activity's view model store behave.
   */
  private final Provider<LiveViewModel> viewModelProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  public LiveModule_ProvideDelegateFactory(Provider<LiveActivity> activityProvider,
      Provider<LiveViewModel> viewModelProvider, Provider<Storage> storageProvider,
      Provider<Accounts> accountsProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.storageProvider = storageProvider;
    this.accountsProvider = accountsProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
  }

  @Override
  public LiveDelegate get() {
    // Forwards the stored providers to the static path, which can also be used by code holding its
    // own providers.
    return provideInstance(activityProvider, viewModelProvider, storageProvider, accountsProvider, analyticsProvider, clickSourceProvider);
  }

  public static LiveDelegate provideInstance(Provider<LiveActivity> activityProvider,
      Provider<LiveViewModel> viewModelProvider, Provider<Storage> storageProvider,
      Provider<Accounts> accountsProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    // Providers are resolved left to right, so one that throws stops those after it from being
    // resolved. The argument order must match proxyProvideDelegate's parameters, not the
    // LiveDelegate constructor's.
    return proxyProvideDelegate(activityProvider.get(), viewModelProvider.get(), storageProvider.get(), accountsProvider.get(), analyticsProvider.get(), clickSourceProvider.get());
  }

  public static LiveModule_ProvideDelegateFactory create(Provider<LiveActivity> activityProvider,
      Provider<LiveViewModel> viewModelProvider, Provider<Storage> storageProvider,
      Provider<Accounts> accountsProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    // Stores the providers without resolving them, so a dependency that cannot be built only fails
    // at get.
    return new LiveModule_ProvideDelegateFactory(activityProvider, viewModelProvider, storageProvider, accountsProvider, analyticsProvider, clickSourceProvider);
  }

  public static LiveDelegate proxyProvideDelegate(LiveActivity activity, LiveViewModel viewModel,
      Storage storage, Accounts accounts, Analytics analytics, ClickSource clickSource) {
    // A null from provideDelegate becomes a NullPointerException with this message;
    // LiveModule.provideDelegate always returns a new LiveDelegate, so this check does not fire
    // for it.
    return Preconditions.checkNotNull(LiveModule.provideDelegate(activity, viewModel, storage, accounts, analytics, clickSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
