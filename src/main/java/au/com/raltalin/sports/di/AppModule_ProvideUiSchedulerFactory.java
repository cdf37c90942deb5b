/*
 * Supplies the UI Scheduler from AppModule.provideUiScheduler; lacking inputs, the factory is
 * stateless, so create() returns the single static INSTANCE, and get() and provideInstance both
 * reach proxyProvideUiScheduler, which throws a NullPointerException when the module returns null.
 */
package au.com.raltalin.sports.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_ProvideUiSchedulerFactory
    implements Factory<Scheduler> {
  private static final AppModule_ProvideUiSchedulerFactory INSTANCE = new AppModule_ProvideUiSchedulerFactory();

  @Override
  public Scheduler get() {
    return provideInstance();
  }

  public static Scheduler provideInstance() {
    return proxyProvideUiScheduler();
  }

  public static AppModule_ProvideUiSchedulerFactory create() {
    return INSTANCE;
  }

  public static Scheduler proxyProvideUiScheduler() {
    return Preconditions.checkNotNull(
        AppModule.provideUiScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
