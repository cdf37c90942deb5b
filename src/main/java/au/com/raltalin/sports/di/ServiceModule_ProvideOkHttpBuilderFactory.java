/*
 * Supplies an OkHttpClient.Builder from ServiceModule.provideOkHttpBuilder, rejecting null; it
 * takes no dependencies, so create hands every caller the same factory object.
 */
package au.com.raltalin.sports.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  /**
   * The factory holds no state, so one instance is reused rather than one per caller.
   */
  private static final ServiceModule_ProvideOkHttpBuilderFactory INSTANCE = new ServiceModule_ProvideOkHttpBuilderFactory();

  @Override
  public OkHttpClient.Builder get() {
    return provideInstance();
  }

  public static OkHttpClient.Builder provideInstance() {
    return proxyProvideOkHttpBuilder();
  }

  public static ServiceModule_ProvideOkHttpBuilderFactory create() {
    return INSTANCE;
  }

  public static OkHttpClient.Builder proxyProvideOkHttpBuilder() {
    return Preconditions.checkNotNull(ServiceModule.provideOkHttpBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
