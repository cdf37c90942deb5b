/*
 * Supplies ArticlesDelegate: each get() resolves the activity, ArticlesViewModel, analytics and
 * click source providers and hands them to ArticlesModule.provideViewDelegate, which builds a new
 * delegate per call. A null result fails the precondition check. The view model is looked up
 * through activity-scoped ViewModelProviders, so repeated gets reuse one view model while each
 * delegate is new.
 */
package au.com.raltalin.sports.modules.articles.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.articles.ArticlesDelegate;
import au.com.raltalin.sports.modules.articles.ArticlesViewModel;
import au.com.raltalin.sports.modules.common.models.ClickSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticlesModule_ProvideViewDelegateFactory implements Factory<ArticlesDelegate> {
  private final Provider<ArticlesActivity> activityProvider;

  private final Provider<ArticlesViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  public ArticlesModule_ProvideViewDelegateFactory(
      Provider<ArticlesActivity> activityProvider,
      Provider<ArticlesViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
  }

  @Override
  public ArticlesDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static ArticlesDelegate provideInstance(
      Provider<ArticlesActivity> activityProvider,
      Provider<ArticlesViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    // Providers are resolved in declaration order, activity first, once each per call.
    return proxyProvideViewDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get());
  }

  public static ArticlesModule_ProvideViewDelegateFactory create(
      Provider<ArticlesActivity> activityProvider,
      Provider<ArticlesViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    return new ArticlesModule_ProvideViewDelegateFactory(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  /**
   * Entry for callers with resolved values; keeps the same null check as get().
   */
  public static ArticlesDelegate proxyProvideViewDelegate(ArticlesActivity activity,
      ArticlesViewModel viewModel, Analytics analytics, ClickSource clickSource) {
    return Preconditions.checkNotNull(ArticlesModule.provideViewDelegate(activity, viewModel, analytics, clickSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
