/*
 * Dagger factory for the LineupsViewModel. get resolves the activity and the
 * ViewModelProvider.Factory, then calls MatchModule.provideLineupViewModel through
 * proxyProvideLineupViewModel. That call returns the view model already stored for this activity,
 * or creates one with the factory, and a null result is rejected.
 */
package au.com.raltalin.sports.modules.match.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.match.lineups.LineupsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class MatchModule_ProvideLineupViewModelFactory implements Factory<LineupsViewModel> {
  private final Provider<MatchActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public MatchModule_ProvideLineupViewModelFactory(Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LineupsViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static LineupsViewModel provideInstance(Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // A new ViewModelProvider.Factory may be resolved here, but it is only used if the activity
    // holds no LineupsViewModel yet.
    return proxyProvideLineupViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static MatchModule_ProvideLineupViewModelFactory create(
      Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new MatchModule_ProvideLineupViewModelFactory(activityProvider, factoryProvider);
  }

  public static LineupsViewModel proxyProvideLineupViewModel(MatchActivity activity,
      ViewModelProvider.Factory factory) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(MatchModule.provideLineupViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
