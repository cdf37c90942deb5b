/*
 * Dagger members injector that fills AccountService's authenticator field. Each injectMembers call
 * asks the provider for an instance and passes it to the static setter.
 */
package au.com.raltalin.sports.service.account;

import au.com.raltalin.sports.domain.local.Authenticator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountService_MembersInjector implements MembersInjector<AccountService> {
  private final Provider<Authenticator> mAuthenticatorProvider;

  public AccountService_MembersInjector(Provider<Authenticator> mAuthenticatorProvider) {
    this.mAuthenticatorProvider = mAuthenticatorProvider;
  }

  public static MembersInjector<AccountService> create(
      Provider<Authenticator> mAuthenticatorProvider) {
    return new AccountService_MembersInjector(mAuthenticatorProvider);
  }

  @Override
  public void injectMembers(AccountService instance) {
    injectMAuthenticator(instance, mAuthenticatorProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the setter can also be used on its own, without
   * a provider.
   */
  public static void injectMAuthenticator(AccountService instance, Authenticator mAuthenticator) {
    instance.mAuthenticator = mAuthenticator;
  }
}
