/*
 * Sets the mDelegate field of a StatsSketch that already exists with a StatsDelegate taken from a
 * provider. injectMembers fetches one delegate per call and hands it to the static setter, which
 * can also be called on its own.
 */
package au.com.raltalin.sports.modules.match.stats.platform;

import au.com.raltalin.sports.modules.match.stats.StatsDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatsSketch_MembersInjector implements MembersInjector<StatsSketch> {
  private final Provider<StatsDelegate> mDelegateProvider;

  public StatsSketch_MembersInjector(Provider<StatsDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<StatsSketch> create(
      Provider<StatsDelegate> mDelegateProvider) {
    return new StatsSketch_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(StatsSketch instance) {
    // Each call asks the provider again, so injecting the same sketch twice may replace its
    // delegate.
    injectMDelegate(instance, mDelegateProvider.get());
  }

  public static void injectMDelegate(StatsSketch instance, StatsDelegate mDelegate) {
    // Plain field write: mDelegate must stay visible to this package, and no null check is made.
    instance.mDelegate = mDelegate;
  }
}
