/*
 * Dagger module that builds the match screen's delegates and view models. Each view model is
 * fetched through ViewModelProviders scoped to the MatchActivity, using the factory from
 * provideFactory, so a later request for the same class on the same activity returns the stored
 * instance instead of a new one. Each delegate receives its view model plus analytics and click
 * source. The lineups, stats and timeline delegates also receive the view that activity.getSketch
 * returns for their view type, so those sketches must be reachable from the activity when the
 * delegate is requested.
 */
package au.com.raltalin.sports.modules.match.platform;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.match.MatchDelegate;
import au.com.raltalin.sports.modules.match.MatchViewModel;
import au.com.raltalin.sports.modules.match.lineups.LineupsDelegate;
import au.com.raltalin.sports.modules.match.lineups.LineupsView;
import au.com.raltalin.sports.modules.match.lineups.LineupsViewModel;
import au.com.raltalin.sports.modules.match.stats.StatsDelegate;
import au.com.raltalin.sports.modules.match.stats.StatsView;
import au.com.raltalin.sports.modules.match.stats.StatsViewModel;
import au.com.raltalin.sports.modules.match.timeline.TimelineDelegate;
import au.com.raltalin.sports.modules.match.timeline.TimelineView;
import au.com.raltalin.sports.modules.match.timeline.TimelineViewModel;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
@SuppressWarnings("unused")
abstract class MatchModule {

    /**
     * The constructor's argument order differs from this method's parameters: accounts and alert
     * manager come first, then activity, view model, analytics and click source.
     */
    @Provides
    static MatchDelegate provideMatchDelegate(MatchActivity activity, MatchViewModel viewModel, Analytics analytics,
                                              ClickSource clickSource, Accounts accounts, AlertManager alertManager) {
        return new MatchDelegate(accounts, alertManager, activity, viewModel, analytics, clickSource);
    }

    /**
     * The factory is only called when the activity's ViewModelStore holds no MatchViewModel yet;
     * otherwise the stored one is returned.
     */
    @Provides
    static MatchViewModel provideMatchViewModel(MatchActivity activity, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(activity, factory).get(MatchViewModel.class);
    }

    /**
     * The lineups view is read from activity.getSketch at the moment the delegate is built, so the
     * delegate keeps that object rather than looking it up later.
     */
    @Provides
    static LineupsDelegate provideLineupDelegate(MatchActivity activity, LineupsViewModel viewModel, Analytics analytics,
                                                 ClickSource clickSource) {
        return new LineupsDelegate(activity.getSketch(LineupsView.class), viewModel, analytics, clickSource);
    }

    @Provides
    static LineupsViewModel provideLineupViewModel(MatchActivity activity, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(activity, factory).get(LineupsViewModel.class);
    }

    @Provides
    static StatsDelegate provideStatsDelegate(MatchActivity activity, StatsViewModel viewModel, Analytics analytics,
                                              ClickSource clickSource) {
        return new StatsDelegate(activity.getSketch(StatsView.class), viewModel, analytics, clickSource);
    }

    @Provides
    static StatsViewModel provideStatsViewModel(MatchActivity activity, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(activity, factory).get(StatsViewModel.class);
    }

    @Provides
    static TimelineDelegate provideTimelineDelegate(MatchActivity activity, TimelineViewModel viewModel,
                                                    Analytics analytics, ClickSource clickSource) {
        return new TimelineDelegate(activity.getSketch(TimelineView.class), viewModel, analytics, clickSource);
    }

    @Provides
    static TimelineViewModel provideTimelineViewModel(MatchActivity activity, ViewModelProvider.Factory factory) {
        return ViewModelProviders.of(activity, factory).get(TimelineViewModel.class);
    }

    /**
     * The returned factory captures the three repositories and both schedulers, and every view
     * model it creates shares them. Only MatchViewModel also receives the content repository.
     */
    @Provides
    static ViewModelProvider.Factory provideFactory(OptaRepository optaRepository, ConfigRepository configRepository,
                                                    ContentRepository contentRepository, @IoScheduler Scheduler ioScheduler,
                                                    @UiScheduler Scheduler uiScheduler) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Branches are tested in order with isAssignableFrom, which holds when modelClass
                // is the named class or a subclass of it. For example, LineupsViewModel.class
                // fails this first test and matches the second branch.
                if (MatchViewModel.class.isAssignableFrom(modelClass)) {
                    return (T) new MatchViewModel(optaRepository, configRepository, contentRepository, ioScheduler, uiScheduler);

                } else if (LineupsViewModel.class.isAssignableFrom(modelClass)) {
                    return (T) new LineupsViewModel(optaRepository, configRepository, ioScheduler, uiScheduler);

                } else if (StatsViewModel.class.isAssignableFrom(modelClass)) {
                    return (T) new StatsViewModel(optaRepository, configRepository, ioScheduler, uiScheduler);

                } else if (TimelineViewModel.class.isAssignableFrom(modelClass)) {
                    return (T) new TimelineViewModel(optaRepository, configRepository, ioScheduler, uiScheduler);

                } else {
                    // Any class not listed above ends here, so a new view model type must get its
                    // own branch before it can be requested through this factory.
                    throw new IllegalArgumentException("No matched classes found");
                }
            }
        };
    }
}
