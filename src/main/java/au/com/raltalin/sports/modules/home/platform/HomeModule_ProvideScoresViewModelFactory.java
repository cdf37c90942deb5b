/*
 * Supplies a ScoresViewModel on request by taking a HomeActivity and a ViewModelProvider.Factory
 * from its two providers and passing them to HomeModule.provideScoresViewModel. The instance
 * method get and the static provideInstance follow the same path, and proxyProvideScoresViewModel
 * is the last step, where a null result is rejected.
 */
package au.com.raltalin.sports.modules.home.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.scores.ScoresViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideScoresViewModelFactory implements Factory<ScoresViewModel> {
  private final Provider<HomeActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public HomeModule_ProvideScoresViewModelFactory(Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ScoresViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static ScoresViewModel provideInstance(Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // Both providers are resolved on every call, in the order the module method takes them.
    return proxyProvideScoresViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static HomeModule_ProvideScoresViewModelFactory create(
      Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new HomeModule_ProvideScoresViewModelFactory(activityProvider, factoryProvider);
  }

  public static ScoresViewModel proxyProvideScoresViewModel(HomeActivity activity,
      ViewModelProvider.Factory factory) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null, so a caller of get never receives null.
    return Preconditions.checkNotNull(HomeModule.provideScoresViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
