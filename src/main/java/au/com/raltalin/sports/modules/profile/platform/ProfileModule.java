/*
 * Binds the profile screen's delegates, view models and view model factory for ProfileComponent.
 * Each view model is obtained through ViewModelProviders.of(activity, factory), so it lives in the
 * activity's ViewModelStore and the factory runs only when the store has no instance of that class
 * yet. The settings and alerts delegates receive whatever activity.getSketch returns for their
 * view interface, while the profile delegate gets the activity itself as its view. The factory
 * picks the concrete view model class and supplies repositories and the two schedulers.
 */
package au.com.raltalin.sports.modules.profile.platform;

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
import au.com.raltalin.sports.modules.alerts.AlertsDelegate;
import au.com.raltalin.sports.modules.alerts.AlertsView;
import au.com.raltalin.sports.modules.alerts.AlertsViewModel;
import au.com.raltalin.sports.modules.profile.ProfileDelegate;
import au.com.raltalin.sports.modules.profile.ProfileViewModel;
import au.com.raltalin.sports.modules.settings.SettingsDelegate;
import au.com.raltalin.sports.modules.settings.SettingsView;
import au.com.raltalin.sports.modules.settings.SettingsViewModel;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
abstract class ProfileModule {
  @Provides
  static ProfileDelegate provideViewDelegate(ProfileActivity activity, ProfileViewModel viewModel, Analytics analytics) {
    // The activity itself acts as the view for the profile delegate.
    return new ProfileDelegate(activity, viewModel, analytics);
  }

  @Provides
  static SettingsDelegate provideSettingsDelegate(ProfileActivity activity, SettingsViewModel viewModel, Analytics analytics) {
    // The settings view is found through the activity's getSketch lookup, so the delegate is tied
    // to whatever sketch the activity returns for SettingsView.
    return new SettingsDelegate(activity.getSketch(SettingsView.class), viewModel, analytics);
  }

  @Provides
  static AlertsDelegate provideAlertsDelegate(ProfileActivity activity, AlertsViewModel viewModel, AlertManager alertManager, Analytics analytics) {
    // The AlertManager is passed first, ahead of the view, matching the AlertsDelegate
    // constructor's order.
    return new AlertsDelegate(alertManager, activity.getSketch(AlertsView.class), viewModel, analytics);
  }

  @Provides
  static ProfileViewModel provideViewModel(ProfileActivity activity, ViewModelProvider.Factory factory) {
    // The class is the store key: a second request for ProfileViewModel on the same activity
    // returns the stored instance and does not call the factory again.
    return ViewModelProviders.of(activity, factory).get(ProfileViewModel.class);
  }

  @Provides
  static SettingsViewModel provideSettingsViewModel(ProfileActivity activity, ViewModelProvider.Factory factory) {
    return ViewModelProviders.of(activity, factory).get(SettingsViewModel.class);
  }

  @Provides
  static AlertsViewModel provideAlertsViewModel(ProfileActivity activity, ViewModelProvider.Factory factory) {
    return ViewModelProviders.of(activity, factory).get(AlertsViewModel.class);
  }

  /**
   * Whatever this returns is shared by all three view model bindings. Its create method captures
   * the resolved dependencies, and every view model receives both the IO and the UI scheduler.
   */
  @Provides
  static ViewModelProvider.Factory provideFactory(Accounts accounts, ConfigRepository configRepository, ContentRepository contentRepository,
                                                  @IoScheduler Scheduler ioScheduler, @UiScheduler Scheduler uiScheduler) {
    return new ViewModelProvider.Factory() {
      @SuppressWarnings("unchecked")
      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
        // The checks run in order. For example, get(AlertsViewModel.class) fails this check,
        // passes the next one and yields new AlertsViewModel(accounts, ioScheduler, uiScheduler).
        if (SettingsViewModel.class.isAssignableFrom(modelClass))
          return (T) new SettingsViewModel(configRepository, ioScheduler, uiScheduler);

        // Only the alerts view model needs Accounts; the config and content repositories go to the
        // settings and profile view models respectively.
        if (AlertsViewModel.class.isAssignableFrom(modelClass))
          return (T) new AlertsViewModel(accounts, ioScheduler, uiScheduler);

        // Any other requested class falls back to the profile view model
        return (T) new ProfileViewModel(contentRepository, ioScheduler, uiScheduler);
      }
    };
  }
}
