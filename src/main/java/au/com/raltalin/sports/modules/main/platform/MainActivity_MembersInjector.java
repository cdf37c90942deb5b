/*
 * Fills the delegate and component fields of an already-built MainActivity from two providers, so
 * the activity itself never constructs either value.
 */
package au.com.raltalin.sports.modules.main.platform;

import au.com.raltalin.sports.modules.main.MainDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainDelegate> mDelegateProvider;

  private final Provider<MainComponent> mComponentProvider;

  public MainActivity_MembersInjector(Provider<MainDelegate> mDelegateProvider,
      Provider<MainComponent> mComponentProvider) {
    this.mDelegateProvider = mDelegateProvider;
    this.mComponentProvider = mComponentProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainDelegate> mDelegateProvider,
      Provider<MainComponent> mComponentProvider) {
    return new MainActivity_MembersInjector(mDelegateProvider, mComponentProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call asks its provider again, so whether a later injection reuses the same delegate
    // depends on how the provider passed in is scoped; the delegate is assigned before the
    // component.
    injectMDelegate(instance, mDelegateProvider.get());
    injectMComponent(instance, mComponentProvider.get());
  }

  /**
   * These static setters let other code assign one field without building an injector, and because
   * they write straight into the activity's fields, those fields cannot be private.
   */
  public static void injectMDelegate(MainActivity instance, MainDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }

  public static void injectMComponent(MainActivity instance, MainComponent mComponent) {
    instance.mComponent = mComponent;
  }
}
