/*
 * Builds a TablesDelegate per get(): the activity, view model, Analytics and ClickSource are taken
 * from their providers in that order and passed to TablesModule.provideDelegate via
 * proxyProvideDelegate, which throws NullPointerException with the stated message if the module
 * returns null. The constructor and create only store the four providers, so nothing is resolved
 * until get; provideInstance and proxyProvideDelegate are static so a caller holding providers or
 * ready values can skip the instance.
 */
package au.com.raltalin.sports.modules.tables.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.tables.TablesDelegate;
import au.com.raltalin.sports.modules.tables.TablesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TablesModule_ProvideDelegateFactory implements Factory<TablesDelegate> {
  private final Provider<TablesActivity> activityProvider;

  private final Provider<TablesViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * ClickSource is the one input the leagues delegate lacks; it is passed through to
   * TablesDelegate unchanged.
   */
  private final Provider<ClickSource> clickSourceProvider;

  public TablesModule_ProvideDelegateFactory(Provider<TablesActivity> activityProvider,
      Provider<TablesViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
  }

  @Override
  public TablesDelegate get() {
    return provideInstance(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static TablesDelegate provideInstance(Provider<TablesActivity> activityProvider,
      Provider<TablesViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    // A failure in any provider stops construction before TablesDelegate's constructor runs, so no
    // partly built delegate is returned.
    return proxyProvideDelegate(activityProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get());
  }

  public static TablesModule_ProvideDelegateFactory create(Provider<TablesActivity> activityProvider,
      Provider<TablesViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider) {
    return new TablesModule_ProvideDelegateFactory(activityProvider, viewModelProvider, analyticsProvider, clickSourceProvider);
  }

  public static TablesDelegate proxyProvideDelegate(TablesActivity activity,
      TablesViewModel viewModel, Analytics analytics, ClickSource clickSource) {
    return Preconditions.checkNotNull(TablesModule.provideDelegate(activity, viewModel, analytics, clickSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
