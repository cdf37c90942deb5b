/*
 * Builds the SettingsDelegate for the profile screen as a Dagger Factory, using
 * ProfileModule.provideSettingsDelegate with the profile activity, a SettingsViewModel and
 * Analytics. get() takes one value from each of the three providers and passes them through
 * provideInstance and proxyProvideSettingsDelegate. Callers that already hold providers or plain
 * values can use those static methods without the factory object. The class keeps no instance
 * between calls, so every get() asks each provider again.
 */
package au.com.raltalin.sports.modules.profile.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.settings.SettingsDelegate;
import au.com.raltalin.sports.modules.settings.SettingsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideSettingsDelegateFactory implements Factory<SettingsDelegate> {
  private final Provider<ProfileActivity> activityProvider;

  private final Provider<SettingsViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  public ProfileModule_ProvideSettingsDelegateFactory(
      Provider<ProfileActivity> activityProvider, Provider<SettingsViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SettingsDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider);
  }

  public static SettingsDelegate provideInstance(Provider<ProfileActivity> activityProvider,
      Provider<SettingsViewModel> viewModelProvider, Provider<Analytics> analyticsProvider) {
    // Java evaluates arguments left to right, so the activity is fetched first, then the view
    // model, then analytics.
    return proxyProvideSettingsDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get());
  }

  public static ProfileModule_ProvideSettingsDelegateFactory create(
      Provider<ProfileActivity> activityProvider, Provider<SettingsViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider) {
    return new ProfileModule_ProvideSettingsDelegateFactory(activityProvider, viewModelProvider, analyticsProvider);
  }

  public static SettingsDelegate proxyProvideSettingsDelegate(ProfileActivity activity,
      SettingsViewModel profileViewModel, Analytics analytics) {
    // If the module method returns null, this throws NullPointerException with the given message
    // instead of handing null to the consumer.
    return Preconditions.checkNotNull(ProfileModule.provideSettingsDelegate(activity, profileViewModel, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
