/*
 * Builds a VideosDelegate for the home screen from five dependencies: HomeActivity,
 * VideosViewModel, Accounts, Analytics and ClickSource. Each comes from its own provider and is
 * passed to HomeModule.provideVideosDelegate. The constructor and create only store the providers,
 * and nothing is resolved until get runs. get calls the static provideInstance, which resolves
 * every provider and passes the values to proxyProvideVideosDelegate, which calls the module and
 * refuses a null result.
 */
package au.com.raltalin.sports.modules.home.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.videos.VideosDelegate;
import au.com.raltalin.sports.modules.videos.VideosViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideVideosDelegateFactory implements Factory<VideosDelegate> {
  private final Provider<HomeActivity> activityProvider;

  private final Provider<VideosViewModel> viewModelProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  public HomeModule_ProvideVideosDelegateFactory(Provider<HomeActivity> activityProvider,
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
    // Delegates to the static path so that code holding the providers, rather than this factory,
    // can build the delegate the same way.
    return provideInstance(activityProvider, viewModelProvider, accountsProvider, analyticsProvider, clickSourceProvider);
  }

  public static VideosDelegate provideInstance(Provider<HomeActivity> activityProvider,
      Provider<VideosViewModel> viewModelProvider, Provider<Accounts> accountsProvider,
      Provider<Analytics> analyticsProvider, Provider<ClickSource> clickSourceProvider) {
    // Providers are resolved left to right, so if one throws, the later ones are never resolved.
    // The argument order must match the parameter list of proxyProvideVideosDelegate.
    return proxyProvideVideosDelegate(activityProvider.get(), viewModelProvider.get(), accountsProvider.get(), analyticsProvider.get(), clickSourceProvider.get());
  }

  public static HomeModule_ProvideVideosDelegateFactory create(
      Provider<HomeActivity> activityProvider, Provider<VideosViewModel> viewModelProvider,
      Provider<Accounts> accountsProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    // Stores the providers without resolving any of them, so a dependency that cannot be built
    // only fails at get.
    return new HomeModule_ProvideVideosDelegateFactory(activityProvider, viewModelProvider, accountsProvider, analyticsProvider, clickSourceProvider);
  }

  public static VideosDelegate proxyProvideVideosDelegate(HomeActivity activity,
      VideosViewModel viewModel, Accounts accounts, Analytics analytics, ClickSource clickSource) {
    // checkNotNull turns a null returned by the module method into a NullPointerException that
    // carries the message below, instead of passing null on to the injection site.
    return Preconditions.checkNotNull(HomeModule.provideVideosDelegate(activity, viewModel, accounts, analytics, clickSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
