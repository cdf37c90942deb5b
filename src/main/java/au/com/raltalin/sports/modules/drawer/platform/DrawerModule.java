/*
 * Supplies the drawer screen's objects to the fragment's subcomponent. provideFactory builds a
 * ViewModelProvider.Factory that constructs a DrawerViewModel from storage, session, four
 * repositories and the two schedulers. provideViewModel hands that factory to ViewModelProviders,
 * scoped to the fragment. provideDelegate then combines the fragment, that view model and the
 * account, alert, favorite and analytics helpers into a DrawerDelegate.
 */
package au.com.raltalin.sports.modules.drawer.platform;

import android.accounts.AccountManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.opta.OptaRepository;
import au.com.raltalin.sports.domain.repository.user.UserRepository;
import au.com.raltalin.sports.modules.drawer.DrawerDelegate;
import au.com.raltalin.sports.modules.drawer.DrawerViewModel;
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public abstract class DrawerModule {

    /**
     * Builds a new delegate on every call; arguments go to DrawerDelegate in its own constructor
     * order, which differs from this method's parameter order.
     */
    @Provides
    static DrawerDelegate provideDelegate(DrawerFragment fragment, DrawerViewModel viewModel,
                                          Accounts accounts, UserSession userSession,
                                          AlertManager alertManager, Analytics analytics,
                                          FavoriteManager favoriteManager, AccountManager accountManager) {
        return new DrawerDelegate(accounts, alertManager, userSession, accountManager,
                favoriteManager, fragment, viewModel, analytics);
    }

    @Provides
    static DrawerViewModel provideViewModel(DrawerFragment fragment, ViewModelProvider.Factory factory) {
        // Returns the view model already held in the fragment's store if there is one, and calls
        // the factory only when none exists.
        return ViewModelProviders.of(fragment, factory).get(DrawerViewModel.class);
    }

    @Provides
    static ViewModelProvider.Factory provideFactory(Storage storage, UserSession userSession,
                                                    UserRepository userRepository, OptaRepository optaRepository,
                                                    ConfigRepository configRepository, ContentRepository contentRepository,
                                                    @IoScheduler Scheduler ioScheduler, @UiScheduler Scheduler uiScheduler) {
        // The anonymous factory captures all eight dependencies, which stay referenced for as long
        // as the factory does.
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // The requested class is not checked and a DrawerViewModel is always built, so the
                // unchecked cast holds only when DrawerViewModel is requested, as provideViewModel
                // does.
                return (T) new DrawerViewModel(storage, userSession, userRepository, optaRepository,configRepository,
                        contentRepository, ioScheduler, uiScheduler);
            }
        };
    }

}
