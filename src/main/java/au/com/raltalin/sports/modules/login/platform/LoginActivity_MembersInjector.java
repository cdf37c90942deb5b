/*
 * Fills the mDelegate field of an existing LoginActivity with a LoginDelegate taken from a
 * provider.
 */
package au.com.raltalin.sports.modules.login.platform;

import au.com.raltalin.sports.modules.login.LoginDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginDelegate> mDelegateProvider;

  public LoginActivity_MembersInjector(Provider<LoginDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginDelegate> mDelegateProvider) {
    return new LoginActivity_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectMDelegate(instance, mDelegateProvider.get());
  }

  /**
   * Assigns the field directly, so mDelegate must not be private; it stays null until
   * injectMembers or this method runs.
   */
  public static void injectMDelegate(LoginActivity instance, LoginDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }
}
