/*
 * Supplies AppStatus, which needs no dependencies. One stateless factory INSTANCE is shared, and
 * create returns it instead of allocating a new factory. Each get still calls
 * AppModule.provideAppStatus, builds a new AppStatus and null-checks it on the way out.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.mobile.sdk.utils.AppStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppStatusFactory implements Factory<AppStatus> {
  private static final AppModule_ProvideAppStatusFactory INSTANCE = new AppModule_ProvideAppStatusFactory();

  @Override
  public AppStatus get() {
    return provideInstance();
  }

  public static AppStatus provideInstance() {
    return proxyProvideAppStatus();
  }

  public static AppModule_ProvideAppStatusFactory create() {
    return INSTANCE;
  }

  public static AppStatus proxyProvideAppStatus() {
    return Preconditions.checkNotNull(AppModule.provideAppStatus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
