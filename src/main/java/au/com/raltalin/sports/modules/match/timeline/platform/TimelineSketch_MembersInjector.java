/*
 * Sets the mDelegate field of a TimelineSketch that already exists with a TimelineDelegate from a
 * provider. injectMembers gets one delegate per call and passes it to the static setter, which
 * callers can also use directly.
 */
package au.com.raltalin.sports.modules.match.timeline.platform;

import au.com.raltalin.sports.modules.match.timeline.TimelineDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineSketch_MembersInjector implements MembersInjector<TimelineSketch> {
  private final Provider<TimelineDelegate> mDelegateProvider;

  public TimelineSketch_MembersInjector(Provider<TimelineDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<TimelineSketch> create(
      Provider<TimelineDelegate> mDelegateProvider) {
    return new TimelineSketch_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(TimelineSketch instance) {
    // The provider is asked on every call, so a second injection can swap in a different delegate.
    injectMDelegate(instance, mDelegateProvider.get());
  }

  public static void injectMDelegate(TimelineSketch instance, TimelineDelegate mDelegate) {
    // Direct field write, with no null check; mDelegate has to remain accessible from this
    // package.
    instance.mDelegate = mDelegate;
  }
}
