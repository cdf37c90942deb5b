/*
 * Fills a MatchActivity's delegate and component fields from two providers. injectMembers fetches
 * the delegate first and then the component, and writes each through a static setter that assigns
 * the field directly. The static setters let a caller inject a single field with an instance it
 * already holds, without going through a provider.
 */
package au.com.raltalin.sports.modules.match.platform;

import au.com.raltalin.sports.modules.match.MatchDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MatchActivity_MembersInjector implements MembersInjector<MatchActivity> {
  private final Provider<MatchDelegate> mDelegateProvider;

  private final Provider<MatchComponent> mComponentProvider;

  public MatchActivity_MembersInjector(Provider<MatchDelegate> mDelegateProvider,
      Provider<MatchComponent> mComponentProvider) {
    this.mDelegateProvider = mDelegateProvider;
    this.mComponentProvider = mComponentProvider;
  }

  public static MembersInjector<MatchActivity> create(Provider<MatchDelegate> mDelegateProvider,
      Provider<MatchComponent> mComponentProvider) {
    return new MatchActivity_MembersInjector(mDelegateProvider, mComponentProvider);
  }

  @Override
  public void injectMembers(MatchActivity instance) {
    // Each provider is queried once per injectMembers call, and the delegate is obtained before
    // the component field is set.
    injectMDelegate(instance, mDelegateProvider.get());
    injectMComponent(instance, mComponentProvider.get());
  }

  public static void injectMDelegate(MatchActivity instance, MatchDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }

  public static void injectMComponent(MatchActivity instance, MatchComponent mComponent) {
    instance.mComponent = mComponent;
  }
}
