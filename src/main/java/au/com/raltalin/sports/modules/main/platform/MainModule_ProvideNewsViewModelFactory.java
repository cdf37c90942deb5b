/*
 * Supplies NewsViewModel by resolving the activity and a ViewModelProvider.Factory and handing
 * them to MainModule.provideNewsViewModel, which fetches the view model from the activity's
 * ViewModelStore and asks the factory to create it only on first use.
 */
package au.com.raltalin.sports.modules.main.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.news.NewsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideNewsViewModelFactory implements Factory<NewsViewModel> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public MainModule_ProvideNewsViewModelFactory(Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public NewsViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static NewsViewModel provideInstance(
      Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return proxyProvideNewsViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static MainModule_ProvideNewsViewModelFactory create(
      Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new MainModule_ProvideNewsViewModelFactory(activityProvider, factoryProvider);
  }

  /**
   * A null from the module fails here with the stated message, so callers of get never receive a
   * null view model.
   */
  public static NewsViewModel proxyProvideNewsViewModel(
      MainActivity activity, ViewModelProvider.Factory factory) {
    return Preconditions.checkNotNull(MainModule.provideNewsViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
