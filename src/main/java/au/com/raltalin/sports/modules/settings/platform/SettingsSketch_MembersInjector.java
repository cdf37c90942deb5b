/*
 * Injects a SettingsDelegate into the mDelegate field of a SettingsSketch, taking a fresh value
 * from the provider on each injectMembers call.
 */
package au.com.raltalin.sports.modules.settings.platform;

import au.com.raltalin.sports.modules.settings.SettingsDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsSketch_MembersInjector implements MembersInjector<SettingsSketch> {
  private final Provider<SettingsDelegate> mDelegateProvider;

  public SettingsSketch_MembersInjector(Provider<SettingsDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<SettingsSketch> create(
      Provider<SettingsDelegate> mDelegateProvider) {
    return new SettingsSketch_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(SettingsSketch instance) {
    injectMDelegate(instance, mDelegateProvider.get());
  }

  /**
   * Writes the field directly, so mDelegate must stay non-private and visible from this package;
   * callers that already have a delegate can use this without a provider.
   */
  public static void injectMDelegate(SettingsSketch instance, SettingsDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }
}
