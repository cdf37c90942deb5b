/*
 * Fills the delegate field of a MainNewsSketch with a NewsDelegate read from the stored provider.
 * injectMembers reads the provider on each call, while the static injectDelegate does only the
 * field write.
 */
package au.com.raltalin.sports.modules.main.platform;

import au.com.raltalin.sports.modules.news.NewsDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainNewsSketch_MembersInjector implements MembersInjector<MainNewsSketch> {
  private final Provider<NewsDelegate> delegateProvider;

  public MainNewsSketch_MembersInjector(Provider<NewsDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<MainNewsSketch> create(Provider<NewsDelegate> delegateProvider) {
    return new MainNewsSketch_MembersInjector(delegateProvider);
  }

  @Override
  public void injectMembers(MainNewsSketch instance) {
    injectDelegate(instance, delegateProvider.get());
  }

  public static void injectDelegate(MainNewsSketch instance, NewsDelegate delegate) {
    // This is a direct field write, which works because MainNewsSketch is in the same package.
    instance.delegate = delegate;
  }
}
