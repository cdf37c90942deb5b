/*
 * Declares the Dagger bindings for the standings screen: a ViewModelProvider.Factory built from
 * the repositories and the two schedulers, a StandingsViewModel fetched through that factory and
 * kept in the fragment's store, and a StandingsDelegate that joins the fragment, the view model
 * and the app services. The graph resolves them in that chain, since the delegate needs the view
 * model and the view model needs the factory.
 */
package au.com.raltalin.sports.modules.tables.standings.platform;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager;
import au.com.raltalin.sports.modules.tables.standings.StandingsDelegate;
import au.com.raltalin.sports.modules.tables.standings.StandingsViewModel;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public abstract class StandingsModule {

  /**
   * The constructor takes its arguments in a different order from this method's parameters, with
   * storage first and the fragment fifth, so edit both lists carefully.
   */
  @Provides
  static StandingsDelegate provideStandingsDelegate(StandingsFragment fragment,
                                                    StandingsViewModel viewModel,
                                                    Analytics analytics,
                                                    ClickSource clickSource,
                                                    Storage storage,
                                                    Accounts accounts,
                                                    AlertManager alertManager,
                                                    FavoriteManager favoriteManager) {
    return new StandingsDelegate(storage, accounts, alertManager, favoriteManager, fragment, viewModel, analytics, clickSource);
  }

  /**
   * ViewModelProviders.of keys the instance to the fragment's store, so repeated calls for the
   * same fragment return the view model already held instead of calling the factory again.
   */
  @Provides
  static StandingsViewModel provideLeaguesViewModel(StandingsFragment fragment, ViewModelProvider.Factory factory) {
    return ViewModelProviders.of(fragment, factory).get(StandingsViewModel.class);
  }

  @Provides
  static ViewModelProvider.Factory provideFactory(final OptaRepository optaRepository,
                                                  final ConfigRepository configRepository,
                                                  @IoScheduler final Scheduler ioScheduler,
                                                  @UiScheduler final Scheduler uiScheduler) {
    return new ViewModelProvider.Factory() {
      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
        // StandingsViewModel itself and any of its supertypes, such as ViewModel, pass this check;
        // every other requested class falls through to the exception.
        if (StandingsViewModel.class.isAssignableFrom(modelClass)) {
          return (T) new StandingsViewModel(optaRepository, configRepository, ioScheduler, uiScheduler);
        }
        throw new RuntimeException("No matched classes found");
      }
    };
  }
}
