/*
 * Supplies a NetworkStatus made by AppModule.provideNetworkStatus from the Context the stored
 * provider yields. get() delegates to the static provideInstance, which resolves the Context on
 * each call and passes it to proxyProvideNetworkStatus, where a null result from the module throws
 * a NullPointerException with the message given there.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNetworkStatusFactory
    implements Factory<NetworkStatus> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideNetworkStatusFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatus get() {
    return provideInstance(contextProvider);
  }

  public static NetworkStatus provideInstance(
      Provider<Context> contextProvider) {
    return proxyProvideNetworkStatus(contextProvider.get());
  }

  public static AppModule_ProvideNetworkStatusFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideNetworkStatusFactory(contextProvider);
  }

  public static NetworkStatus proxyProvideNetworkStatus(Context context) {
    return Preconditions.checkNotNull(
        AppModule.provideNetworkStatus(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
