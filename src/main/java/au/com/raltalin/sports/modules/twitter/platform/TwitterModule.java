/*
 * Tells the injection container how to build the objects of the Twitter screen. provideFactory
 * captures the URL expander, Twitter client, HTTP client, three repositories and the two
 * schedulers in a ViewModelProvider.Factory; provideViewModel uses that factory to obtain the
 * activity-scoped TwitterViewModel; provideDelegate then joins activity, view model and Analytics
 * into a TwitterDelegate. The construction order is therefore factory, then view model, then
 * delegate.
 */
package au.com.raltalin.sports.modules.twitter.platform;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.network.UrlExpand;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.feed.FeedRepository;
import au.com.raltalin.sports.modules.twitter.TwitterDelegate;
import au.com.raltalin.sports.modules.twitter.TwitterViewModel;

import com.twitter.sdk.android.core.TwitterCore;

import dagger.Provides;

import io.reactivex.Scheduler;

import okhttp3.OkHttpClient;

@dagger.Module
/* package */ abstract class TwitterModule {
    /**
     * Abstract with a private constructor, so it is never instantiated and only its static methods
     * are used.
     */
    private TwitterModule() {
    }

    @Provides
    static TwitterDelegate provideDelegate(
            TwitterActivity activity,
            TwitterViewModel viewModel,
            Analytics analytics
    ) {
        return new TwitterDelegate(activity, viewModel, analytics);
    }

    @Provides
    static TwitterViewModel provideViewModel(
            TwitterActivity activity,
            ViewModelProvider.Factory factory
    ) {
        // The activity's view model store returns the instance it already holds for this class, so
        // the factory runs only on the first request for that store.
        return ViewModelProviders.of(activity, factory).get(TwitterViewModel.class);
    }

    @Provides
    static ViewModelProvider.Factory provideFactory(
            UrlExpand urlExpand,
            TwitterCore twitterApi,
            OkHttpClient okHttpClient,
            ConfigRepository configRepository,
            FeedRepository feedRepository,
            ContentRepository contentRepository,
            @IoScheduler Scheduler ioScheduler,
            @UiScheduler Scheduler uiScheduler
    ) {
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> clazz) {
                // True when clazz is TwitterViewModel or extends it; a request for any other
                // class, such as plain ViewModel.class, falls through to the exception.
                if (TwitterViewModel.class.isAssignableFrom(clazz)) {
                    // Each call builds a fresh view model from the captured dependencies; the cast
                    // to T is unchecked, hence the suppressed warning.
                    return (T) new TwitterViewModel(
                            urlExpand,
                            twitterApi,
                            okHttpClient,
                            configRepository,
                            feedRepository,
                            contentRepository,
                            ioScheduler,
                            uiScheduler
                    );
                }

                throw new RuntimeException("No matched classes found");
            }
        };
    }
}
