/*
 * Resolves the LeaguesViewModel for injection: get takes the fragment and the
 * ViewModelProvider.Factory from their providers and passes them to
 * LeaguesModule.provideLeaguesViewModel, failing with a NullPointerException if that returns null.
 * Since the module obtains the model from the fragment's ViewModelProvider, repeated get calls for
 * one fragment return the stored model rather than a new one.
 */
package au.com.raltalin.sports.modules.tables.leagues.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.tables.leagues.LeaguesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeaguesModule_ProvideLeaguesViewModelFactory implements Factory<LeaguesViewModel> {
  private final Provider<LeaguesFragment> fragmentProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public LeaguesModule_ProvideLeaguesViewModelFactory(Provider<LeaguesFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeaguesViewModel get() {
    return provideInstance(fragmentProvider, factoryProvider);
  }

  public static LeaguesViewModel provideInstance(Provider<LeaguesFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // The factory provider is resolved on each call, building a new factory object even when a
    // stored model leaves it unused.
    return proxyProvideLeaguesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static LeaguesModule_ProvideLeaguesViewModelFactory create(
      Provider<LeaguesFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new LeaguesModule_ProvideLeaguesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static LeaguesViewModel proxyProvideLeaguesViewModel(LeaguesFragment fragment,
      ViewModelProvider.Factory factory) {
    return Preconditions.checkNotNull(LeaguesModule.provideLeaguesViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
