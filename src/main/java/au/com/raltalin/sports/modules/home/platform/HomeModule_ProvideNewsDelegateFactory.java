/*
 * Builds a NewsDelegate on each get() from four providers. The activity, the news view model,
 * analytics and the click source are resolved in that order and passed through
 * proxyProvideNewsDelegate to HomeModule.provideNewsDelegate. Nothing is cached, so each call
 * gives a new delegate.
 */
package au.com.raltalin.sports.modules.home.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.news.NewsDelegate;
import au.com.raltalin.sports.modules.news.NewsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideNewsDelegateFactory implements Factory<NewsDelegate> {
  private final Provider<HomeActivity> activityProvider;

  private final Provider<NewsViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  public HomeModule_ProvideNewsDelegateFactory(
      Provider<HomeActivity> activityProvider,
      Provider<NewsViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
  }

  @Override
  public NewsDelegate get() {
    return provideInstance(activityProvider,
        viewModelProvider,
        analyticsProvider,
        clickSourceProvider);
  }

  public static NewsDelegate provideInstance(
      Provider<HomeActivity> activityProvider,
      Provider<NewsViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    // If any get() throws, the providers after it are not asked and no delegate is made.
    return proxyProvideNewsDelegate(activityProvider.get(),
        viewModelProvider.get(),
        analyticsProvider.get(),
        clickSourceProvider.get());
  }

  public static HomeModule_ProvideNewsDelegateFactory create(
      Provider<HomeActivity> activityProvider,
      Provider<NewsViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    return new HomeModule_ProvideNewsDelegateFactory(activityProvider,
        viewModelProvider,
        analyticsProvider,
        clickSourceProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null.
   * provideNewsDelegate always constructs a new NewsDelegate, so that cannot happen with the code
   * shown. The delegate's first constructor argument is derived inside the module from
   * activity.getSketch, not supplied by any provider here.
   */
  public static NewsDelegate proxyProvideNewsDelegate(
      HomeActivity activity,
      NewsViewModel viewModel,
      Analytics analytics,
      ClickSource clickSource) {
    return Preconditions.checkNotNull(
        HomeModule.provideNewsDelegate(activity, viewModel, analytics, clickSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
