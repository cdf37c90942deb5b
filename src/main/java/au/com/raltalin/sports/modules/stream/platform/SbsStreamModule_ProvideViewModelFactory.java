/*
 * Supplies StreamViewModel to Dagger by resolving the fragment and a ViewModelProvider.Factory and
 * passing both to SbsStreamModule.provideViewModel, then checking the result for null. That method
 * looks the model up in the fragment's ViewModelStore, so repeated get calls for the same fragment
 * return one shared instance.
 */
package au.com.raltalin.sports.modules.stream.platform;

import androidx.lifecycle.ViewModelProvider;

import au.com.raltalin.sports.modules.stream.StreamViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SbsStreamModule_ProvideViewModelFactory implements Factory<StreamViewModel> {
  private final Provider<SbsStreamFragment> fragmentProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public SbsStreamModule_ProvideViewModelFactory(Provider<SbsStreamFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StreamViewModel get() {
    return provideInstance(fragmentProvider, factoryProvider);
  }

  public static StreamViewModel provideInstance(Provider<SbsStreamFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    // Both providers are read on every call, so a factory may be obtained even when the store
    // already holds the model and the factory goes unused.
    return proxyProvideViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SbsStreamModule_ProvideViewModelFactory create(
      Provider<SbsStreamFragment> fragmentProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new SbsStreamModule_ProvideViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static StreamViewModel proxyProvideViewModel(SbsStreamFragment fragment, ViewModelProvider.Factory factory) {
    // Throws a NullPointerException with this message if the module returns null instead of a view
    // model.
    return Preconditions.checkNotNull(SbsStreamModule.provideViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
