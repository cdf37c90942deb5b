/*
 * Builds a HomeDelegate on demand from eight providers held in fields. get() passes the providers
 * to provideInstance, which resolves each one once and hands the values to proxyProvideDelegate.
 * That method calls HomeModule.provideDelegate and rejects a null result. Nothing is cached here,
 * so every get() yields a new HomeDelegate.
 */
package au.com.raltalin.sports.modules.home.platform;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.NetworkStatus;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.home.HomeDelegate;
import au.com.raltalin.sports.modules.home.HomeViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideDelegateFactory implements Factory<HomeDelegate> {
  private final Provider<HomeActivity> activityProvider;

  private final Provider<HomeViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  /**
   * All eight provider types differ, so the compiler catches a swapped pair; the order here only
   * has to agree with create and provideInstance.
   */
  public HomeModule_ProvideDelegateFactory(
      Provider<HomeActivity> activityProvider,
      Provider<HomeViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider,
      Provider<Storage> storageProvider,
      Provider<AlertManager> alertManagerProvider,
      Provider<Accounts> accountsProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
    this.storageProvider = storageProvider;
    this.alertManagerProvider = alertManagerProvider;
    this.accountsProvider = accountsProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public HomeDelegate get() {
    return provideInstance(activityProvider,
        viewModelProvider,
        analyticsProvider,
        clickSourceProvider,
        storageProvider,
        alertManagerProvider,
        accountsProvider,
        networkStatusProvider);
  }

  public static HomeDelegate provideInstance(
      Provider<HomeActivity> activityProvider,
      Provider<HomeViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider,
      Provider<Storage> storageProvider,
      Provider<AlertManager> alertManagerProvider,
      Provider<Accounts> accountsProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    // Providers are resolved left to right in argument order, activity first. If one throws, the
    // ones after it are never asked and no HomeDelegate is built.
    return proxyProvideDelegate(activityProvider.get(),
        viewModelProvider.get(),
        analyticsProvider.get(),
        clickSourceProvider.get(),
        storageProvider.get(),
        alertManagerProvider.get(),
        accountsProvider.get(),
        networkStatusProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same eight providers.
   */
  public static HomeModule_ProvideDelegateFactory create(
      Provider<HomeActivity> activityProvider,
      Provider<HomeViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider,
      Provider<Storage> storageProvider,
      Provider<AlertManager> alertManagerProvider,
      Provider<Accounts> accountsProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    return new HomeModule_ProvideDelegateFactory(activityProvider,
        viewModelProvider,
        analyticsProvider,
        clickSourceProvider,
        storageProvider,
        alertManagerProvider,
        accountsProvider,
        networkStatusProvider);
  }

  /**
   * Takes values that are already resolved, so a caller holding the objects can skip the
   * providers. Preconditions.checkNotNull throws NullPointerException with the given message on
   * null. Since provideDelegate always returns a new object, the check cannot fail with the code
   * shown.
   */
  public static HomeDelegate proxyProvideDelegate(
      HomeActivity activity,
      HomeViewModel viewModel,
      Analytics analytics,
      ClickSource clickSource,
      Storage storage,
      AlertManager alertManager,
      Accounts accounts,
      NetworkStatus status) {
    // The argument order follows provideDelegate, which itself reorders the values for
    // HomeDelegate's constructor; when a parameter is added, both mappings must stay in step.
    return Preconditions.checkNotNull(HomeModule.provideDelegate(activity,
            viewModel,
            analytics,
            clickSource,
            storage,
            alertManager,
            accounts,
            status), "Cannot return null from a non-@Nullable @Provides method");
  }
}
