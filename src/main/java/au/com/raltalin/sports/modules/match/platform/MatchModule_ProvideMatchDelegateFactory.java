/*
 * Dagger factory for the MatchDelegate. get resolves six providers: activity, view model,
 * analytics, click source, accounts and alert manager. It hands them through
 * proxyProvideMatchDelegate to MatchModule.provideMatchDelegate, which reorders them for the
 * delegate's constructor, and a null result is rejected. Each get builds a new delegate, while the
 * MatchViewModel it receives comes from the activity-scoped store.
 */
package au.com.raltalin.sports.modules.match.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.match.MatchDelegate;
import au.com.raltalin.sports.modules.match.MatchViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class MatchModule_ProvideMatchDelegateFactory implements Factory<MatchDelegate> {
  private final Provider<MatchActivity> activityProvider;

  private final Provider<MatchViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  /**
   * The accounts and alert manager providers come last here, yet the module passes their values
   * first to the MatchDelegate constructor.
   */
  private final Provider<Accounts> accountsProvider;

  private final Provider<AlertManager> alertManagerProvider;

  public MatchModule_ProvideMatchDelegateFactory(Provider<MatchActivity> activityProvider,
      Provider<MatchViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider, Provider<Accounts> accountsProvider,
      Provider<AlertManager> alertManagerProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
    this.accountsProvider = accountsProvider;
    this.alertManagerProvider = alertManagerProvider;
  }

  @Override
  public MatchDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider, accountsProvider, alertManagerProvider);
  }

  public static MatchDelegate provideInstance(Provider<MatchActivity> activityProvider,
      Provider<MatchViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider, Provider<Accounts> accountsProvider,
      Provider<AlertManager> alertManagerProvider) {
    // Values are resolved in parameter order, so the activity and its view model are obtained
    // before accounts and the alert manager.
    return proxyProvideMatchDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get(), accountsProvider.get(), alertManagerProvider.get());
  }

  public static MatchModule_ProvideMatchDelegateFactory create(
      Provider<MatchActivity> activityProvider, Provider<MatchViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider, Provider<ClickSource> clickSourceProvider,
      Provider<Accounts> accountsProvider, Provider<AlertManager> alertManagerProvider) {
    return new MatchModule_ProvideMatchDelegateFactory(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider, accountsProvider, alertManagerProvider);
  }

  public static MatchDelegate proxyProvideMatchDelegate(MatchActivity activity,
      MatchViewModel viewModel, Analytics analytics, ClickSource clickSource, Accounts accounts,
      AlertManager alertManager) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(MatchModule.provideMatchDelegate(activity, viewModel, analytics, clickSource, accounts, alertManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
