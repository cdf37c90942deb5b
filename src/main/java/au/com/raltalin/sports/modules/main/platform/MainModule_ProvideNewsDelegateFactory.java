/*
 * Supplies NewsDelegate by resolving the activity, NewsViewModel, analytics and click source, then
 * calling MainModule.provideNewsDelegate, which takes the NewsView from the activity through
 * getSketch. Each get builds a new delegate, and a null from the module is rejected with the
 * stated message.
 */
package au.com.raltalin.sports.modules.main.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.news.NewsDelegate;
import au.com.raltalin.sports.modules.news.NewsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideNewsDelegateFactory implements Factory<NewsDelegate> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<NewsViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  public MainModule_ProvideNewsDelegateFactory(Provider<MainActivity> activityProvider,
      Provider<NewsViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
  }

  /**
   * All four providers are resolved in field order before the module runs. The module then calls
   * getSketch on the activity during this same get call, so the activity must be able to answer it
   * at that point.
   */
  @Override
  public NewsDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static NewsDelegate provideInstance(Provider<MainActivity> activityProvider,
      Provider<NewsViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    return proxyProvideNewsDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get());
  }

  public static MainModule_ProvideNewsDelegateFactory create(
      Provider<MainActivity> activityProvider, Provider<NewsViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider, Provider<ClickSource> clickSourceProvider) {
    return new MainModule_ProvideNewsDelegateFactory(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  /**
   * The parameter order matches the module method, which passes model, analytics and clickSource
   * to the NewsDelegate constructor after the view in that same order.
   */
  public static NewsDelegate proxyProvideNewsDelegate(MainActivity activity, NewsViewModel model,
      Analytics analytics, ClickSource clickSource) {
    return Preconditions.checkNotNull(MainModule.provideNewsDelegate(activity, model, analytics, clickSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
