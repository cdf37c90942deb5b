/*
 * Supplies the ProfileViewModel by handing the profile activity and a ViewModelProvider.Factory to
 * ProfileModule.provideViewModel. The factory stores only providers and keeps no instance between
 * calls. Each get() resolves both providers and passes the values through the static
 * provideInstance and proxyProvideViewModel.
 */
package au.com.raltalin.sports.modules.profile.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.profile.ProfileViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideViewModelFactory implements Factory<ProfileViewModel> {
  private final Provider<ProfileActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public ProfileModule_ProvideViewModelFactory(Provider<ProfileActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static ProfileViewModel provideInstance(Provider<ProfileActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // Both providers are resolved on every call, and the activity is fetched before the factory.
    return proxyProvideViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static ProfileModule_ProvideViewModelFactory create(
      Provider<ProfileActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new ProfileModule_ProvideViewModelFactory(activityProvider, factoryProvider);
  }

  public static ProfileViewModel proxyProvideViewModel(ProfileActivity activity, ViewModelProvider.Factory factory) {
    // A null view model from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(ProfileModule.provideViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
