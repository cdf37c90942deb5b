/*
 * Dagger member injector for AlertsSketch: it holds a provider of AlertsDelegate and, on
 * injectMembers, takes a value from it and writes it into the sketch's mDelegate field. The static
 * injectMDelegate sets that field directly with a given delegate.
 */
package au.com.raltalin.sports.modules.alerts.platform;

import au.com.raltalin.sports.modules.alerts.AlertsDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertsSketch_MembersInjector implements MembersInjector<AlertsSketch> {
  private final Provider<AlertsDelegate> mDelegateProvider;

  public AlertsSketch_MembersInjector(Provider<AlertsDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<AlertsSketch> create(Provider<AlertsDelegate> mDelegateProvider) {
    return new AlertsSketch_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(AlertsSketch instance) {
    injectMDelegate(instance, mDelegateProvider.get());
  }

  public static void injectMDelegate(AlertsSketch instance, AlertsDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }
}
