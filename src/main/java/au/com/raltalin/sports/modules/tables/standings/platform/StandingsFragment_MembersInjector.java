/*
 * Fills the delegate field of a StandingsFragment that Dagger did not construct itself.
 * injectMembers pulls a StandingsDelegate from the held provider and hands it to the static
 * setter, which callers can also use directly with a delegate they already have.
 */
package au.com.raltalin.sports.modules.tables.standings.platform;

import au.com.raltalin.sports.modules.tables.standings.StandingsDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class StandingsFragment_MembersInjector implements MembersInjector<StandingsFragment> {
  private final Provider<StandingsDelegate> mDelegateProvider;

  public StandingsFragment_MembersInjector(Provider<StandingsDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<StandingsFragment> create(
      Provider<StandingsDelegate> mDelegateProvider) {
    return new StandingsFragment_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(StandingsFragment instance) {
    // A fresh get runs on every injection, so injecting the same fragment twice replaces its
    // delegate with whatever the provider returns.
    injectMDelegate(instance, mDelegateProvider.get());
  }

  public static void injectMDelegate(StandingsFragment instance, StandingsDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }
}
