/*
 * Dagger subcomponent, built from ProfileModule, that injects a ProfileActivity through
 * AndroidInjector and also offers injection for the alerts and settings sketches hosted by that
 * activity.
 */
package au.com.raltalin.sports.modules.profile.platform;

import au.com.raltalin.sports.modules.alerts.platform.AlertsSketch;
import au.com.raltalin.sports.modules.settings.platform.SettingsSketch;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(
    modules = ProfileModule.class
)
public interface ProfileComponent extends AndroidInjector<ProfileActivity> {
  /**
   * Extending AndroidInjector.Builder lets the activity instance be bound into the graph, so
   * module methods can take ProfileActivity as a parameter.
   */
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ProfileActivity> {
    @Override
    public abstract ProfileComponent build();
  }

  /**
   * Lets a sketch that already exists have its fields filled from the same profile bindings the
   * activity uses.
   */
  void inject(AlertsSketch alertsSketch);

  void inject(SettingsSketch settingsSketch);
}
