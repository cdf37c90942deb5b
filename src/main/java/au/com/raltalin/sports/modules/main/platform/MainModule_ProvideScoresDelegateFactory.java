/*
 * Supplies ScoresDelegate by resolving six providers for the activity, ScoresViewModel, analytics,
 * click source, accounts and an AlertManager, then passing the values to
 * MainModule.provideScoresDelegate, which pulls the ScoresView from the activity through
 * getSketch. Every get resolves all six providers and builds a new delegate, and a null from the
 * module is rejected with the stated message.
 */
package au.com.raltalin.sports.modules.main.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.scores.ScoresDelegate;
import au.com.raltalin.sports.modules.scores.ScoresViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideScoresDelegateFactory implements Factory<ScoresDelegate> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<ScoresViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * This provider supplies the AlertManager that the module passes as the delegate's last
   * constructor argument; here it appears under the name managerProvider.
   */
  private final Provider<AlertManager> managerProvider;

  public MainModule_ProvideScoresDelegateFactory(Provider<MainActivity> activityProvider,
      Provider<ScoresViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider, Provider<Accounts> accountsProvider,
      Provider<AlertManager> managerProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
    this.accountsProvider = accountsProvider;
    this.managerProvider = managerProvider;
  }

  /**
   * Resolution follows field order, so the activity and view model are obtained before accounts
   * and the alert manager are requested.
   */
  @Override
  public ScoresDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider, accountsProvider, managerProvider);
  }

  public static ScoresDelegate provideInstance(Provider<MainActivity> activityProvider,
      Provider<ScoresViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider, Provider<Accounts> accountsProvider,
      Provider<AlertManager> managerProvider) {
    return proxyProvideScoresDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get(), accountsProvider.get(), managerProvider.get());
  }

  public static MainModule_ProvideScoresDelegateFactory create(
      Provider<MainActivity> activityProvider, Provider<ScoresViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider, Provider<ClickSource> clickSourceProvider,
      Provider<Accounts> accountsProvider, Provider<AlertManager> managerProvider) {
    return new MainModule_ProvideScoresDelegateFactory(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider, accountsProvider, managerProvider);
  }

  /**
   * The parameter order equals the module method's and, after the view, the ScoresDelegate
   * constructor's, with accounts and manager last, so no reordering happens between them.
   */
  public static ScoresDelegate proxyProvideScoresDelegate(MainActivity activity,
      ScoresViewModel model, Analytics analytics, ClickSource clickSource, Accounts accounts,
      AlertManager manager) {
    return Preconditions.checkNotNull(MainModule.provideScoresDelegate(activity, model, analytics, clickSource, accounts, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
