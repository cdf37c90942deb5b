/*
 * Sets a DrawerFragment's mDelegate field to a DrawerDelegate taken from the provider each time
 * injectMembers runs. The static injectMDelegate sets the same field from a value the caller
 * already holds, with no provider involved.
 */
package au.com.raltalin.sports.modules.drawer.platform;

import au.com.raltalin.sports.modules.drawer.DrawerDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerFragment_MembersInjector implements MembersInjector<DrawerFragment> {
  private final Provider<DrawerDelegate> mDelegateProvider;

  public DrawerFragment_MembersInjector(Provider<DrawerDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<DrawerFragment> create(
      Provider<DrawerDelegate> mDelegateProvider) {
    return new DrawerFragment_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(DrawerFragment instance) {
    // The provider is called on every injection; whether two fragments share one delegate depends
    // on how that provider is scoped.
    injectMDelegate(instance, mDelegateProvider.get());
  }

  /**
   * The field is assigned directly, so mDelegate must not be private in DrawerFragment.
   */
  public static void injectMDelegate(DrawerFragment instance, DrawerDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }
}
