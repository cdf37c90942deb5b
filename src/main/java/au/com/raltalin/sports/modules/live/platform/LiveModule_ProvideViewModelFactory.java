/*
 * Supplies a LiveViewModel to the Dagger graph. Each get() call takes a LiveActivity and a
 * ViewModelProvider.Factory from their providers and passes both to LiveModule.provideViewModel.
 * The result is null-checked before it is returned, so a null fails here rather than at an
 * injection site.
 */
package au.com.raltalin.sports.modules.live.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.live.LiveViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveModule_ProvideViewModelFactory implements Factory<LiveViewModel> {
  private final Provider<LiveActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public LiveModule_ProvideViewModelFactory(Provider<LiveActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LiveViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  /**
   * Resolves both providers at call time, activity first, and keeps no instance between calls.
   */
  public static LiveViewModel provideInstance(Provider<LiveActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return proxyProvideViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LiveModule_ProvideViewModelFactory create(Provider<LiveActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new LiveModule_ProvideViewModelFactory(activityProvider, factoryProvider);
  }

  /**
   * Throws NullPointerException with the quoted message if the module method returns null.
   */
  public static LiveViewModel proxyProvideViewModel(LiveActivity activity,
      ViewModelProvider.Factory factory) {
    return Preconditions.checkNotNull(LiveModule.provideViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
