/*
 * Supplies a FavoriteManager built by AppModule.provideFavoriteManager from the UserSession the
 * stored provider yields. get() delegates to the static provideInstance, which asks the provider
 * on each call and passes the session to proxyProvideFavoriteManager for the null check.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFavoriteManagerFactory
    implements Factory<FavoriteManager> {
  private final Provider<UserSession> userSessionProvider;

  public AppModule_ProvideFavoriteManagerFactory(
      Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public FavoriteManager get() {
    return provideInstance(userSessionProvider);
  }

  public static FavoriteManager provideInstance(
      Provider<UserSession> userSessionProvider) {
    return proxyProvideFavoriteManager(userSessionProvider.get());
  }

  public static AppModule_ProvideFavoriteManagerFactory create(
      Provider<UserSession> userSessionProvider) {
    return new AppModule_ProvideFavoriteManagerFactory(userSessionProvider);
  }

  public static FavoriteManager proxyProvideFavoriteManager(UserSession userSession) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying the message
    // below, so callers never get a null FavoriteManager.
    return Preconditions.checkNotNull(
        AppModule.provideFavoriteManager(userSession), "Cannot return null from a non-@Nullable @Provides method");
  }
}
