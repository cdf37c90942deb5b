/*
 * Sets the delegate field of a HomeNewsSketch to a NewsDelegate taken from its provider;
 * injectMembers resolves the provider once per call.
 */
package au.com.raltalin.sports.modules.home.platform;

import au.com.raltalin.sports.modules.news.NewsDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeNewsSketch_MembersInjector implements MembersInjector<HomeNewsSketch> {
  private final Provider<NewsDelegate> delegateProvider;

  public HomeNewsSketch_MembersInjector(Provider<NewsDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<HomeNewsSketch> create(Provider<NewsDelegate> delegateProvider) {
    return new HomeNewsSketch_MembersInjector(delegateProvider);
  }

  @Override
  public void injectMembers(HomeNewsSketch instance) {
    injectDelegate(instance, delegateProvider.get());
  }

  public static void injectDelegate(HomeNewsSketch instance, NewsDelegate delegate) {
    // The field is written directly, so it must stay non-private and visible to this package.
    instance.delegate = delegate;
  }
}
