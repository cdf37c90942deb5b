/*
 * Declares how HomeActivity's objects are built: the home, news, scores and videos delegates,
 * their four view models, and one ViewModelProvider.Factory. Each delegate provider takes a view
 * model. That view model comes from ViewModelProviders scoped to the HomeActivity and is created,
 * when needed, by the factory from provideFactory. A request for any delegate therefore leads
 * through a view model provider to the activity's ViewModelStore, and only the first time to the
 * factory's create method. The class holds no state and every method is static.
 */
package au.com.raltalin.sports.modules.home.platform;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.mobile.sdk.utils.AppStatus;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.NetworkStatus;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.feed.FeedRepository;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;
import au.com.raltalin.sports.domain.repository.toggle.ToggleRepository;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.home.HomeDelegate;
import au.com.raltalin.sports.modules.home.HomeViewModel;
import au.com.raltalin.sports.modules.news.NewsDelegate;
import au.com.raltalin.sports.modules.news.NewsView;
import au.com.raltalin.sports.modules.news.NewsViewModel;
import au.com.raltalin.sports.modules.scores.ScoresDelegate;
import au.com.raltalin.sports.modules.scores.ScoresView;
import au.com.raltalin.sports.modules.scores.ScoresViewModel;
import au.com.raltalin.sports.modules.videos.VideosDelegate;
import au.com.raltalin.sports.modules.videos.VideosView;
import au.com.raltalin.sports.modules.videos.VideosViewModel;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module abstract class HomeModule {

  /**
   * The parameters arrive in a different order from HomeDelegate's constructor, which takes
   * storage, accounts, alert manager and network status before the activity. When adding a
   * parameter, follow the constructor's order in the call, not this list. Each call builds a new
   * HomeDelegate.
   */
  @Provides static HomeDelegate provideDelegate(HomeActivity activity,
                                                HomeViewModel viewModel,
                                                Analytics analytics,
                                                ClickSource clickSource,
                                                Storage storage,
                                                AlertManager alertManager,
                                                Accounts accounts,
                                                NetworkStatus status) {
    return new HomeDelegate(storage,
                            accounts,
                            alertManager,
                            status,
                            activity,
                            viewModel,
                            analytics,
                            clickSource);
  }

  @Provides static HomeViewModel provideViewModel(HomeActivity activity,
                                                  ViewModelProvider.Factory factory) {
    // ViewModelProviders.of(...).get returns the HomeViewModel already kept in this activity's
    // ViewModelStore if there is one, so the same instance comes back on repeated calls. The
    // factory is consulted only when none is stored yet.
    return ViewModelProviders.of(activity, factory).get(HomeViewModel.class);
  }

  @Provides static NewsDelegate provideNewsDelegate(HomeActivity activity,
                                                    NewsViewModel viewModel,
                                                    Analytics analytics,
                                                    ClickSource clickSource) {
    // The first argument is whatever activity.getSketch returns for NewsView.class. The scores and
    // videos delegates use the same lookup with their own view classes.
    return new NewsDelegate(activity.getSketch(NewsView.class),
                            viewModel,
                            analytics,
                            clickSource);
  }

  @Provides static NewsViewModel provideNewsViewModel(HomeActivity activity,
                                                      ViewModelProvider.Factory factory) {
    return ViewModelProviders.of(activity, factory).get(NewsViewModel.class);
  }

  @Provides static ScoresDelegate provideScoresDelegate(HomeActivity activity,
                                                        ScoresViewModel viewModel,
                                                        Analytics analytics,
                                                        ClickSource clickSource,
                                                        Accounts accounts,
                                                        AlertManager manager) {
    // Besides the view model, analytics and click source shared with the news delegate, the scores
    // delegate also takes accounts and the alert manager, in that order.
    return new ScoresDelegate(activity.getSketch(ScoresView.class),
                              viewModel,
                              analytics,
                              clickSource,
                              accounts,
                              manager);
  }

  @Provides static ScoresViewModel provideScoresViewModel(HomeActivity activity,
                                                          ViewModelProvider.Factory factory) {
    return ViewModelProviders.of(activity, factory).get(ScoresViewModel.class);
  }

  @Provides static VideosDelegate provideVideosDelegate(HomeActivity activity,
                                                        VideosViewModel viewModel,
                                                        Accounts accounts,
                                                        Analytics analytics,
                                                        ClickSource clickSource) {
    return new VideosDelegate(activity.getSketch(VideosView.class),
                              viewModel,
                              accounts,
                              analytics,
                              clickSource);
  }

  @Provides static VideosViewModel provideVideosViewModel(HomeActivity activity,
                                                          ViewModelProvider.Factory factory) {
    return ViewModelProviders.of(activity, factory).get(VideosViewModel.class);
  }

  /**
   * The returned factory captures these ten objects once. Every view model it later creates
   * shares them.
   */
  @Provides static ViewModelProvider.Factory provideFactory(AppStatus appStatus,
                                                            FeedRepository feedRepository,
                                                            OptaRepository optaRepository,
                                                            FirebaseJobDispatcher dispatcher,
                                                            ConfigRepository configRepository,
                                                            ContentRepository contentRepository,
                                                            @IoScheduler Scheduler ioScheduler,
                                                            @UiScheduler Scheduler uiScheduler,
                                                            ToggleRepository toggleRepository,
                                                            Storage storage) {
    // Every call builds a new anonymous factory. Within one activity this matters only the first
    // time each model class is requested, because stored view models are returned without calling
    // create.
    return new ViewModelProvider.Factory() {
      @SuppressWarnings("unchecked")
      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
        // Branches are tried in order, and the first class that modelClass equals or extends wins.
        // A new view model type needs its own branch here, or it falls through to the throw.
        if (HomeViewModel.class.isAssignableFrom(modelClass)) {
          // Of the four models, only HomeViewModel takes AppStatus, the job dispatcher, the
          // content and toggle repositories and storage. Only ScoresViewModel takes the Opta
          // repository.
          return (T) new HomeViewModel(appStatus,
                                       feedRepository,
                                       dispatcher,
                                       configRepository,
                                       contentRepository,
                                       ioScheduler,
                                       uiScheduler,
                                       toggleRepository,
                                       storage);
        } else if (NewsViewModel.class.isAssignableFrom(modelClass)) {
          // The news and videos view models take the same four arguments in the same order:
          // config, feed, then the io and ui schedulers.
          return (T) new NewsViewModel(configRepository, feedRepository, ioScheduler, uiScheduler);
        } else if (ScoresViewModel.class.isAssignableFrom(modelClass)) {
          return (T) new ScoresViewModel(optaRepository, configRepository,
                                         ioScheduler, uiScheduler);
        } else if (VideosViewModel.class.isAssignableFrom(modelClass)) {
          return (T) new VideosViewModel(configRepository, feedRepository,
                                         ioScheduler, uiScheduler);
        }
        // Any other class, including a ViewModel subclass not listed above, ends here, so a
        // ViewModelProviders lookup for it throws IllegalArgumentException instead of returning a
        // model.
        throw new IllegalArgumentException("No matched classes found");
      }
    };
  }
}
