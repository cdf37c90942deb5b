/*
 * Supplies a ScoresViewModel to Dagger by handing the current MainActivity and a
 * ViewModelProvider.Factory to MainModule.provideScoresViewModel. Each get call passes the stored
 * providers to provideInstance, which reads both and hands the values to
 * proxyProvideScoresViewModel, where a null result is rejected.
 */
package au.com.raltalin.sports.modules.main.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.scores.ScoresViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideScoresViewModelFactory implements Factory<ScoresViewModel> {
  /**
   * Kept as a provider so the activity is read at each get, not when this factory is built.
   */
  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public MainModule_ProvideScoresViewModelFactory(Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ScoresViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static ScoresViewModel provideInstance(Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // The activity is read before the factory, and both are read again on every call, so no
    // instance is cached here.
    return proxyProvideScoresViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static MainModule_ProvideScoresViewModelFactory create(
      Provider<MainActivity> activityProvider, Provider<ViewModelProvider.Factory> factoryProvider) {
    return new MainModule_ProvideScoresViewModelFactory(activityProvider, factoryProvider);
  }

  public static ScoresViewModel proxyProvideScoresViewModel(MainActivity activity,
      ViewModelProvider.Factory factory) {
    // If the module method returns null, a NullPointerException with this message is thrown
    // instead of reaching the caller.
    return Preconditions.checkNotNull(MainModule.provideScoresViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
