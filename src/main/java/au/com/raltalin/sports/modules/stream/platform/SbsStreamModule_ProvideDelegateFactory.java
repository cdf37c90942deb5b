/*
 * Supplies StreamDelegate objects to Dagger through SbsStreamModule.provideDelegate. It keeps one
 * provider per argument; get resolves all five and routes them through proxyProvideDelegate, which
 * rejects a null result. Nothing is cached here, and provideDelegate calls new, so every get
 * builds a separate delegate.
 */
package au.com.raltalin.sports.modules.stream.platform;

import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.stream.StreamDelegate;
import au.com.raltalin.sports.modules.stream.StreamViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SbsStreamModule_ProvideDelegateFactory implements Factory<StreamDelegate> {
  private final Provider<SbsStreamFragment> fragmentProvider;

  private final Provider<StreamViewModel> viewModelProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ClickSource> clickSourceProvider;

  private final Provider<Storage> storageProvider;

  public SbsStreamModule_ProvideDelegateFactory(Provider<SbsStreamFragment> fragmentProvider,
      Provider<StreamViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider, Provider<Storage> storageProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsProvider = analyticsProvider;
    this.clickSourceProvider = clickSourceProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public StreamDelegate get() {
    return provideInstance(fragmentProvider, viewModelProvider, analyticsProvider, clickSourceProvider, storageProvider);
  }

  /**
   * Static, so code that holds the five providers can build a delegate without creating this
   * factory object.
   */
  public static StreamDelegate provideInstance(Provider<SbsStreamFragment> fragmentProvider,
      Provider<StreamViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider, Provider<Storage> storageProvider) {
    // Each provider is read once per call, in the order fragment, view model, analytics, click
    // source, storage, and the values are passed on by position.
    return proxyProvideDelegate(fragmentProvider.get(), viewModelProvider.get(), analyticsProvider.get(), clickSourceProvider.get(), storageProvider.get());
  }

  public static SbsStreamModule_ProvideDelegateFactory create(Provider<SbsStreamFragment> fragmentProvider,
      Provider<StreamViewModel> viewModelProvider, Provider<Analytics> analyticsProvider,
      Provider<ClickSource> clickSourceProvider, Provider<Storage> storageProvider) {
    // Only stores the providers and reads none of them, so nothing is resolved until get is
    // called.
    return new SbsStreamModule_ProvideDelegateFactory(fragmentProvider, viewModelProvider, analyticsProvider, clickSourceProvider, storageProvider);
  }

  public static StreamDelegate proxyProvideDelegate(SbsStreamFragment fragment,
      StreamViewModel viewModel, Analytics analytics, ClickSource clickSource, Storage storage) {
    // checkNotNull throws a NullPointerException with this message if the module returns null; the
    // shown provideDelegate always returns a new object, so this check passes.
    return Preconditions.checkNotNull(SbsStreamModule.provideDelegate(fragment, viewModel, analytics, clickSource, storage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
