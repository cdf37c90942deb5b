/*
 * Produces the ProfileDelegate for the profile screen by calling ProfileModule.provideViewDelegate
 * with the activity, a ProfileViewModel and Analytics. Control runs from get() to provideInstance,
 * which resolves each provider, and then to proxyProvideViewDelegate, which calls the module and
 * rejects null. The class holds only the three providers, so repeated get() calls repeat the whole
 * chain and may yield distinct delegates.
 */
package au.com.raltalin.sports.modules.profile.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.profile.ProfileDelegate;
import au.com.raltalin.sports.modules.profile.ProfileViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideViewDelegateFactory implements Factory<ProfileDelegate> {
  private final Provider<ProfileActivity> activityProvider;

  private final Provider<ProfileViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  public ProfileModule_ProvideViewDelegateFactory(Provider<ProfileActivity> activityProvider,
      Provider<ProfileViewModel> viewModelProvider, Provider<Analytics> analyticsProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProfileDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider);
  }

  public static ProfileDelegate provideInstance(Provider<ProfileActivity> activityProvider,
      Provider<ProfileViewModel> viewModelProvider, Provider<Analytics> analyticsProvider) {
    return proxyProvideViewDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get());
  }

  public static ProfileModule_ProvideViewDelegateFactory create(
      Provider<ProfileActivity> activityProvider, Provider<ProfileViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider) {
    // create is the static way to wire this factory from providers and adds nothing beyond the
    // constructor.
    return new ProfileModule_ProvideViewDelegateFactory(activityProvider, viewModelProvider, analyticsProvider);
  }

  public static ProfileDelegate proxyProvideViewDelegate(ProfileActivity activity,
      ProfileViewModel profileViewModel, Analytics analytics) {
    // The binding is not marked @Nullable, so a null from the module throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(ProfileModule.provideViewDelegate(activity, profileViewModel, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
