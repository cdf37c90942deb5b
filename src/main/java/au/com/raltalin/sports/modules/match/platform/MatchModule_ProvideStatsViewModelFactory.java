/*
 * Dagger factory for the StatsViewModel. get resolves the activity and the
 * ViewModelProvider.Factory, then calls MatchModule.provideStatsViewModel through
 * proxyProvideStatsViewModel. That call returns the StatsViewModel stored for this activity, or
 * creates one with the factory, and a null result is rejected.
 */
package au.com.raltalin.sports.modules.match.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.match.stats.StatsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class MatchModule_ProvideStatsViewModelFactory implements Factory<StatsViewModel> {
  private final Provider<MatchActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public MatchModule_ProvideStatsViewModelFactory(Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StatsViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static StatsViewModel provideInstance(Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // The factory is resolved on every call, but it is used only when the activity has no
    // StatsViewModel yet.
    return proxyProvideStatsViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static MatchModule_ProvideStatsViewModelFactory create(
      Provider<MatchActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new MatchModule_ProvideStatsViewModelFactory(activityProvider, factoryProvider);
  }

  public static StatsViewModel proxyProvideStatsViewModel(MatchActivity activity,
      ViewModelProvider.Factory factory) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(MatchModule.provideStatsViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
