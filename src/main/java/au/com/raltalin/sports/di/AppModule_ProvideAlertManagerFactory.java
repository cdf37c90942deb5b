/*
 * Supplies AlertManager for injection from four dependencies: Gson, Storage, Messaging and
 * UserSession. get passes the held providers to provideInstance, which resolves each one, calls
 * AppModule.provideAlertManager and null-checks the result. Nothing is cached here, so every get
 * resolves all four providers again and builds a new AlertManager.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.modules.firebase.Messaging;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAlertManagerFactory implements Factory<AlertManager> {
  /**
   * The four providers are kept unresolved, so dependencies are fetched only when an AlertManager
   * is requested, not when the factory is built.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Messaging> messagingProvider;

  private final Provider<UserSession> userSessionProvider;

  public AppModule_ProvideAlertManagerFactory(Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider, Provider<Messaging> messagingProvider,
      Provider<UserSession> userSessionProvider) {
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
    this.messagingProvider = messagingProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public AlertManager get() {
    return provideInstance(gsonProvider, storageProvider, messagingProvider, userSessionProvider);
  }

  public static AlertManager provideInstance(Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider, Provider<Messaging> messagingProvider,
      Provider<UserSession> userSessionProvider) {
    // Java evaluates these arguments left to right, so Gson is resolved first and UserSession
    // last. If one provider throws, the providers after it are never asked.
    return proxyProvideAlertManager(gsonProvider.get(), storageProvider.get(), messagingProvider.get(), userSessionProvider.get());
  }

  public static AppModule_ProvideAlertManagerFactory create(Provider<Gson> gsonProvider,
      Provider<Storage> storageProvider, Provider<Messaging> messagingProvider,
      Provider<UserSession> userSessionProvider) {
    return new AppModule_ProvideAlertManagerFactory(gsonProvider, storageProvider, messagingProvider, userSessionProvider);
  }

  public static AlertManager proxyProvideAlertManager(Gson gson, Storage storage, Messaging messaging,
      UserSession userSession) {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(AppModule.provideAlertManager(gson, storage, messaging, userSession), "Cannot return null from a non-@Nullable @Provides method");
  }
}
