/*
 * Tells Dagger how to build the login screen's objects. A ViewModelProvider.Factory builds
 * LoginViewModel from accounts, two repositories and two schedulers. A LoginViewModel is obtained
 * through that factory and kept per LoginActivity. A LoginDelegate combines that view model, the
 * activity and several services. The delegate therefore depends on the view model, and the view
 * model depends on the factory.
 */
package au.com.raltalin.sports.modules.login.platform;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.user.UserRepository;
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager;
import au.com.raltalin.sports.modules.login.LoginDelegate;
import au.com.raltalin.sports.modules.login.LoginViewModel;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

@Module
abstract class LoginModule {

  @Provides
  static LoginDelegate provideDelegate(Accounts accounts, LoginActivity activity,
      LoginViewModel viewModel, UserSession userSession, AlertManager alertManager,
      Analytics analytics, FavoriteManager favoriteManager) {

    // The constructor's argument order differs from this method's parameter order, so keep the two
    // aligned by type when editing.
    return new LoginDelegate(accounts, alertManager, userSession, favoriteManager, activity, viewModel, analytics);
  }

  @Provides
  static LoginViewModel provideViewModel(LoginActivity activity,
      ViewModelProvider.Factory factory) {
    // ViewModelProviders keeps the view model in the activity's ViewModelStore, so the factory
    // runs only when no LoginViewModel is stored yet, and later lookups for the same activity
    // return that instance.
    return ViewModelProviders.of(activity, factory).get(LoginViewModel.class);
  }


  @Provides
  static ViewModelProvider.Factory provideFactory(Accounts accounts,
                                                  UserRepository userRepository,
                                                  ContentRepository contentRepository,
                                                  @IoScheduler Scheduler ioScheduler,
                                                  @UiScheduler Scheduler uiScheduler) {

    return new ViewModelProvider.Factory() {
      @SuppressWarnings("unchecked")
      @NonNull
      @Override
      public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is never consulted, and every call returns a new LoginViewModel, so this
        // factory only suits requests for that class.
        return (T) new LoginViewModel(accounts,
            userRepository,
            contentRepository,
            ioScheduler,
            uiScheduler);
      }
    };
  }
}
