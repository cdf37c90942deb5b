/*
 * Supplies a TwitterActivity with its TwitterDelegate: injectMembers pulls one delegate from the
 * provider stored at construction and hands it to the static injectMDelegate, which writes it
 * straight into the activity's field and can also be called alone with a ready delegate.
 */
package au.com.raltalin.sports.modules.twitter.platform;

import au.com.raltalin.sports.modules.twitter.TwitterDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwitterActivity_MembersInjector implements MembersInjector<TwitterActivity> {
  private final Provider<TwitterDelegate> mDelegateProvider;

  public TwitterActivity_MembersInjector(Provider<TwitterDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<TwitterActivity> create(
      Provider<TwitterDelegate> mDelegateProvider) {
    return new TwitterActivity_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(TwitterActivity instance) {
    injectMDelegate(instance, mDelegateProvider.get());
  }

  public static void injectMDelegate(TwitterActivity instance, TwitterDelegate mDelegate) {
    // A direct field write, so mDelegate must stay visible to this package; making it private
    // would stop this line compiling.
    instance.mDelegate = mDelegate;
  }
}
