/*
 * Builds a TwitterDelegate on demand for the injection container. The constructor and create only
 * store three providers; get resolves them and passes the results to TwitterModule.provideDelegate
 * through proxyProvideDelegate. No result is kept in a field here, and provideDelegate always
 * constructs a new object, so every get returns a new delegate.
 */
package au.com.raltalin.sports.modules.twitter.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.twitter.TwitterDelegate;
import au.com.raltalin.sports.modules.twitter.TwitterViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwitterModule_ProvideDelegateFactory implements Factory<TwitterDelegate> {
  private final Provider<TwitterActivity> activityProvider;

  private final Provider<TwitterViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  public TwitterModule_ProvideDelegateFactory(
      Provider<TwitterActivity> activityProvider, Provider<TwitterViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TwitterDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider);
  }

  public static TwitterDelegate provideInstance(Provider<TwitterActivity> activityProvider,
      Provider<TwitterViewModel> viewModelProvider, Provider<Analytics> analyticsProvider) {
    // Arguments are evaluated left to right, so the activity is resolved first, then the view
    // model, then Analytics.
    return proxyProvideDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get());
  }

  public static TwitterModule_ProvideDelegateFactory create(
      Provider<TwitterActivity> activityProvider, Provider<TwitterViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider) {
    return new TwitterModule_ProvideDelegateFactory(activityProvider, viewModelProvider, analyticsProvider);
  }

  public static TwitterDelegate proxyProvideDelegate(TwitterActivity activity,
      TwitterViewModel viewModel, Analytics analytics) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null,
    // which provideDelegate cannot do since it returns a new object.
    return Preconditions.checkNotNull(TwitterModule.provideDelegate(activity, viewModel, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
