/*
 * Yields the NewsViewModel for a HomeActivity. get() resolves the activity and the
 * ViewModelProvider.Factory, then HomeModule.provideNewsViewModel asks ViewModelProviders for the
 * model, and the result is checked for null.
 */
package au.com.raltalin.sports.modules.home.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.news.NewsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideNewsViewModelFactory implements Factory<NewsViewModel> {
  private final Provider<HomeActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public HomeModule_ProvideNewsViewModelFactory(
      Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public NewsViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static NewsViewModel provideInstance(
      Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // Even when factoryProvider hands back a different factory each time, repeated calls for the
    // same activity return the NewsViewModel already stored in its ViewModelStore. The factory is
    // used only to create the first one.
    return proxyProvideNewsViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static HomeModule_ProvideNewsViewModelFactory create(
      Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new HomeModule_ProvideNewsViewModelFactory(activityProvider, factoryProvider);
  }

  public static NewsViewModel proxyProvideNewsViewModel(
      HomeActivity activity,
      ViewModelProvider.Factory factory) {
    return Preconditions.checkNotNull(HomeModule.provideNewsViewModel(activity, factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
