/*
 * Supplies a ClickSource from AppModule.provideClickSource, which takes no inputs, so the factory
 * holds no state and one shared INSTANCE serves every caller of create(); get() and
 * provideInstance both end in the null-checked proxyProvideClickSource.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.modules.common.models.ClickSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideClickSourceFactory
    implements Factory<ClickSource> {
  private static final AppModule_ProvideClickSourceFactory INSTANCE = new AppModule_ProvideClickSourceFactory();

  @Override
  public ClickSource get() {
    return provideInstance();
  }

  public static ClickSource provideInstance() {
    return proxyProvideClickSource();
  }

  public static AppModule_ProvideClickSourceFactory create() {
    return INSTANCE;
  }

  public static ClickSource proxyProvideClickSource() {
    return Preconditions.checkNotNull(
        AppModule.provideClickSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
