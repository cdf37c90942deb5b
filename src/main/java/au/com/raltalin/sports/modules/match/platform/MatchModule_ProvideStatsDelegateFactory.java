/*
 * Dagger factory for the StatsDelegate. get resolves the activity, the stats view model, analytics
 * and click source, then passes them through proxyProvideStatsDelegate to
 * MatchModule.provideStatsDelegate and rejects a null result. Each get call builds a new delegate
 * around the stats view the activity returns at that moment.
 */
package au.com.raltalin.sports.modules.match.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.match.stats.StatsDelegate;
import au.com.raltalin.sports.modules.match.stats.StatsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class MatchModule_ProvideStatsDelegateFactory implements Factory<StatsDelegate> {
  private final Provider<MatchActivity> activityProvider;

  private final Provider<StatsViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  public MatchModule_ProvideStatsDelegateFactory(Provider<MatchActivity> activityProvider,
      Provider<StatsViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
  }

  @Override
  public StatsDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static StatsDelegate provideInstance(Provider<MatchActivity> activityProvider,
      Provider<StatsViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    // The module reads the stats view from activity.getSketch, so that sketch must be reachable
    // from the activity when get is called.
    return proxyProvideStatsDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get());
  }

  public static MatchModule_ProvideStatsDelegateFactory create(
      Provider<MatchActivity> activityProvider, Provider<StatsViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider, Provider<ClickSource> clickSourceProvider) {
    return new MatchModule_ProvideStatsDelegateFactory(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static StatsDelegate proxyProvideStatsDelegate(MatchActivity activity,
      StatsViewModel viewModel, Analytics analytics, ClickSource clickSource) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(MatchModule.provideStatsDelegate(activity, viewModel, analytics, clickSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
