/*
 * Supplies Analytics for injection. get resolves Context and then UserSession from their providers
 * and passes them to AppModule.provideAnalytics, which builds an AdobeAnalytics. The result is
 * null-checked and not cached, so each get yields a new instance.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.domain.local.UserSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAnalyticsFactory implements Factory<Analytics> {
  private final Provider<Context> contextProvider;

  private final Provider<UserSession> userSessionProvider;

  public AppModule_ProvideAnalyticsFactory(Provider<Context> contextProvider,
      Provider<UserSession> userSessionProvider) {
    this.contextProvider = contextProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public Analytics get() {
    return provideInstance(contextProvider, userSessionProvider);
  }

  public static Analytics provideInstance(Provider<Context> contextProvider,
      Provider<UserSession> userSessionProvider) {
    return proxyProvideAnalytics(contextProvider.get(), userSessionProvider.get());
  }

  public static AppModule_ProvideAnalyticsFactory create(Provider<Context> contextProvider,
      Provider<UserSession> userSessionProvider) {
    return new AppModule_ProvideAnalyticsFactory(contextProvider, userSessionProvider);
  }

  public static Analytics proxyProvideAnalytics(Context context, UserSession userSession) {
    // The binding is not @Nullable, so a null from provideAnalytics throws a NullPointerException
    // here instead of reaching the injection site.
    return Preconditions.checkNotNull(AppModule.provideAnalytics(context, userSession), "Cannot return null from a non-@Nullable @Provides method");
  }
}
