/*
 * Sets the delegate field of a HomeVideosSketch to a VideosDelegate resolved from its provider,
 * once for each call to injectMembers.
 */
package au.com.raltalin.sports.modules.home.platform;

import au.com.raltalin.sports.modules.videos.VideosDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeVideosSketch_MembersInjector implements MembersInjector<HomeVideosSketch> {
  private final Provider<VideosDelegate> delegateProvider;

  public HomeVideosSketch_MembersInjector(Provider<VideosDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<HomeVideosSketch> create(
      Provider<VideosDelegate> delegateProvider) {
    return new HomeVideosSketch_MembersInjector(delegateProvider);
  }

  @Override
  public void injectMembers(HomeVideosSketch instance) {
    injectDelegate(instance, delegateProvider.get());
  }

  /**
   * Assigns straight to the field, which therefore has to stay visible to this package; each call
   * overwrites the delegate set by any earlier one.
   */
  public static void injectDelegate(HomeVideosSketch instance, VideosDelegate delegate) {
    instance.delegate = delegate;
  }
}
