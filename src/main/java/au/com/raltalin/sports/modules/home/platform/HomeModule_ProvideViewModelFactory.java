/*
 * Produces the HomeViewModel by resolving a HomeActivity and a ViewModelProvider.Factory and
 * passing them to HomeModule.provideViewModel. Calls run from get to provideInstance to
 * proxyProvideViewModel, and that last step fails fast on a null result.
 */
package au.com.raltalin.sports.modules.home.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.home.HomeViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideViewModelFactory implements Factory<HomeViewModel> {
  private final Provider<HomeActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public HomeModule_ProvideViewModelFactory(Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public HomeViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static HomeViewModel provideInstance(Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // Both providers are resolved on each call, and this class keeps no state apart from the two
    // provider references.
    return proxyProvideViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static HomeModule_ProvideViewModelFactory create(Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new HomeModule_ProvideViewModelFactory(activityProvider, factoryProvider);
  }

  public static HomeViewModel proxyProvideViewModel(HomeActivity activity,
      ViewModelProvider.Factory factory) {
    // checkNotNull throws NullPointerException with the given text when provideViewModel returns
    // null.
    return Preconditions.checkNotNull(HomeModule.provideViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
