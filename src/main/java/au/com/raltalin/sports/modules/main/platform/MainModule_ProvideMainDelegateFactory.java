/*
 * Supplies MainDelegate from providers for the activity, its MainViewModel and five helpers. The
 * providers are stored once at construction, and each get call resolves all seven and builds a new
 * delegate through proxyProvideMainDelegate, which calls MainModule.provideMainDelegate and
 * rejects a null result.
 */
package au.com.raltalin.sports.modules.main.platform;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager;
import au.com.raltalin.sports.modules.main.MainDelegate;
import au.com.raltalin.sports.modules.main.MainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainDelegateFactory implements Factory<MainDelegate> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<MainViewModel> viewModelProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  private final Provider<FavoriteManager> favoriteManagerProvider;

  public MainModule_ProvideMainDelegateFactory(Provider<MainActivity> activityProvider,
      Provider<MainViewModel> viewModelProvider, Provider<Storage> storageProvider,
      Provider<Accounts> accountsProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider,
      Provider<FavoriteManager> favoriteManagerProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.storageProvider = storageProvider;
    this.accountsProvider = accountsProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
    this.favoriteManagerProvider = favoriteManagerProvider;
  }

  /**
   * Providers are resolved in field order, which matches the module's parameter order rather than
   * the MainDelegate constructor's; the module method does that reordering.
   */
  @Override
  public MainDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, storageProvider, accountsProvider, analyticsProvider, clickSourceProvider, favoriteManagerProvider);
  }

  public static MainDelegate provideInstance(Provider<MainActivity> activityProvider,
      Provider<MainViewModel> viewModelProvider, Provider<Storage> storageProvider,
      Provider<Accounts> accountsProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider,
      Provider<FavoriteManager> favoriteManagerProvider) {
    return proxyProvideMainDelegate(activityProvider.get(), viewModelProvider.get(), storageProvider.get(), accountsProvider.get(), analyticsProvider.get(), clickSourceProvider.get(), favoriteManagerProvider.get());
  }

  public static MainModule_ProvideMainDelegateFactory create(
      Provider<MainActivity> activityProvider, Provider<MainViewModel> viewModelProvider,
      Provider<Storage> storageProvider, Provider<Accounts> accountsProvider,
      Provider<Analytics> analyticsProvider, Provider<ClickSource> clickSourceProvider,
      Provider<FavoriteManager> favoriteManagerProvider) {
    return new MainModule_ProvideMainDelegateFactory(activityProvider, viewModelProvider, storageProvider, accountsProvider, analyticsProvider, clickSourceProvider, favoriteManagerProvider);
  }

  /**
   * The parameters keep the module's order of activity, model, storage, accounts, analytics,
   * clickSource and favoriteManager, and a null from the module fails here with the stated
   * message.
   */
  public static MainDelegate proxyProvideMainDelegate(MainActivity activity, MainViewModel model,
      Storage storage, Accounts accounts, Analytics analytics, ClickSource clickSource,
      FavoriteManager favoriteManager) {
    return Preconditions.checkNotNull(MainModule.provideMainDelegate(activity, model, storage, accounts, analytics, clickSource, favoriteManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
