/*
 * Supplies a FirebaseJobDispatcher made by AppModule.provideJobDispatcher from the Context that
 * the stored provider yields. The instance get() delegates to the static provideInstance, which
 * resolves the Context on every call and passes it to proxyProvideJobDispatcher for the null
 * check.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJobDispatcherFactory
    implements Factory<FirebaseJobDispatcher> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideJobDispatcherFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseJobDispatcher get() {
    return provideInstance(contextProvider);
  }

  public static FirebaseJobDispatcher provideInstance(
      Provider<Context> contextProvider) {
    return proxyProvideJobDispatcher(contextProvider.get());
  }

  public static AppModule_ProvideJobDispatcherFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideJobDispatcherFactory(contextProvider);
  }

  public static FirebaseJobDispatcher proxyProvideJobDispatcher(Context context) {
    // A null dispatcher from the module makes checkNotNull throw a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        AppModule.provideJobDispatcher(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
