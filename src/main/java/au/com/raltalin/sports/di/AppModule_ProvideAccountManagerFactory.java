/*
 * Supplies AccountManager for injection. get resolves the Context provider at call time, passes
 * the context to AppModule.provideAccountManager and rejects a null result.
 */
package au.com.raltalin.sports.di;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  /**
   * This provider is read on every get, so the Context is not captured when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAccountManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    return provideInstance(contextProvider);
  }

  public static AccountManager provideInstance(Provider<Context> contextProvider) {
    return proxyProvideAccountManager(contextProvider.get());
  }

  public static AppModule_ProvideAccountManagerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAccountManagerFactory(contextProvider);
  }

  public static AccountManager proxyProvideAccountManager(Context context) {
    // The binding is not marked @Nullable, so checkNotNull throws a NullPointerException with this
    // message if the module method returns null.
    return Preconditions.checkNotNull(AppModule.provideAccountManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
