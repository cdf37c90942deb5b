/*
 * Fills ArticlesActivity's two injected fields from providers. injectMembers fetches the delegate
 * first, then the component, and asks each provider once per injection. The static inject methods
 * write the fields directly, which works because the fields are protected and this class is in the
 * activity's package.
 */
package au.com.raltalin.sports.modules.articles.platform;

import au.com.raltalin.sports.modules.articles.ArticlesDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticlesActivity_MembersInjector implements MembersInjector<ArticlesActivity> {
  private final Provider<ArticlesDelegate> mDelegateProvider;

  private final Provider<ArticlesComponent> mComponentProvider;

  public ArticlesActivity_MembersInjector(
      Provider<ArticlesDelegate> mDelegateProvider,
      Provider<ArticlesComponent> mComponentProvider) {
    this.mDelegateProvider = mDelegateProvider;
    this.mComponentProvider = mComponentProvider;
  }

  public static MembersInjector<ArticlesActivity> create(
      Provider<ArticlesDelegate> mDelegateProvider,
      Provider<ArticlesComponent> mComponentProvider) {
    return new ArticlesActivity_MembersInjector(mDelegateProvider, mComponentProvider);
  }

  @Override
  public void injectMembers(ArticlesActivity instance) {
    injectMDelegate(instance, mDelegateProvider.get());
    injectMComponent(instance, mComponentProvider.get());
  }

  public static void injectMDelegate(ArticlesActivity instance, ArticlesDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }

  public static void injectMComponent(ArticlesActivity instance, ArticlesComponent mComponent) {
    instance.mComponent = mComponent;
  }
}
