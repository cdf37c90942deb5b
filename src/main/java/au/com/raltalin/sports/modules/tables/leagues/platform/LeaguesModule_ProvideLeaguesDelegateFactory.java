/*
 * Builds a LeaguesDelegate per get(): the fragment, view model and Analytics are taken from their
 * providers and passed to LeaguesModule.provideLeaguesDelegate through
 * proxyProvideLeaguesDelegate. The constructor and create only store the providers, so nothing is
 * resolved until get is called.
 */
package au.com.raltalin.sports.modules.tables.leagues.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.tables.leagues.LeaguesDelegate;
import au.com.raltalin.sports.modules.tables.leagues.LeaguesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeaguesModule_ProvideLeaguesDelegateFactory implements Factory<LeaguesDelegate> {
  private final Provider<LeaguesFragment> fragmentProvider;

  private final Provider<LeaguesViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  public LeaguesModule_ProvideLeaguesDelegateFactory(Provider<LeaguesFragment> fragmentProvider,
      Provider<LeaguesViewModel> viewModelProvider, Provider<Analytics> analyticsProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LeaguesDelegate get() {
    return provideInstance(fragmentProvider, viewModelProvider, analyticsProvider);
  }

  public static LeaguesDelegate provideInstance(Provider<LeaguesFragment> fragmentProvider,
      Provider<LeaguesViewModel> viewModelProvider, Provider<Analytics> analyticsProvider) {
    // Arguments are evaluated left to right, so the fragment is obtained before the view model and
    // Analytics; a failure in any provider aborts before the delegate is built.
    return proxyProvideLeaguesDelegate(fragmentProvider.get(), viewModelProvider.get(), analyticsProvider.get());
  }

  public static LeaguesModule_ProvideLeaguesDelegateFactory create(
      Provider<LeaguesFragment> fragmentProvider, Provider<LeaguesViewModel> viewModelProvider,
      Provider<Analytics> analyticsProvider) {
    return new LeaguesModule_ProvideLeaguesDelegateFactory(fragmentProvider, viewModelProvider, analyticsProvider);
  }

  public static LeaguesDelegate proxyProvideLeaguesDelegate(LeaguesFragment fragment,
      LeaguesViewModel viewModel, Analytics analytics) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null, so a LeaguesDelegate returned from here is never null.
    return Preconditions.checkNotNull(LeaguesModule.provideLeaguesDelegate(fragment, viewModel, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
