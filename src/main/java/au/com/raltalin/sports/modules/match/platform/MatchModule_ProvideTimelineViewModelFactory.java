/*
 * Supplies a TimelineViewModel by resolving the MatchActivity and a ViewModelProvider.Factory from
 * providers and passing both to MatchModule.provideTimelineViewModel. get(), provideInstance and
 * proxyProvideTimelineViewModel form a chain in which each step calls the next, and the last one
 * turns a null result into an exception.
 */
package au.com.raltalin.sports.modules.match.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.match.timeline.TimelineViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatchModule_ProvideTimelineViewModelFactory implements Factory<TimelineViewModel> {
  private final Provider<MatchActivity> activityProvider;

  /**
   * The factory decides which concrete view model is built when the activity's store does not
   * already hold one.
   */
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public MatchModule_ProvideTimelineViewModelFactory(Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TimelineViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static TimelineViewModel provideInstance(Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // The activity is resolved before the factory; a failing activity provider stops the call
    // before the factory is requested.
    return proxyProvideTimelineViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static MatchModule_ProvideTimelineViewModelFactory create(
      Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new MatchModule_ProvideTimelineViewModelFactory(activityProvider, factoryProvider);
  }

  public static TimelineViewModel proxyProvideTimelineViewModel(MatchActivity activity,
      ViewModelProvider.Factory factory) {
    // A null from the module method throws NullPointerException with this message, because the
    // binding is not declared @Nullable.
    return Preconditions.checkNotNull(MatchModule.provideTimelineViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
