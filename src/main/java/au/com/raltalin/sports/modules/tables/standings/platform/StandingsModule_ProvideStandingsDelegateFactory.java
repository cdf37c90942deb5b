/*
 * Supplies the StandingsDelegate binding to the Dagger graph. It holds one provider per
 * dependency, and get resolves all eight and passes the values to
 * StandingsModule.provideStandingsDelegate, which rearranges them for the delegate constructor.
 * Nothing here caches, and resolving the view model provider goes through the fragment's view
 * model store. The static create and proxy methods mirror the constructor and the module call for
 * callers that hold either providers or plain values.
 */
package au.com.raltalin.sports.modules.tables.standings.platform;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager;
import au.com.raltalin.sports.modules.tables.standings.StandingsDelegate;
import au.com.raltalin.sports.modules.tables.standings.StandingsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class StandingsModule_ProvideStandingsDelegateFactory implements Factory<StandingsDelegate> {
  private final Provider<StandingsFragment> fragmentProvider;

  private final Provider<StandingsViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<FavoriteManager> favoriteManagerProvider;

  /**
   * Providers are stored unresolved, and nothing is fetched until get, so building this object
   * creates no dependencies.
   */
  public StandingsModule_ProvideStandingsDelegateFactory(
      Provider<StandingsFragment> fragmentProvider,
      Provider<StandingsViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider, Provider<Storage> storageProvider,
      Provider<Accounts> accountsProvider, Provider<AlertManager> alertManagerProvider,
      Provider<FavoriteManager> favoriteManagerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
    this.storageProvider = storageProvider;
    this.accountsProvider = accountsProvider;
    this.alertManagerProvider = alertManagerProvider;
    this.favoriteManagerProvider = favoriteManagerProvider;
  }

  @Override
  public StandingsDelegate get() {
    // Each call resolves every provider again, and the module method always constructs a new
    // StandingsDelegate, so two gets give two distinct delegates even when the providers return
    // shared dependencies.
    return provideInstance(fragmentProvider, viewModelProvider, analyticsProvider, clickSourceProvider, storageProvider, accountsProvider, alertManagerProvider, favoriteManagerProvider);
  }

  public static StandingsDelegate provideInstance(Provider<StandingsFragment> fragmentProvider,
      Provider<StandingsViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider, Provider<Storage> storageProvider,
      Provider<Accounts> accountsProvider, Provider<AlertManager> alertManagerProvider,
      Provider<FavoriteManager> favoriteManagerProvider) {
    // Arguments follow the module method's parameter order, fragment first and favorite manager
    // last, not the delegate constructor's order, which the module rearranges.
    return proxyProvideStandingsDelegate(fragmentProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get(), storageProvider.get(), accountsProvider.get(), alertManagerProvider.get(), favoriteManagerProvider.get());
  }

  /**
   * create only wraps the providers; a caller still needs get to obtain a delegate.
   */
  public static StandingsModule_ProvideStandingsDelegateFactory create(
      Provider<StandingsFragment> fragmentProvider,
      Provider<StandingsViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider, Provider<Storage> storageProvider,
      Provider<Accounts> accountsProvider, Provider<AlertManager> alertManagerProvider,
      Provider<FavoriteManager> favoriteManagerProvider) {
    return new StandingsModule_ProvideStandingsDelegateFactory(fragmentProvider, viewModelProvider, analyticsProvider, clickSourceProvider, storageProvider, accountsProvider, alertManagerProvider, favoriteManagerProvider);
  }

  public static StandingsDelegate proxyProvideStandingsDelegate(StandingsFragment fragment,
      StandingsViewModel viewModel, Analytics analytics, ClickSource clickSource, Storage storage,
      Accounts accounts, AlertManager alertManager, FavoriteManager favoriteManager) {
    // The non-null check turns a null from the module into a NullPointerException with this
    // message before the delegate can be injected.
    return Preconditions.checkNotNull(StandingsModule.provideStandingsDelegate(fragment, viewModel, analytics, clickSource, storage, accounts, alertManager, favoriteManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
