/*
 * Dagger factory for the LineupsDelegate. get resolves the activity, the lineups view model,
 * analytics and click source from their providers, then passes them through
 * proxyProvideLineupDelegate to MatchModule.provideLineupDelegate and rejects a null result. Each
 * get call runs the module method again, so it builds a new delegate.
 */
package au.com.raltalin.sports.modules.match.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.match.lineups.LineupsDelegate;
import au.com.raltalin.sports.modules.match.lineups.LineupsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class MatchModule_ProvideLineupDelegateFactory implements Factory<LineupsDelegate> {
  private final Provider<MatchActivity> activityProvider;

  private final Provider<LineupsViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  public MatchModule_ProvideLineupDelegateFactory(Provider<MatchActivity> activityProvider,
      Provider<LineupsViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
  }

  @Override
  public LineupsDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static LineupsDelegate provideInstance(Provider<MatchActivity> activityProvider,
      Provider<LineupsViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    // The module pulls the lineups view from activity.getSketch, so the sketch must be reachable
    // from the activity when get is called.
    return proxyProvideLineupDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get());
  }

  public static MatchModule_ProvideLineupDelegateFactory create(
      Provider<MatchActivity> activityProvider, Provider<LineupsViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider, Provider<ClickSource> clickSourceProvider) {
    return new MatchModule_ProvideLineupDelegateFactory(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static LineupsDelegate proxyProvideLineupDelegate(MatchActivity activity,
      LineupsViewModel viewModel, Analytics analytics, ClickSource clickSource) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(MatchModule.provideLineupDelegate(activity, viewModel, analytics, clickSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
