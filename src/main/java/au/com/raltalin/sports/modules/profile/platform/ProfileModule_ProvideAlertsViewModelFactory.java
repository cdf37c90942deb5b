/*
 * Supplies an AlertsViewModel by resolving the ProfileActivity and a ViewModelProvider.Factory
 * from providers and passing both to ProfileModule.provideAlertsViewModel. get(), provideInstance
 * and proxyProvideAlertsViewModel call one another in a chain, and the last one rejects a null
 * result.
 */
package au.com.raltalin.sports.modules.profile.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.alerts.AlertsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideAlertsViewModelFactory implements Factory<AlertsViewModel> {
  private final Provider<ProfileActivity> activityProvider;

  /**
   * Used only when the activity's store has no AlertsViewModel yet; otherwise the stored instance
   * is returned.
   */
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public ProfileModule_ProvideAlertsViewModelFactory(Provider<ProfileActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AlertsViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static AlertsViewModel provideInstance(Provider<ProfileActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // The activity is resolved before the factory, so a failing activity provider ends the call
    // before the factory is requested.
    return proxyProvideAlertsViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static ProfileModule_ProvideAlertsViewModelFactory create(
      Provider<ProfileActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new ProfileModule_ProvideAlertsViewModelFactory(activityProvider, factoryProvider);
  }

  public static AlertsViewModel proxyProvideAlertsViewModel(ProfileActivity activity,
      ViewModelProvider.Factory factory) {
    // Turns a null result into a NullPointerException with this message, as the binding is not
    // declared @Nullable.
    return Preconditions.checkNotNull(ProfileModule.provideAlertsViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
