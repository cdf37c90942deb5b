/*
 * Exposes DrawerModule.provideViewModel as a Dagger Factory: get resolves the fragment and the
 * ViewModelProvider.Factory from their providers, then asks the module for the view model scoped
 * to that fragment and rejects a null result.
 */
package au.com.raltalin.sports.modules.drawer.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.drawer.DrawerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrawerModule_ProvideViewModelFactory implements Factory<DrawerViewModel> {
  private final Provider<DrawerFragment> fragmentProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public DrawerModule_ProvideViewModelFactory(Provider<DrawerFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DrawerViewModel get() {
    return provideInstance(fragmentProvider, factoryProvider);
  }

  public static DrawerViewModel provideInstance(Provider<DrawerFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // Both providers are resolved before the fragment's store is checked, so the
    // ViewModelProvider.Factory and its dependencies are created even when an existing view model
    // is returned.
    return proxyProvideViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static DrawerModule_ProvideViewModelFactory create(
      Provider<DrawerFragment> fragmentProvider, Provider<ViewModelProvider.Factory> factoryProvider) {
    return new DrawerModule_ProvideViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static DrawerViewModel proxyProvideViewModel(DrawerFragment fragment,
      ViewModelProvider.Factory factory) {
    // A null from provideViewModel becomes a NullPointerException here instead of reaching the
    // delegate.
    return Preconditions.checkNotNull(DrawerModule.provideViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
