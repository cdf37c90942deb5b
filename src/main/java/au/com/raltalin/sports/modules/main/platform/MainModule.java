/*
 * Declares how the main screen's objects are built: one ViewModelProvider.Factory that maps each
 * of five view-model classes to a constructor call, providers that fetch those view models through
 * ViewModelProviders scoped to the activity, and providers that build the delegates around them.
 * Data flows from the injected repositories and schedulers into the factory, from the factory into
 * the activity's ViewModelStore, and from the stored view models into the delegates. Because every
 * view-model lookup goes through that store, delegates built for the same activity receive the
 * same view-model instance for a given class.
 */
package au.com.raltalin.sports.modules.main.platform;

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
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.feed.FeedRepository;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager;
import au.com.raltalin.sports.modules.main.MainDelegate;
import au.com.raltalin.sports.modules.main.MainViewModel;
import au.com.raltalin.sports.modules.news.NewsDelegate;
import au.com.raltalin.sports.modules.news.NewsView;
import au.com.raltalin.sports.modules.news.NewsViewModel;
import au.com.raltalin.sports.modules.scores.ScoresDelegate;
import au.com.raltalin.sports.modules.scores.ScoresView;
import au.com.raltalin.sports.modules.scores.ScoresViewModel;
import au.com.raltalin.sports.modules.squad.SquadDelegate;
import au.com.raltalin.sports.modules.squad.SquadView;
import au.com.raltalin.sports.modules.squad.SquadViewModel;
import au.com.raltalin.sports.modules.videos.VideosDelegate;
import au.com.raltalin.sports.modules.videos.VideosView;
import au.com.raltalin.sports.modules.videos.VideosViewModel;

import dagger.Provides;

import io.reactivex.Scheduler;

/**
 * The class is abstract and every method is static, so callers never need an instance of the
 * module.
 */
@dagger.Module
abstract class MainModule {
    @Provides
    static ViewModelProvider.Factory provideFactory(Storage storage,
                                                    AlertManager alertManager,
                                                    FeedRepository feedRepository,
                                                    OptaRepository optaRepository,
                                                    ConfigRepository configRepository,
                                                    ContentRepository contentRepository,
                                                    @IoScheduler Scheduler ioScheduler,
                                                    @UiScheduler Scheduler uiScheduler) {
        // The anonymous factory captures all eight arguments; ViewModelProviders calls create only
        // when the activity's store holds no instance of the requested class yet, so each view
        // model is constructed once per store.
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Branches are tested in order with isAssignableFrom, and each builds its view
                // model with only the dependencies it takes: storage, alertManager and
                // contentRepository reach MainViewModel only, feedRepository reaches NewsViewModel
                // and VideosViewModel, and optaRepository reaches ScoresViewModel and
                // SquadViewModel. Any other class ends in IllegalArgumentException, so a new view
                // model needs its own branch here before a provider below can request it.
                if (MainViewModel.class.isAssignableFrom(modelClass))
                    return (T) new MainViewModel(storage, alertManager, contentRepository, ioScheduler, uiScheduler);
                else if (NewsViewModel.class.isAssignableFrom(modelClass))
                    return (T) new NewsViewModel(configRepository, feedRepository, ioScheduler, uiScheduler);
                else if (ScoresViewModel.class.isAssignableFrom(modelClass))
                    return (T) new ScoresViewModel(optaRepository, configRepository, ioScheduler, uiScheduler);
                else if (SquadViewModel.class.isAssignableFrom(modelClass))
                    return (T) new SquadViewModel(configRepository, optaRepository, ioScheduler, uiScheduler);
                else if (VideosViewModel.class.isAssignableFrom(modelClass))
                    return (T) new VideosViewModel(configRepository, feedRepository, ioScheduler, uiScheduler);
                else throw new IllegalArgumentException("No matched classes found");
            }
        };
    }

    /**
     * The main delegate gets the activity itself rather than a view from getSketch. Its
     * constructor takes analytics and clickSource before storage and accounts, which differs from
     * this method's parameter order, so keep the mapping aligned when editing either side.
     */
    @Provides
    static MainDelegate provideMainDelegate(MainActivity activity,
                                            MainViewModel model,
                                            Storage storage,
                                            Accounts accounts,
                                            Analytics analytics,
                                            ClickSource clickSource,
                                            FavoriteManager favoriteManager) {
        return new MainDelegate(activity, model, analytics, clickSource, storage, accounts, favoriteManager);
    }

    /**
     * Going through ViewModelProviders rather than calling the factory directly puts the view
     * model in the activity's ViewModelStore. Later calls therefore return the same instance,
     * including after a configuration change recreates the activity.
     */
    @Provides
    static MainViewModel provideMainViewModel(MainActivity activity, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(activity, factory).get(MainViewModel.class);
    }

    /**
     * The delegate's view is whatever activity.getSketch returns for NewsView.class. The scores,
     * squad and videos delegates below follow the same pattern with their own view classes.
     */
    @Provides
    static NewsDelegate provideNewsDelegate(MainActivity activity,
                                            NewsViewModel model,
                                            Analytics analytics,
                                            ClickSource clickSource) {
        return new NewsDelegate(activity.getSketch(NewsView.class), model, analytics, clickSource);
    }

    @Provides
    static NewsViewModel provideNewsViewModel(MainActivity activity, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(activity, factory).get(NewsViewModel.class);
    }

    /**
     * Unlike the news and squad delegates, this one also receives Accounts and an AlertManager,
     * the same AlertManager type the factory hands to MainViewModel.
     */
    @Provides
    static ScoresDelegate provideScoresDelegate(MainActivity activity,
                                                ScoresViewModel model,
                                                Analytics analytics,
                                                ClickSource clickSource,
                                                Accounts accounts, AlertManager alertManager) {
        return new ScoresDelegate(activity.getSketch(ScoresView.class), model, analytics, clickSource, accounts, alertManager);
    }

    @Provides
    static ScoresViewModel provideScoresViewModel(MainActivity activity, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(activity, factory).get(ScoresViewModel.class);
    }

    @Provides
    static SquadDelegate provideSquadDelegate(MainActivity activity,
                                               SquadViewModel model,
                                               Analytics analytics,
                                               ClickSource clickSource) {
        return new SquadDelegate(activity.getSketch(SquadView.class), model, analytics, clickSource);
    }

    @Provides
    static SquadViewModel provideSquadViewModel(MainActivity activity, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(activity, factory).get(SquadViewModel.class);
    }
    /**
     * This delegate receives Accounts like the scores delegate but no AlertManager; its
     * constructor arguments follow this method's parameter order after the view.
     */
    @Provides
    static VideosDelegate provideVideosDelegate(MainActivity activity,
                                                       VideosViewModel model,
                                                       Accounts accounts,
                                                       Analytics analytics,
                                                       ClickSource clickSource) {
        return new VideosDelegate(activity.getSketch(VideosView.class), model, accounts, analytics, clickSource);
    }

    @Provides
    static VideosViewModel provideVideosViewModel(MainActivity activity, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(activity, factory).get(VideosViewModel.class);
    }

}
