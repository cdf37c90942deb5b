/*
 * Supplies the LoginViewModel to the Dagger graph from the LoginActivity and the view-model
 * factory. LoginModule.provideViewModel looks it up in the activity's ViewModelStore, so repeated
 * get() calls for the same activity return the same instance. The factory is asked for a new view
 * model only when none is stored yet.
 */
package au.com.raltalin.sports.modules.login.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.login.LoginViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideViewModelFactory implements Factory<LoginViewModel> {
  private final Provider<LoginActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public LoginModule_ProvideViewModelFactory(Provider<LoginActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LoginViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static LoginViewModel provideInstance(Provider<LoginActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // Both providers are resolved on every call, activity first; the factory provider yields a new
    // factory object each time, even when it ends up unused.
    return proxyProvideViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static LoginModule_ProvideViewModelFactory create(Provider<LoginActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new LoginModule_ProvideViewModelFactory(activityProvider, factoryProvider);
  }

  public static LoginViewModel proxyProvideViewModel(LoginActivity activity,
      ViewModelProvider.Factory factory) {
    // A null from the module method raises NullPointerException with the quoted message.
    return Preconditions.checkNotNull(LoginModule.provideViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
