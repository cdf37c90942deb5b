/*
 * Supplies the RxJava Scheduler from AppModule.provideIoScheduler; the factory has no fields, so
 * create() always returns the one static INSTANCE, and get() and provideInstance both reach
 * proxyProvideIoScheduler, which throws a NullPointerException if the module returns null.
 */
package au.com.raltalin.sports.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_ProvideIoSchedulerFactory
    implements Factory<Scheduler> {
  private static final AppModule_ProvideIoSchedulerFactory INSTANCE = new AppModule_ProvideIoSchedulerFactory();

  @Override
  public Scheduler get() {
    return provideInstance();
  }

  public static Scheduler provideInstance() {
    return proxyProvideIoScheduler();
  }

  public static AppModule_ProvideIoSchedulerFactory create() {
    return INSTANCE;
  }

  public static Scheduler proxyProvideIoScheduler() {
    return Preconditions.checkNotNull(
        AppModule.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
