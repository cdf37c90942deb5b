/*
 * Dagger bindings for the articles screen. Both delegates are built around the activity. Both view
 * models come from ViewModelProviders scoped to that activity, through a factory that builds them
 * from the three repositories and two schedulers. The article delegate takes its view from the
 * activity's queue of page views.
 */
package au.com.raltalin.sports.modules.articles.platform;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.feed.FeedRepository;
import au.com.raltalin.sports.modules.articles.ArticlesDelegate;
import au.com.raltalin.sports.modules.articles.ArticlesViewModel;
import au.com.raltalin.sports.modules.articles.article.ArticleDelegate;
import au.com.raltalin.sports.modules.articles.article.ArticleViewModel;
import au.com.raltalin.sports.modules.common.models.ClickSource;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

@Module
abstract class ArticlesModule {

    @Provides
    static ArticlesDelegate provideViewDelegate(ArticlesActivity activity, ArticlesViewModel viewModel, Analytics analytics, ClickSource clickSource) {
        return new ArticlesDelegate(activity, viewModel, analytics, clickSource);
    }

    @Provides
    static ArticlesViewModel provideViewModel(ArticlesActivity activity, ViewModelProvider.Factory factory) {
        // ViewModelProviders keeps the instance in the activity's store, so later provisions in
        // the same activity return it and the factory runs only when none exists yet.
        return ViewModelProviders.of(activity, factory).get(ArticlesViewModel.class);
    }

    @Provides
    static ArticleDelegate provideArticleDelegate(ArticlesActivity activity, ArticleViewModel viewModel, Analytics analytics, ClickSource clickSource) {
        // Each provision takes one view off the activity's queue; when the queue is empty the
        // delegate gets null.
        return new ArticleDelegate(activity.getStoryView(), viewModel, analytics, clickSource);
    }

    @Provides
    static ArticleViewModel provideArticleViewModel(ArticlesActivity activity, ViewModelProvider.Factory factory) {
        // Scoped the same way and keyed by class, so every page in one activity shares a single
        // ArticleViewModel.
        return ViewModelProviders.of(activity, factory).get(ArticleViewModel.class);
    }

    @Provides
    static ViewModelProvider.Factory provideFactory(ConfigRepository configRepository, FeedRepository feedRepository, ContentRepository contentRepository,
                                                    @IoScheduler Scheduler ioScheduler, @UiScheduler Scheduler uiScheduler) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {

                // Matches the requested class or a subclass of it; asking for ArticleViewModel
                // skips this branch and builds the second. Any other class throws, and both casts
                // are unchecked.
                if (ArticlesViewModel.class.isAssignableFrom(modelClass)) {
                    return (T) new ArticlesViewModel(configRepository, feedRepository, contentRepository, ioScheduler, uiScheduler);
                } else if (ArticleViewModel.class.isAssignableFrom(modelClass)) {
                    return (T) new ArticleViewModel(configRepository, feedRepository, contentRepository, ioScheduler, uiScheduler);
                }

                throw new RuntimeException("No matched classes found");
            }
        };
    }
}
