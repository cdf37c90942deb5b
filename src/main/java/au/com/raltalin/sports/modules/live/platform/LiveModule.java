/*
 * Declares how LiveActivity's dependencies are built. A view model factory builds LiveViewModel
 * from storage, two repositories and two schedulers. The LiveViewModel is fetched through that
 * factory and kept with the activity. A LiveDelegate combines the activity, the view model and
 * other services. These static methods are reached through the matching LiveModule_* factory
 * classes, which null-check each result.
 */
package au.com.raltalin.sports.modules.live.platform;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.user.UserRepository;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.live.LiveDelegate;
import au.com.raltalin.sports.modules.live.LiveViewModel;

import dagger.Provides;

import io.reactivex.Scheduler;

/**
 * Dagger2 module to provide objects associated with the Live module.
 */
@dagger.Module
abstract class LiveModule {

    @Provides
    static LiveDelegate provideDelegate(LiveActivity activity,
                                        LiveViewModel liveViewModel,
                                        Storage storage,
                                        Accounts accounts,
                                        Analytics analytics,
                                        ClickSource clickSource) {
        // The constructor takes its arguments in a different order from this method's parameters:
        // storage and accounts come first, then the activity and the view model.
        return new LiveDelegate(storage, accounts, activity, liveViewModel, analytics, clickSource);
    }

    @Provides
    static LiveViewModel provideViewModel(LiveActivity activity,
                                          ViewModelProvider.Factory factory) {
        // ViewModelProviders.of ties the view model to the activity's store, so the factory runs
        // only when that store has no LiveViewModel yet; otherwise the stored one is returned.
        return ViewModelProviders.of(activity, factory).get(LiveViewModel.class);
    }

    @Provides
    static ViewModelProvider.Factory provideFactory(Storage storage,
                                                    UserRepository userRepository,
                                                    ContentRepository contentRepository,
                                                    @IoScheduler Scheduler ioScheduler,
                                                    @UiScheduler Scheduler uiScheduler) {
        // A new anonymous factory object is made on each call, and it captures the five arguments
        // for every view model it creates.
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Whatever modelClass is passed in, a new LiveViewModel is returned and cast to T,
                // so callers must ask for LiveViewModel.class, as provideViewModel does.
                return (T) new LiveViewModel(storage, userRepository, contentRepository, ioScheduler, uiScheduler);
            }
        };
    }
}
