/*
 * Sets LiveActivity's mDelegate field to a LiveDelegate resolved from the provider, once for each
 * call to injectMembers.
 */
package au.com.raltalin.sports.modules.live.platform;

import au.com.raltalin.sports.modules.live.LiveDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveActivity_MembersInjector implements MembersInjector<LiveActivity> {
  private final Provider<LiveDelegate> mDelegateProvider;

  public LiveActivity_MembersInjector(Provider<LiveDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<LiveActivity> create(Provider<LiveDelegate> mDelegateProvider) {
    return new LiveActivity_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(LiveActivity instance) {
    injectMDelegate(instance, mDelegateProvider.get());
  }

  /**
   * The field is written directly, so mDelegate has to stay non-private; calling this again
   * replaces the earlier delegate.
   */
  public static void injectMDelegate(LiveActivity instance, LiveDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }
}
