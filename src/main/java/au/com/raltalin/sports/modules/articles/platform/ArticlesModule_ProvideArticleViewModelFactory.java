/*
 * Supplies ArticleViewModel by resolving the activity and the ViewModelProvider.Factory on every
 * get() and forwarding both to ArticlesModule.provideArticleViewModel; a null result is rejected
 * with the precondition message. The module scopes the view model to the activity, so repeated
 * gets in one activity yield the same instance even though a factory is resolved each time.
 */
package au.com.raltalin.sports.modules.articles.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.articles.article.ArticleViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticlesModule_ProvideArticleViewModelFactory implements Factory<ArticleViewModel> {
  private final Provider<ArticlesActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public ArticlesModule_ProvideArticleViewModelFactory(
      Provider<ArticlesActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ArticleViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static ArticleViewModel provideInstance(
      Provider<ArticlesActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return proxyProvideArticleViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static ArticlesModule_ProvideArticleViewModelFactory create(
      Provider<ArticlesActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new ArticlesModule_ProvideArticleViewModelFactory(activityProvider, factoryProvider);
  }

  /**
   * Lets callers holding a resolved activity and factory reach the module method with the same
   * null check.
   */
  public static ArticleViewModel proxyProvideArticleViewModel(ArticlesActivity activity,
      ViewModelProvider.Factory factory) {
    return Preconditions.checkNotNull(ArticlesModule.provideArticleViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
