/*
 * Builds the OkHttp Cache for the dependency graph from an Android Context supplied by a Provider.
 * get and provideInstance resolve the context on each call and pass it to proxyProvideCache, which
 * calls ServiceModule.provideCache and throws on a null result.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class ServiceModule_ProvideCacheFactory implements Factory<Cache> {
  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideInstance(contextProvider);
  }

  public static Cache provideInstance(Provider<Context> contextProvider) {
    // Each call makes a new Cache object over the same HttpCache directory.
    return proxyProvideCache(contextProvider.get());
  }

  public static ServiceModule_ProvideCacheFactory create(Provider<Context> contextProvider) {
    return new ServiceModule_ProvideCacheFactory(contextProvider);
  }

  public static Cache proxyProvideCache(Context context) {
    return Preconditions.checkNotNull(ServiceModule.provideCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
