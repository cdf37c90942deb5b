/*
 * Sets two fields on a ProfileActivity that already exists: its ProfileDelegate and its
 * ProfileComponent, each from its own provider. injectMembers resolves and assigns the delegate
 * first and the component second, and each field also has a static setter that can be called
 * alone.
 */
package au.com.raltalin.sports.modules.profile.platform;

import au.com.raltalin.sports.modules.profile.ProfileDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ProfileDelegate> mDelegateProvider;

  /**
   * Giving the activity its component lets it later inject the alerts and settings sketches
   * through the same graph.
   */
  private final Provider<ProfileComponent> mComponentProvider;

  public ProfileActivity_MembersInjector(Provider<ProfileDelegate> mDelegateProvider,
      Provider<ProfileComponent> mComponentProvider) {
    this.mDelegateProvider = mDelegateProvider;
    this.mComponentProvider = mComponentProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<ProfileDelegate> mDelegateProvider,
      Provider<ProfileComponent> mComponentProvider) {
    return new ProfileActivity_MembersInjector(mDelegateProvider, mComponentProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // If the delegate provider throws, the component is never fetched or set.
    injectMDelegate(instance, mDelegateProvider.get());
    injectMComponent(instance, mComponentProvider.get());
  }

  public static void injectMDelegate(ProfileActivity instance, ProfileDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }

  public static void injectMComponent(ProfileActivity instance, ProfileComponent mComponent) {
    // Plain field write without a null check; the field must be visible to this package.
    instance.mComponent = mComponent;
  }
}
