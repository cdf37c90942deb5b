/*
 * Resolves the TablesViewModel for injection: get takes the activity and the
 * ViewModelProvider.Factory from their providers and hands them to TablesModule.provideViewModel,
 * throwing NullPointerException if that returns null. Because the module reads the model from the
 * activity's ViewModelProvider, repeated gets for one activity return the stored model.
 */
package au.com.raltalin.sports.modules.tables.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.tables.TablesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TablesModule_ProvideViewModelFactory implements Factory<TablesViewModel> {
  private final Provider<TablesActivity> activityProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public TablesModule_ProvideViewModelFactory(Provider<TablesActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TablesViewModel get() {
    return provideInstance(activityProvider, factoryProvider);
  }

  public static TablesViewModel provideInstance(Provider<TablesActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // The factory is resolved on every call, even when a stored model leaves it unused.
    return proxyProvideViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static TablesModule_ProvideViewModelFactory create(
      Provider<TablesActivity> activityProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new TablesModule_ProvideViewModelFactory(activityProvider, factoryProvider);
  }

  public static TablesViewModel proxyProvideViewModel(TablesActivity activity,
      ViewModelProvider.Factory factory) {
    return Preconditions.checkNotNull(TablesModule.provideViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
