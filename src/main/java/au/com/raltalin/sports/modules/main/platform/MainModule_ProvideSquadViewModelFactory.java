/*
 * Supplies a SquadViewModel to Dagger by handing the current MainActivity and a
 * ViewModelProvider.Factory to MainModule.provideSquadViewModel. Each get call passes the stored
 * providers to provideInstance, which reads both and hands the values to
 * proxyProvideSquadViewModel, where a null result is rejected.
 */
package au.com.raltalin.sports.modules.main.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.squad.SquadViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideSquadViewModelFactory implements Factory<SquadViewModel> {
  /**
   * Kept as a provider so the activity is read at each get, not when this factory is built.
   */
  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public MainModule_ProvideSquadViewModelFactory(Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SquadViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static SquadViewModel provideInstance(Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // The activity is read before the factory, and both are read again on every call, so nothing
    // is cached here.
    return proxyProvideSquadViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static MainModule_ProvideSquadViewModelFactory create(
      Provider<MainActivity> activityProvider, Provider<ViewModelProvider.Factory> factoryProvider) {
    return new MainModule_ProvideSquadViewModelFactory(activityProvider, factoryProvider);
  }

  public static SquadViewModel proxyProvideSquadViewModel(MainActivity activity,
      ViewModelProvider.Factory factory) {
    // If the module method returns null, a NullPointerException with this message is thrown
    // instead.
    return Preconditions.checkNotNull(MainModule.provideSquadViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
