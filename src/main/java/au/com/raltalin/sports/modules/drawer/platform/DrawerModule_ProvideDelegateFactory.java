/*
 * Adapts DrawerModule.provideDelegate to Dagger's Factory interface by holding one Provider per
 * dependency. Each get goes through provideInstance, which resolves every provider, and then
 * through proxyProvideDelegate, which calls the module method and rejects a null result. create
 * and the constructor only store the providers, so nothing is built until get runs. The static
 * methods let a caller skip the stored providers and pass in its own providers or ready values.
 */
package au.com.raltalin.sports.modules.drawer.platform;

import android.accounts.AccountManager;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.modules.drawer.DrawerDelegate;
import au.com.raltalin.sports.modules.drawer.DrawerViewModel;
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrawerModule_ProvideDelegateFactory implements Factory<DrawerDelegate> {
  /**
   * Providers are resolved only inside get, so a dependency that cannot be built fails at that
   * point, not when this factory is created.
   */
  private final Provider<DrawerFragment> fragmentProvider;

  private final Provider<DrawerViewModel> viewModelProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<FavoriteManager> favoriteManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public DrawerModule_ProvideDelegateFactory(Provider<DrawerFragment> fragmentProvider,
      Provider<DrawerViewModel> viewModelProvider, Provider<Accounts> accountsProvider,
      Provider<UserSession> userSessionProvider, Provider<AlertManager> alertManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<FavoriteManager> favoriteManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
    this.accountsProvider = accountsProvider;
    this.userSessionProvider = userSessionProvider;
    this.alertManagerProvider = alertManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.favoriteManagerProvider = favoriteManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public DrawerDelegate get() {
    // Nothing is cached: because provideDelegate uses new, every call returns a different
    // DrawerDelegate.
    return provideInstance(fragmentProvider, viewModelProvider, accountsProvider, userSessionProvider, alertManagerProvider, analyticsProvider, favoriteManagerProvider, accountManagerProvider);
  }

  public static DrawerDelegate provideInstance(Provider<DrawerFragment> fragmentProvider,
      Provider<DrawerViewModel> viewModelProvider, Provider<Accounts> accountsProvider,
      Provider<UserSession> userSessionProvider, Provider<AlertManager> alertManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<FavoriteManager> favoriteManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    // Java evaluates these get calls left to right, so the fragment is resolved first and the
    // account manager last; the order matters only if creating them has side effects.
    return proxyProvideDelegate(fragmentProvider.get(), viewModelProvider.get(), accountsProvider.get(), userSessionProvider.get(), alertManagerProvider.get(), analyticsProvider.get(), favoriteManagerProvider.get(), accountManagerProvider.get());
  }

  public static DrawerModule_ProvideDelegateFactory create(Provider<DrawerFragment> fragmentProvider,
      Provider<DrawerViewModel> viewModelProvider, Provider<Accounts> accountsProvider,
      Provider<UserSession> userSessionProvider, Provider<AlertManager> alertManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<FavoriteManager> favoriteManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new DrawerModule_ProvideDelegateFactory(fragmentProvider, viewModelProvider, accountsProvider, userSessionProvider, alertManagerProvider, analyticsProvider, favoriteManagerProvider, accountManagerProvider);
  }

  /**
   * Static, so code that already holds concrete dependencies can build a delegate without any
   * providers.
   */
  public static DrawerDelegate proxyProvideDelegate(DrawerFragment fragment, DrawerViewModel viewModel,
      Accounts accounts, UserSession userSession, AlertManager alertManager, Analytics analytics,
      FavoriteManager favoriteManager, AccountManager accountManager) {
    // checkNotNull throws a NullPointerException with this message if the module returns null;
    // provideDelegate as shown always returns a new object.
    return Preconditions.checkNotNull(DrawerModule.provideDelegate(fragment, viewModel, accounts, userSession, alertManager, analytics, favoriteManager, accountManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
