/*
 * Supplies Accounts for injection. get resolves the Context, calls AppModule.provideAccounts and
 * null-checks the result. The factory keeps no instance, so each get builds a new SbsAccounts.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import au.com.raltalin.sports.domain.local.Accounts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAccountsFactory implements Factory<Accounts> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAccountsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Accounts get() {
    return provideInstance(contextProvider);
  }

  public static Accounts provideInstance(Provider<Context> contextProvider) {
    return proxyProvideAccounts(contextProvider.get());
  }

  /**
   * The static entry point for building the factory; it does nothing beyond calling the
   * constructor.
   */
  public static AppModule_ProvideAccountsFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideAccountsFactory(contextProvider);
  }

  public static Accounts proxyProvideAccounts(Context context) {
    return Preconditions.checkNotNull(AppModule.provideAccounts(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
