/*
 * Supplies a TimelineDelegate to Dagger's object graph by pulling a MatchActivity, a
 * TimelineViewModel, Analytics and a ClickSource from four providers and passing them to
 * MatchModule.provideTimelineDelegate. get() hands its stored providers to the static
 * provideInstance, which resolves each one and calls proxyProvideTimelineDelegate, where a null
 * result is rejected. Nothing is cached here, so each get() runs the module method again, and any
 * reuse has to come from whatever wraps this factory.
 */
package au.com.raltalin.sports.modules.match.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.match.timeline.TimelineDelegate;
import au.com.raltalin.sports.modules.match.timeline.TimelineViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatchModule_ProvideTimelineDelegateFactory implements Factory<TimelineDelegate> {
  /**
   * Providers are kept rather than resolved values, so each get() asks for the dependencies at
   * call time instead of at construction.
   */
  private final Provider<MatchActivity> activityProvider;

  private final Provider<TimelineViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  public MatchModule_ProvideTimelineDelegateFactory(Provider<MatchActivity> activityProvider,
      Provider<TimelineViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
  }

  @Override
  public TimelineDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static TimelineDelegate provideInstance(Provider<MatchActivity> activityProvider,
      Provider<TimelineViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    // The providers are resolved left to right (activity, view model, analytics, click source); if
    // one throws, the later ones are not asked and the module method never runs.
    return proxyProvideTimelineDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get());
  }

  public static MatchModule_ProvideTimelineDelegateFactory create(
      Provider<MatchActivity> activityProvider, Provider<TimelineViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider, Provider<ClickSource> clickSourceProvider) {
    // create only stores the providers, so building the factory does not yet touch the activity or
    // any other dependency.
    return new MatchModule_ProvideTimelineDelegateFactory(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static TimelineDelegate proxyProvideTimelineDelegate(MatchActivity activity,
      TimelineViewModel viewModel, Analytics analytics, ClickSource clickSource) {
    // The module method is not marked @Nullable, so a null return becomes a NullPointerException
    // carrying this message instead of a null delegate reaching its users.
    return Preconditions.checkNotNull(MatchModule.provideTimelineDelegate(activity, viewModel, analytics, clickSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
