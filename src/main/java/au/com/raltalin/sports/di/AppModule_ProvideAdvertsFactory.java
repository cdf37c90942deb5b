/*
 * Supplies Adverts for injection. get asks the Context provider and hands the context to
 * AppModule.provideAdverts, which returns an AdvertsClient. If that result is null, a
 * NullPointerException is thrown.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import au.com.raltalin.sports.domain.local.Adverts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAdvertsFactory implements Factory<Adverts> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAdvertsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Adverts get() {
    return provideInstance(contextProvider);
  }

  /**
   * Static, so a caller holding only a Provider can build an instance without a factory object.
   * Each call builds a new client.
   */
  public static Adverts provideInstance(Provider<Context> contextProvider) {
    return proxyProvideAdverts(contextProvider.get());
  }

  public static AppModule_ProvideAdvertsFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideAdvertsFactory(contextProvider);
  }

  public static Adverts proxyProvideAdverts(Context context) {
    return Preconditions.checkNotNull(AppModule.provideAdverts(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
