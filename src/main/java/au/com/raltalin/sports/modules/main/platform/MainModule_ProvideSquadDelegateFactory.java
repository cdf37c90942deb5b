/*
 * Builds a SquadDelegate for Dagger from four inputs, the MainActivity, a SquadViewModel,
 * Analytics and a ClickSource, by handing them to MainModule.provideSquadDelegate. get forwards
 * the four stored providers to provideInstance, which reads each one and passes the values to
 * proxyProvideSquadDelegate, where a null result is rejected. create is the static way to build
 * this factory from the same four providers.
 */
package au.com.raltalin.sports.modules.main.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.squad.SquadDelegate;
import au.com.raltalin.sports.modules.squad.SquadViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideSquadDelegateFactory implements Factory<SquadDelegate> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<SquadViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  /**
   * The providers are stored without being read, so none of the four inputs is produced until get
   * runs.
   */
  public MainModule_ProvideSquadDelegateFactory(Provider<MainActivity> activityProvider,
      Provider<SquadViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
  }

  @Override
  public SquadDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static SquadDelegate provideInstance(Provider<MainActivity> activityProvider,
      Provider<SquadViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    // All four providers are read again on each call, in argument order (activity, view model,
    // analytics, click source), so this class holds no delegate between calls.
    return proxyProvideSquadDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get());
  }

  public static MainModule_ProvideSquadDelegateFactory create(
      Provider<MainActivity> activityProvider, Provider<SquadViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider, Provider<ClickSource> clickSourceProvider) {
    return new MainModule_ProvideSquadDelegateFactory(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static SquadDelegate proxyProvideSquadDelegate(MainActivity activity,
      SquadViewModel viewModel, Analytics analytics, ClickSource clickSource) {
    // A null delegate from the module method throws a NullPointerException carrying this message
    // rather than being returned.
    return Preconditions.checkNotNull(MainModule.provideSquadDelegate(activity, viewModel, analytics, clickSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
