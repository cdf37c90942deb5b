/*
 * Supplies ArticlesViewModel by resolving the activity and the view model factory on each get()
 * and forwarding them to ArticlesModule.provideViewModel. That method returns the activity-scoped
 * instance, so repeated gets in one activity give the same object. A null result is rejected with
 * the precondition message.
 */
package au.com.raltalin.sports.modules.articles.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.articles.ArticlesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticlesModule_ProvideViewModelFactory implements Factory<ArticlesViewModel> {
  private final Provider<ArticlesActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public ArticlesModule_ProvideViewModelFactory(
      Provider<ArticlesActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ArticlesViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static ArticlesViewModel provideInstance(
      Provider<ArticlesActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return proxyProvideViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static ArticlesModule_ProvideViewModelFactory create(
      Provider<ArticlesActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new ArticlesModule_ProvideViewModelFactory(activityProvider, factoryProvider);
  }

  /**
   * Lets callers holding a resolved activity and factory reach the module method with the same
   * null check.
   */
  public static ArticlesViewModel proxyProvideViewModel(ArticlesActivity activity,
      ViewModelProvider.Factory factory) {
    return Preconditions.checkNotNull(ArticlesModule.provideViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
