/*
 * Supplies a SettingsViewModel for the profile screen by passing the profile activity and a
 * ViewModelProvider.Factory to ProfileModule.provideSettingsViewModel. Each get() fetches both
 * dependencies anew and routes them through the static provideInstance and proxy methods. Other
 * code may call those methods directly, with providers or with ready values.
 */
package au.com.raltalin.sports.modules.profile.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.settings.SettingsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideSettingsViewModelFactory implements Factory<SettingsViewModel> {
  private final Provider<ProfileActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public ProfileModule_ProvideSettingsViewModelFactory(Provider<ProfileActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static SettingsViewModel provideInstance(Provider<ProfileActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return proxyProvideSettingsViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static ProfileModule_ProvideSettingsViewModelFactory create(
      Provider<ProfileActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new ProfileModule_ProvideSettingsViewModelFactory(activityProvider, factoryProvider);
  }

  public static SettingsViewModel proxyProvideSettingsViewModel(ProfileActivity activity,
      ViewModelProvider.Factory factory) {
    // The module's result is checked for null here, so a null view model fails with
    // NullPointerException at injection time rather than later in the screen.
    return Preconditions.checkNotNull(ProfileModule.provideSettingsViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
