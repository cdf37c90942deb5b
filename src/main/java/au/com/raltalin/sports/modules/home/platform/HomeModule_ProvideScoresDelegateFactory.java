/*
 * Builds a ScoresDelegate on each get() by resolving six providers in the order activity, scores
 * view model, analytics, click source, accounts and alert manager. The values are passed through
 * proxyProvideScoresDelegate to HomeModule.provideScoresDelegate. The result is checked for null
 * and not cached, so each call constructs a new delegate.
 */
package au.com.raltalin.sports.modules.home.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.scores.ScoresDelegate;
import au.com.raltalin.sports.modules.scores.ScoresViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideScoresDelegateFactory implements Factory<ScoresDelegate> {
  private final Provider<HomeActivity> activityProvider;

  private final Provider<ScoresViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * Named after the module parameter manager, whereas the home delegate factory calls the same
   * type alertManagerProvider.
   */
  private final Provider<AlertManager> managerProvider;

  /**
   * All six provider types differ, so the compiler rejects a reordered argument list; the order
   * only has to agree with create and provideInstance.
   */
  public HomeModule_ProvideScoresDelegateFactory(
      Provider<HomeActivity> activityProvider,
      Provider<ScoresViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider,
      Provider<Accounts> accountsProvider,
      Provider<AlertManager> managerProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
    this.accountsProvider = accountsProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public ScoresDelegate get() {
    return provideInstance(activityProvider,
        viewModelProvider,
        analyticsProvider,
        clickSourceProvider,
        accountsProvider,
        managerProvider);
  }

  public static ScoresDelegate provideInstance(
      Provider<HomeActivity> activityProvider,
      Provider<ScoresViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider,
      Provider<Accounts> accountsProvider,
      Provider<AlertManager> managerProvider) {
    // Resolved left to right, so an exception from, for example, the accounts provider leaves the
    // alert manager provider unasked.
    return proxyProvideScoresDelegate(activityProvider.get(),
        viewModelProvider.get(),
        analyticsProvider.get(),
        clickSourceProvider.get(),
        accountsProvider.get(),
        managerProvider.get());
  }

  public static HomeModule_ProvideScoresDelegateFactory create(
      Provider<HomeActivity> activityProvider,
      Provider<ScoresViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider,
      Provider<Accounts> accountsProvider,
      Provider<AlertManager> managerProvider) {
    return new HomeModule_ProvideScoresDelegateFactory(activityProvider,
        viewModelProvider,
        analyticsProvider,
        clickSourceProvider,
        accountsProvider,
        managerProvider);
  }

  /**
   * Throws NullPointerException with the given message when the module returns null. That cannot
   * happen with the code shown, since provideScoresDelegate always returns a new ScoresDelegate.
   * The module keeps this argument order but replaces the activity with
   * activity.getSketch(ScoresView.class).
   */
  public static ScoresDelegate proxyProvideScoresDelegate(
      HomeActivity activity,
      ScoresViewModel viewModel,
      Analytics analytics,
      ClickSource clickSource,
      Accounts accounts,
      AlertManager manager) {
    return Preconditions.checkNotNull(
        HomeModule.provideScoresDelegate(activity, viewModel, analytics, clickSource, accounts, manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
