package au.com.raltalin.sports.di;

import au.com.raltalin.sports.service.sync.SyncService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The @ContributesAndroidInjector output for SyncService: its subcomponent and the map entry that
 * hands the subcomponent's builder to the dispatching injector.
 */
@dagger.Module(subcomponents = Subcomponents_BindSyncService$app_productionRelease.SyncServiceSubcomponent.class)
public abstract class Subcomponents_BindSyncService$app_productionRelease {
  private Subcomponents_BindSyncService$app_productionRelease() {}

  @Binds
  @IntoMap
  @ClassKey(SyncService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SyncServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface SyncServiceSubcomponent extends AndroidInjector<SyncService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SyncService> {}
  }
}
