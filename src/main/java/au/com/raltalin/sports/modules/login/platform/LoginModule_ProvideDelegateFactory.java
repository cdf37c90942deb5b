/*
 * Builds a LoginDelegate for the Dagger graph from seven providers: accounts, the login activity,
 * its view model, user session, alert manager, analytics and favorite manager. Nothing is resolved
 * when the factory is constructed. Each get() pulls one value from every provider and passes them
 * to LoginModule.provideDelegate. The result is then null-checked before it is returned.
 */
package au.com.raltalin.sports.modules.login.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager;
import au.com.raltalin.sports.modules.login.LoginDelegate;
import au.com.raltalin.sports.modules.login.LoginViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideDelegateFactory implements Factory<LoginDelegate> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LoginActivity> activityProvider;

  private final Provider<LoginViewModel> viewModelProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<FavoriteManager> favoriteManagerProvider;

  /**
   * Only stores the providers; none is called until get().
   */
  public LoginModule_ProvideDelegateFactory(Provider<Accounts> accountsProvider,
      Provider<LoginActivity> activityProvider, Provider<LoginViewModel> viewModelProvider,
      Provider<UserSession> userSessionProvider, Provider<AlertManager> alertManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<FavoriteManager> favoriteManagerProvider) {
    this.accountsProvider = accountsProvider;
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.userSessionProvider = userSessionProvider;
    this.alertManagerProvider = alertManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.favoriteManagerProvider = favoriteManagerProvider;
  }

  /**
   * Each call yields a new LoginDelegate, because the module method constructs one and this class
   * caches nothing.
   */
  @Override
  public LoginDelegate get() {
    return provideInstance(accountsProvider, activityProvider, viewModelProvider, userSessionProvider, alertManagerProvider, analyticsProvider, favoriteManagerProvider);
  }

  /**
   * Calls each provider once, in the order accounts, activity, view model, user session, alert
   * manager, analytics, favorite manager. Getting the view model here runs the view-model lookup,
   * so it happens before the delegate is built.
   */
  public static LoginDelegate provideInstance(Provider<Accounts> accountsProvider,
      Provider<LoginActivity> activityProvider, Provider<LoginViewModel> viewModelProvider,
      Provider<UserSession> userSessionProvider, Provider<AlertManager> alertManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<FavoriteManager> favoriteManagerProvider) {
    return proxyProvideDelegate(accountsProvider.get(), activityProvider.get(), viewModelProvider.get(), userSessionProvider.get(), alertManagerProvider.get(), analyticsProvider.get(), favoriteManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static LoginModule_ProvideDelegateFactory create(Provider<Accounts> accountsProvider,
      Provider<LoginActivity> activityProvider, Provider<LoginViewModel> viewModelProvider,
      Provider<UserSession> userSessionProvider, Provider<AlertManager> alertManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<FavoriteManager> favoriteManagerProvider) {
    return new LoginModule_ProvideDelegateFactory(accountsProvider, activityProvider, viewModelProvider, userSessionProvider, alertManagerProvider, analyticsProvider, favoriteManagerProvider);
  }

  /**
   * Runs the module method directly with ready values; a null result raises NullPointerException
   * with the quoted message.
   */
  public static LoginDelegate proxyProvideDelegate(Accounts accounts, LoginActivity activity,
      LoginViewModel viewModel, UserSession userSession, AlertManager alertManager,
      Analytics analytics, FavoriteManager favoriteManager) {
    return Preconditions.checkNotNull(LoginModule.provideDelegate(accounts, activity, viewModel, userSession, alertManager, analytics, favoriteManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
