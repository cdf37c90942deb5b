/*
 * Dagger member injector for ArticleSketch: it holds a provider of ArticleDelegate and, on
 * injectMembers, takes a value from it and writes it into the sketch's mDelegate field. The static
 * injectMDelegate sets that field directly with a given delegate.
 */
package au.com.raltalin.sports.modules.articles.article.platform;

import au.com.raltalin.sports.modules.articles.article.ArticleDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleSketch_MembersInjector implements MembersInjector<ArticleSketch> {
  private final Provider<ArticleDelegate> mDelegateProvider;

  public ArticleSketch_MembersInjector(Provider<ArticleDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<ArticleSketch> create(Provider<ArticleDelegate> mDelegateProvider) {
    return new ArticleSketch_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(ArticleSketch instance) {
    injectMDelegate(instance, mDelegateProvider.get());
  }

  public static void injectMDelegate(ArticleSketch instance, ArticleDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }
}
