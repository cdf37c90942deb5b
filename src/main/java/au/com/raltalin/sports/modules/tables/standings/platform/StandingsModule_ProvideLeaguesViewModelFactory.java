/*
 * Supplies the StandingsViewModel binding. Each get resolves the fragment and the
 * ViewModelProvider.Factory from their providers, then calls
 * StandingsModule.provideLeaguesViewModel, which looks the view model up in the fragment's store.
 * Static helpers let callers build this object or pass ready values and skip the providers.
 */
package au.com.raltalin.sports.modules.tables.standings.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.tables.standings.StandingsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class StandingsModule_ProvideLeaguesViewModelFactory implements Factory<StandingsViewModel> {
  private final Provider<StandingsFragment> fragmentProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public StandingsModule_ProvideLeaguesViewModelFactory(Provider<StandingsFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StandingsViewModel get() {
    return provideInstance(fragmentProvider, factoryProvider);
  }

  public static StandingsViewModel provideInstance(
      Provider<StandingsFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // The fragment is fetched before the factory; resolving the factory in turn pulls the
    // repositories and schedulers from the graph.
    return proxyProvideLeaguesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static StandingsModule_ProvideLeaguesViewModelFactory create(
      Provider<StandingsFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new StandingsModule_ProvideLeaguesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static StandingsViewModel proxyProvideLeaguesViewModel(StandingsFragment fragment,
      ViewModelProvider.Factory factory) {
    // A null from the module method fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(StandingsModule.provideLeaguesViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
