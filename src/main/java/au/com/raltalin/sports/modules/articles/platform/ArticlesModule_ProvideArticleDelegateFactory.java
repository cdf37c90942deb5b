/*
 * Supplies ArticleDelegate: each get() resolves the activity, view model, analytics and click
 * source providers afresh, in that order. It passes them to ArticlesModule.provideArticleDelegate,
 * so nothing is cached here. A null from the module method fails the precondition check with a
 * fixed message instead of being returned. The module method takes a view off the activity's
 * queue, so every get() consumes one queued view.
 */
package au.com.raltalin.sports.modules.articles.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.articles.article.ArticleDelegate;
import au.com.raltalin.sports.modules.articles.article.ArticleViewModel;
import au.com.raltalin.sports.modules.common.models.ClickSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticlesModule_ProvideArticleDelegateFactory implements Factory<ArticleDelegate> {
  private final Provider<ArticlesActivity> activityProvider;

  private final Provider<ArticleViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  public ArticlesModule_ProvideArticleDelegateFactory(
      Provider<ArticlesActivity> activityProvider,
      Provider<ArticleViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
  }

  @Override
  public ArticleDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static ArticleDelegate provideInstance(
      Provider<ArticlesActivity> activityProvider,
      Provider<ArticleViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    // Each provider is asked exactly once per call, so scoping depends entirely on what the
    // providers themselves return.
    return proxyProvideArticleDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get());
  }

  /**
   * Static creator with the same arguments as the constructor.
   */
  public static ArticlesModule_ProvideArticleDelegateFactory create(
      Provider<ArticlesActivity> activityProvider,
      Provider<ArticleViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    return new ArticlesModule_ProvideArticleDelegateFactory(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  /**
   * Entry for callers that already hold resolved values; it skips the providers but keeps the null
   * check.
   */
  public static ArticleDelegate proxyProvideArticleDelegate(ArticlesActivity activity,
      ArticleViewModel viewModel, Analytics analytics, ClickSource clickSource) {
    return Preconditions.checkNotNull(ArticlesModule.provideArticleDelegate(activity, viewModel, analytics, clickSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
