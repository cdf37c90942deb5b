/*
 * Sets the delegate and component fields of a HomeActivity. Each of the two providers is resolved
 * once per injectMembers call, and its value is written straight into the field through a static
 * setter.
 */
package au.com.raltalin.sports.modules.home.platform;

import au.com.raltalin.sports.modules.home.HomeDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomeDelegate> mDelegateProvider;

  private final Provider<HomeComponent> mComponentProvider;

  public HomeActivity_MembersInjector(
      Provider<HomeDelegate> mDelegateProvider, Provider<HomeComponent> mComponentProvider) {
    this.mDelegateProvider = mDelegateProvider;
    this.mComponentProvider = mComponentProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomeDelegate> mDelegateProvider, Provider<HomeComponent> mComponentProvider) {
    return new HomeActivity_MembersInjector(mDelegateProvider, mComponentProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    injectMDelegate(instance, mDelegateProvider.get());
    injectMComponent(instance, mComponentProvider.get());
  }

  public static void injectMDelegate(
      HomeActivity instance, HomeDelegate mDelegate) {
    // The field is written directly with no null check, so it must stay visible from this package,
    // and a null from the provider is stored as it is.
    instance.mDelegate = mDelegate;
  }

  public static void injectMComponent(
      HomeActivity instance, HomeComponent mComponent) {
    instance.mComponent = mComponent;
  }
}
