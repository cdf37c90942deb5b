/*
 * Supplies an AlertsDelegate by resolving a ProfileActivity, an AlertsViewModel, an AlertManager
 * and Analytics from four providers and passing them to ProfileModule.provideAlertsDelegate. get()
 * forwards the stored providers to the static provideInstance, which resolves them and calls
 * proxyProvideAlertsDelegate, where a null result is rejected. No delegate is cached here, so each
 * get() builds a new one unless a wrapper provides reuse.
 */
package au.com.raltalin.sports.modules.profile.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.modules.alerts.AlertsDelegate;
import au.com.raltalin.sports.modules.alerts.AlertsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideAlertsDelegateFactory implements Factory<AlertsDelegate> {
  /**
   * Providers are stored unresolved, so dependencies are looked up on each get() rather than when
   * the factory is created.
   */
  private final Provider<ProfileActivity> activityProvider;

  private final Provider<AlertsViewModel> viewModelProvider;

  private final Provider<AlertManager> alertManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  public ProfileModule_ProvideAlertsDelegateFactory(Provider<ProfileActivity> activityProvider,
      Provider<AlertsViewModel> viewModelProvider, Provider<AlertManager> alertManagerProvider,
      Provider<Analytics> analyticsProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.alertManagerProvider = alertManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AlertsDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, alertManagerProvider, analyticsProvider);
  }

  public static AlertsDelegate provideInstance(Provider<ProfileActivity> activityProvider,
      Provider<AlertsViewModel> viewModelProvider, Provider<AlertManager> alertManagerProvider,
      Provider<Analytics> analyticsProvider) {
    // Resolution follows parameter order (activity, view model, alert manager, analytics), and a
    // provider that throws prevents the later ones and the module call.
    return proxyProvideAlertsDelegate(activityProvider.get(), viewModelProvider.get(), alertManagerProvider.get(), analyticsProvider.get());
  }

  public static ProfileModule_ProvideAlertsDelegateFactory create(
      Provider<ProfileActivity> activityProvider, Provider<AlertsViewModel> viewModelProvider,
      Provider<AlertManager> alertManagerProvider, Provider<Analytics> analyticsProvider) {
    // Creating the factory only records the providers and triggers no lookups.
    return new ProfileModule_ProvideAlertsDelegateFactory(activityProvider, viewModelProvider, alertManagerProvider, analyticsProvider);
  }

  public static AlertsDelegate proxyProvideAlertsDelegate(ProfileActivity activity,
      AlertsViewModel viewModel, AlertManager alertManager, Analytics analytics) {
    // A null return from the module method becomes a NullPointerException with this message, since
    // the binding is not @Nullable.
    return Preconditions.checkNotNull(ProfileModule.provideAlertsDelegate(activity, viewModel, alertManager, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
