/*
 * Supplies a VideosViewModel to Dagger by handing the current MainActivity and a
 * ViewModelProvider.Factory to MainModule.provideVideosViewModel. Each get call passes the stored
 * providers to provideInstance, which reads both and hands the values to
 * proxyProvideVideosViewModel, where a null result is rejected.
 */
package au.com.raltalin.sports.modules.main.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.videos.VideosViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideVideosViewModelFactory implements Factory<VideosViewModel> {
  /**
   * Kept as a provider so the activity is read at each get, not when this factory is built.
   */
  private final Provider<MainActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public MainModule_ProvideVideosViewModelFactory(Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideosViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static VideosViewModel provideInstance(Provider<MainActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // The activity is read before the factory, and both are read again on every call, so no
    // instance is cached here.
    return proxyProvideVideosViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static MainModule_ProvideVideosViewModelFactory create(
      Provider<MainActivity> activityProvider, Provider<ViewModelProvider.Factory> factoryProvider) {
    return new MainModule_ProvideVideosViewModelFactory(activityProvider, factoryProvider);
  }

  public static VideosViewModel proxyProvideVideosViewModel(MainActivity activity,
      ViewModelProvider.Factory factory) {
    // If the module method returns null, a NullPointerException with this message is thrown
    // instead.
    return Preconditions.checkNotNull(MainModule.provideVideosViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
