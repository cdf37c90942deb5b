/*
 * Supplies Authenticator for injection. get resolves the Context provider, passes the context to
 * AppModule.provideAuthenticator and null-checks the result, building a new Authenticator on each
 * call.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import au.com.raltalin.sports.domain.local.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAuthenticatorFactory implements Factory<Authenticator> {
  /**
   * Kept unresolved, so the Context is fetched at each get rather than when the factory is
   * constructed.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAuthenticatorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Authenticator get() {
    return provideInstance(contextProvider);
  }

  public static Authenticator provideInstance(Provider<Context> contextProvider) {
    return proxyProvideAuthenticator(contextProvider.get());
  }

  /**
   * The static entry point for building the factory; it does nothing beyond calling the
   * constructor.
   */
  public static AppModule_ProvideAuthenticatorFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideAuthenticatorFactory(contextProvider);
  }

  public static Authenticator proxyProvideAuthenticator(Context context) {
    return Preconditions.checkNotNull(AppModule.provideAuthenticator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
