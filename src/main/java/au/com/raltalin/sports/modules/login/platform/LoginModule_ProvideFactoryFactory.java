/*
 * Builds the ViewModelProvider.Factory for the login screen. On each get() it reads accounts, the
 * user and content repositories, and the IO and UI schedulers from their providers. It then passes
 * them to LoginModule.provideFactory and null-checks the result. The returned factory captures
 * those values, so every LoginViewModel it creates shares them.
 */
package au.com.raltalin.sports.modules.login.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.repository.content.ContentRepository;
import au.com.raltalin.sports.domain.repository.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class LoginModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  /**
   * This and the next field share the Scheduler type, so only their position in the constructor
   * tells them apart. Swapping them would still compile but would give the view model the wrong
   * scheduler for each role.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public LoginModule_ProvideFactoryFactory(Provider<Accounts> accountsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.accountsProvider = accountsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  /**
   * Every call returns a new factory object, because nothing is cached here or in the module
   * method.
   */
  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(accountsProvider, userRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Providers are called in parameter order, once each, with the IO scheduler before the UI
   * scheduler.
   */
  public static ViewModelProvider.Factory provideInstance(Provider<Accounts> accountsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideFactory(accountsProvider.get(), userRepositoryProvider.get(), contentRepositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static LoginModule_ProvideFactoryFactory create(Provider<Accounts> accountsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new LoginModule_ProvideFactoryFactory(accountsProvider, userRepositoryProvider, contentRepositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * A null from the module method raises NullPointerException with the quoted message.
   */
  public static ViewModelProvider.Factory proxyProvideFactory(Accounts accounts,
      UserRepository userRepository, ContentRepository contentRepository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    return Preconditions.checkNotNull(LoginModule.provideFactory(accounts, userRepository, contentRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
