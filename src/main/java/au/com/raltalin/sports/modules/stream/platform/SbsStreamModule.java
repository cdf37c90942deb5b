/*
 * Tells Dagger how to build the stream screen's objects. provideFactory wraps Gson, the session,
 * three repositories and two schedulers in a ViewModelProvider.Factory. provideViewModel uses that
 * factory to obtain a StreamViewModel held by the fragment, and provideDelegate combines the
 * fragment, that view model, analytics, click source and storage into a StreamDelegate. A delegate
 * request therefore needs the view model first, which in turn needs the factory.
 */
package au.com.raltalin.sports.modules.stream.platform;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.toggle.ToggleRepository;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.stream.StreamDelegate;
import au.com.raltalin.sports.modules.stream.StreamViewModel;

import com.google.gson.Gson;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public abstract class SbsStreamModule {

    @Provides
    static StreamDelegate provideDelegate(SbsStreamFragment fragment, StreamViewModel viewModel,
              Analytics analytics, ClickSource clickSource, Storage storage) {
        // Argument order differs from the parameter list: storage comes first in the
        // StreamDelegate constructor, then fragment, view model, analytics and click source.
        return new StreamDelegate(storage, fragment, viewModel, analytics, clickSource);
    }

    @Provides
    static ViewModelProvider.Factory provideFactory(Gson gson, UserSession userSession, ConfigRepository configRepository,
              ContentRepository contentRepository, ToggleRepository toggleRepository,
              @IoScheduler Scheduler ioScheduler, @UiScheduler Scheduler uiScheduler) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Builds a StreamViewModel whatever modelClass is requested; provideViewModel asks
                // only for StreamViewModel.class, so the cast matches there. Each call makes a new
                // instance from the same captured dependencies.
                return (T) new StreamViewModel(gson, userSession, configRepository, contentRepository,
                        toggleRepository, ioScheduler, uiScheduler);
            }
        };
    }

    @Provides
    static StreamViewModel provideViewModel(SbsStreamFragment fragment, ViewModelProvider.Factory factory) {
        // ViewModelProviders keeps the model in the fragment's ViewModelStore, so the factory runs
        // only on the first request for that store, and later requests, including those after a
        // configuration change, get the stored instance.
        return ViewModelProviders.of(fragment, factory).get(StreamViewModel.class);
    }
}
