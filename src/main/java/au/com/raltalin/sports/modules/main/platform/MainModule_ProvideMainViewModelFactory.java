/*
 * Supplies MainViewModel by resolving the activity and a ViewModelProvider.Factory and passing
 * both to MainModule.provideMainViewModel, which fetches the instance from the activity's
 * ViewModelStore; a null result is rejected.
 */
package au.com.raltalin.sports.modules.main.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.main.MainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainViewModelFactory implements Factory<MainViewModel> {
  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public MainModule_ProvideMainViewModelFactory(Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Repeated calls for the same activity yield the same view model because the store keeps the
   * first instance, even though the factory provider is asked again each time.
   */
  @Override
  public MainViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static MainViewModel provideInstance(Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return proxyProvideMainViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static MainModule_ProvideMainViewModelFactory create(
      Provider<MainActivity> activityProvider, Provider<ViewModelProvider.Factory> factoryProvider) {
    return new MainModule_ProvideMainViewModelFactory(activityProvider, factoryProvider);
  }

  public static MainViewModel proxyProvideMainViewModel(MainActivity activity,
      ViewModelProvider.Factory factory) {
    return Preconditions.checkNotNull(MainModule.provideMainViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
