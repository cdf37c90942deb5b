/*
 * Produces a VideosViewModel by resolving a HomeActivity and a ViewModelProvider.Factory and
 * handing both to HomeModule.provideVideosViewModel. The value flows from get through
 * provideInstance to proxyProvideVideosViewModel, which is the only place the null check happens.
 */
package au.com.raltalin.sports.modules.home.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.videos.VideosViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideVideosViewModelFactory implements Factory<VideosViewModel> {
  private final Provider<HomeActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public HomeModule_ProvideVideosViewModelFactory(Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideosViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static VideosViewModel provideInstance(Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // The activity and the factory are fetched afresh on each get, so this factory holds no view
    // model of its own between calls.
    return proxyProvideVideosViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static HomeModule_ProvideVideosViewModelFactory create(
      Provider<HomeActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new HomeModule_ProvideVideosViewModelFactory(activityProvider, factoryProvider);
  }

  public static VideosViewModel proxyProvideVideosViewModel(HomeActivity activity,
      ViewModelProvider.Factory factory) {
    // A null from the module method becomes a NullPointerException here, with the message naming
    // the broken @Provides rule.
    return Preconditions.checkNotNull(HomeModule.provideVideosViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
