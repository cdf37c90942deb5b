/*
 * Fills the delegate field of a MainVideosSketch with a VideosDelegate read from the stored
 * provider. injectMembers reads the provider on each call, while the static injectDelegate does
 * only the field write.
 */
package au.com.raltalin.sports.modules.main.platform;

import au.com.raltalin.sports.modules.videos.VideosDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainVideosSketch_MembersInjector implements MembersInjector<MainVideosSketch> {
  private final Provider<VideosDelegate> delegateProvider;

  public MainVideosSketch_MembersInjector(Provider<VideosDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<MainVideosSketch> create(Provider<VideosDelegate> delegateProvider) {
    return new MainVideosSketch_MembersInjector(delegateProvider);
  }

  @Override
  public void injectMembers(MainVideosSketch instance) {
    injectDelegate(instance, delegateProvider.get());
  }

  public static void injectDelegate(MainVideosSketch instance, VideosDelegate delegate) {
    // This is a direct field write, which works because MainVideosSketch is in the same package.
    instance.delegate = delegate;
  }
}
