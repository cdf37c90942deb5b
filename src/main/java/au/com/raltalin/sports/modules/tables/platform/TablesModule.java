/*
 * Supplies the tables screen's objects: the view-model factory builds a TablesViewModel from a
 * ContentRepository and the I/O and UI schedulers, provideViewModel fetches the model from the
 * activity's ViewModelProvider using that factory, and provideDelegate joins the activity, that
 * model, Analytics and a ClickSource into a TablesDelegate. A model already stored for the
 * activity is returned without calling the factory, so it outlives configuration changes.
 */
package au.com.raltalin.sports.modules.tables.platform;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.tables.TablesDelegate;
import au.com.raltalin.sports.modules.tables.TablesViewModel;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

@Module
abstract class TablesModule {

    @Provides
    static TablesDelegate provideDelegate(TablesActivity activity,
                                          TablesViewModel viewModel,
                                          Analytics analytics,
                                          ClickSource clickSource) {
        return new TablesDelegate(activity, viewModel, analytics, clickSource);
    }

    @Provides
    static TablesViewModel provideViewModel(TablesActivity activity, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(activity, factory).get(TablesViewModel.class);
    }

    @Provides
    static ViewModelProvider.Factory provideFactory(final ContentRepository contentRepository,
                                                    @IoScheduler Scheduler ioScheduler,
                                                    @UiScheduler Scheduler uiScheduler) {
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // modelClass is not consulted: each call builds a new TablesViewModel from the
                // captured repository and schedulers.
                return (T) new TablesViewModel(contentRepository, ioScheduler, uiScheduler);
            }
        };
    }

}
