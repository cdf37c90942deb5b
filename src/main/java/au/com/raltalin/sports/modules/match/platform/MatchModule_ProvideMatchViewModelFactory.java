/*
 * Dagger factory for the MatchViewModel. get resolves the activity and the
 * ViewModelProvider.Factory, then calls MatchModule.provideMatchViewModel through
 * proxyProvideMatchViewModel. That call reuses the MatchViewModel already held by the activity's
 * store, or creates one with the factory, and a null result is rejected.
 */
package au.com.raltalin.sports.modules.match.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.match.MatchViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class MatchModule_ProvideMatchViewModelFactory implements Factory<MatchViewModel> {
  private final Provider<MatchActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public MatchModule_ProvideMatchViewModelFactory(Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MatchViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static MatchViewModel provideInstance(Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // The factory is resolved on every call, even when the activity already holds a MatchViewModel
    // and the factory goes unused.
    return proxyProvideMatchViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static MatchModule_ProvideMatchViewModelFactory create(
      Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new MatchModule_ProvideMatchViewModelFactory(activityProvider, factoryProvider);
  }

  public static MatchViewModel proxyProvideMatchViewModel(MatchActivity activity,
      ViewModelProvider.Factory factory) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(MatchModule.provideMatchViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
