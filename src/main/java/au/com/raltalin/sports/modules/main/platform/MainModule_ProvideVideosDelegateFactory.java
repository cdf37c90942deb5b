/*
 * Builds a VideosDelegate for Dagger from five inputs, the MainActivity, a VideosViewModel,
 * Accounts, Analytics and a ClickSource, by handing them to MainModule.provideVideosDelegate. get
 * forwards the five stored providers to provideInstance, which reads each one and passes the
 * values to proxyProvideVideosDelegate, where a null result is rejected. create is the static way
 * to build this factory from the same five providers, and the proxy method can be called directly
 * when the values are already in hand.
 */
package au.com.raltalin.sports.modules.main.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.videos.VideosDelegate;
import au.com.raltalin.sports.modules.videos.VideosViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideVideosDelegateFactory implements Factory<VideosDelegate> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<VideosViewModel> viewModelProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  /**
   * The providers are stored without being read, so none of the five inputs is produced until get
   * runs.
   */
  public MainModule_ProvideVideosDelegateFactory(Provider<MainActivity> activityProvider,
      Provider<VideosViewModel> viewModelProvider, Provider<Accounts> accountsProvider,
      Provider<Analytics> analyticsProvider, Provider<ClickSource> clickSourceProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.accountsProvider = accountsProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
  }

  @Override
  public VideosDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, accountsProvider, analyticsProvider, clickSourceProvider);
  }

  public static VideosDelegate provideInstance(Provider<MainActivity> activityProvider,
      Provider<VideosViewModel> viewModelProvider, Provider<Accounts> accountsProvider,
      Provider<Analytics> analyticsProvider, Provider<ClickSource> clickSourceProvider) {
    // All five providers are read again on each call, in argument order (activity, view model,
    // accounts, analytics, click source), so this class keeps no delegate between calls and
    // repeated get calls depend on what each provider returns.
    return proxyProvideVideosDelegate(activityProvider.get(), viewModelProvider.get(), accountsProvider.get(), analyticsProvider.get(), clickSourceProvider.get());
  }

  public static MainModule_ProvideVideosDelegateFactory create(
      Provider<MainActivity> activityProvider, Provider<VideosViewModel> viewModelProvider,
      Provider<Accounts> accountsProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    return new MainModule_ProvideVideosDelegateFactory(activityProvider, viewModelProvider, accountsProvider, analyticsProvider, clickSourceProvider);
  }

  public static VideosDelegate proxyProvideVideosDelegate(MainActivity activity,
      VideosViewModel viewModel, Accounts accounts, Analytics analytics, ClickSource clickSource) {
    // A null delegate from the module method throws a NullPointerException carrying this message
    // rather than being returned to the caller.
    return Preconditions.checkNotNull(MainModule.provideVideosDelegate(activity, viewModel, accounts, analytics, clickSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
