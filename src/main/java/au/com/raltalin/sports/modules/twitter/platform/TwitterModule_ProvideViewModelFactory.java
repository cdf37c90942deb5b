/*
 * Supplies the TwitterViewModel for injection. get resolves the activity and the
 * ViewModelProvider.Factory, then TwitterModule.provideViewModel asks the activity's view model
 * store for the instance, and proxyProvideViewModel rejects a null result.
 */
package au.com.raltalin.sports.modules.twitter.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.twitter.TwitterViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwitterModule_ProvideViewModelFactory implements Factory<TwitterViewModel> {
  private final Provider<TwitterActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public TwitterModule_ProvideViewModelFactory(Provider<TwitterActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TwitterViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static TwitterViewModel provideInstance(Provider<TwitterActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // Both providers are resolved on every call, but the store returns the view model it already
    // holds for this activity, so repeated gets can yield the same instance.
    return proxyProvideViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static TwitterModule_ProvideViewModelFactory create(
      Provider<TwitterActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // Only wraps the constructor; no provider is resolved until get.
    return new TwitterModule_ProvideViewModelFactory(activityProvider, factoryProvider);
  }

  public static TwitterViewModel proxyProvideViewModel(TwitterActivity activity,
      ViewModelProvider.Factory factory) {
    // The module returns whatever the view model store gives; a null would make checkNotNull throw
    // with this message.
    return Preconditions.checkNotNull(TwitterModule.provideViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
