/*
 * Fills a LeaguesFragment's delegate field: injectMembers pulls one LeaguesDelegate from the
 * provider and passes it to the static injectMDelegate, which assigns the field directly.
 */
package au.com.raltalin.sports.modules.tables.leagues.platform;

import au.com.raltalin.sports.modules.tables.leagues.LeaguesDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeaguesFragment_MembersInjector implements MembersInjector<LeaguesFragment> {
  private final Provider<LeaguesDelegate> mDelegateProvider;

  public LeaguesFragment_MembersInjector(Provider<LeaguesDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<LeaguesFragment> create(
      Provider<LeaguesDelegate> mDelegateProvider) {
    return new LeaguesFragment_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(LeaguesFragment instance) {
    // The provider is queried on every call, so injecting the same fragment twice asks it for a
    // delegate again.
    injectMDelegate(instance, mDelegateProvider.get());
  }

  public static void injectMDelegate(LeaguesFragment instance, LeaguesDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }
}
