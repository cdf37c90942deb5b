/*
 * Supplies a Messaging built by AppModule.provideMessaging from a Context, an Analytics, a
 * UserSession and a ConfigRepository. The four providers are stored at construction; get() hands
 * them to the static provideInstance, which resolves each one and passes the values to
 * proxyProvideMessaging, where the module's result is checked against null. create() is the static
 * entry point that builds the factory from the same four providers.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.modules.firebase.Messaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMessagingFactory
    implements Factory<Messaging> {
  private final Provider<Context> contextProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public AppModule_ProvideMessagingFactory(
      Provider<Context> contextProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserSession> userSessionProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.userSessionProvider = userSessionProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public Messaging get() {
    return provideInstance(contextProvider, analyticsProvider, userSessionProvider, configRepositoryProvider);
  }

  public static Messaging provideInstance(
      Provider<Context> contextProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserSession> userSessionProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    // The four providers are queried left to right, Context first and ConfigRepository last, on
    // every call; this method caches nothing, so a later call gets new objects whenever the
    // providers return new ones.
    return proxyProvideMessaging(contextProvider.get(), analyticsProvider.get(), userSessionProvider.get(), configRepositoryProvider.get());
  }

  public static AppModule_ProvideMessagingFactory create(
      Provider<Context> contextProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserSession> userSessionProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new AppModule_ProvideMessagingFactory(contextProvider, analyticsProvider, userSessionProvider, configRepositoryProvider);
  }

  public static Messaging proxyProvideMessaging(Context context, Analytics analytics,
      UserSession userSession, ConfigRepository configRepository) {
    // checkNotNull turns a null from the module into a NullPointerException with the message below
    // instead of returning it.
    return Preconditions.checkNotNull(
        AppModule.provideMessaging(context, analytics, userSession, configRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
