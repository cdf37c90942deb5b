/*
 * Supplies the league screen's objects: the view-model factory builds a LeaguesViewModel from a
 * ConfigRepository and the I/O and UI schedulers, provideLeaguesViewModel fetches the model
 * through the fragment's ViewModelProvider using that factory, and provideLeaguesDelegate combines
 * the fragment, that model and Analytics into a LeaguesDelegate. Because the model comes from
 * ViewModelProviders.of(fragment, ...), a model already stored for the fragment is returned and
 * the factory is not called again.
 */
package au.com.raltalin.sports.modules.tables.leagues.platform;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.modules.tables.leagues.LeaguesDelegate;
import au.com.raltalin.sports.modules.tables.leagues.LeaguesViewModel;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

@Module
public abstract class LeaguesModule {

    @Provides
    static LeaguesDelegate provideLeaguesDelegate(LeaguesFragment fragment,
                                                  LeaguesViewModel viewModel,
                                                  Analytics analytics) {
        return new LeaguesDelegate(fragment, viewModel, analytics);
    }

    @Provides
    static LeaguesViewModel provideLeaguesViewModel(LeaguesFragment fragment,
                                                    ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(fragment, factory).get(LeaguesViewModel.class);
    }

    @Provides
    static ViewModelProvider.Factory provideFactory(ConfigRepository configRepository,
                                                    @IoScheduler Scheduler ioScheduler,
                                                    @UiScheduler Scheduler uiScheduler) {
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Accepts LeaguesViewModel or a subclass of it as the requested class; any other
                // class ends in a RuntimeException.
                if (LeaguesViewModel.class.isAssignableFrom(modelClass)) {
                    return (T) new LeaguesViewModel(configRepository, ioScheduler, uiScheduler);
                } else {
                    throw new RuntimeException("No matched classes found");
                }
            }
        };
    }

}
