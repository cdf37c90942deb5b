/*
 * Fills the two dependency fields of a FirebaseCloudMessagingService. injectMembers pulls one
 * Messaging and one AlertManager from the providers given at construction and passes each to a
 * static setter that assigns the field directly. The static setters can also be called on their
 * own to set one field without going through the providers.
 */
package au.com.raltalin.sports.modules.firebase;

import au.com.raltalin.sports.domain.alerts.AlertManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseCloudMessagingService_MembersInjector
    implements MembersInjector<FirebaseCloudMessagingService> {
  private final Provider<Messaging> mMessagingProvider;

  private final Provider<AlertManager> mAlertManagerProvider;

  public FirebaseCloudMessagingService_MembersInjector(
      Provider<Messaging> mMessagingProvider, Provider<AlertManager> mAlertManagerProvider) {
    this.mMessagingProvider = mMessagingProvider;
    this.mAlertManagerProvider = mAlertManagerProvider;
  }

  public static MembersInjector<FirebaseCloudMessagingService> create(
      Provider<Messaging> mMessagingProvider, Provider<AlertManager> mAlertManagerProvider) {
    return new FirebaseCloudMessagingService_MembersInjector(
        mMessagingProvider, mAlertManagerProvider);
  }

  @Override
  public void injectMembers(FirebaseCloudMessagingService instance) {
    // Each provider is asked once per call, messaging first; if that get() throws, the alert
    // manager field keeps whatever value it had.
    injectMMessaging(instance, mMessagingProvider.get());
    injectMAlertManager(instance, mAlertManagerProvider.get());
  }

  public static void injectMMessaging(
      FirebaseCloudMessagingService instance, Messaging mMessaging) {
    instance.mMessaging = mMessaging;
  }

  public static void injectMAlertManager(
      FirebaseCloudMessagingService instance, AlertManager mAlertManager) {
    instance.mAlertManager = mAlertManager;
  }
}
