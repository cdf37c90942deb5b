/*
 * Lets FirebaseCloudMessagingService be injected by class lookup: the service's class is the key
 * that finds the builder bound here, and the subcomponent that builder makes injects that one
 * instance with the parent graph's bindings.
 */
package au.com.raltalin.sports.di;

import au.com.raltalin.sports.modules.firebase.FirebaseCloudMessagingService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The @ContributesAndroidInjector output for FirebaseCloudMessagingService: its subcomponent and the map entry that
 * hands the subcomponent's builder to the dispatching injector.
 */
@dagger.Module(subcomponents = Subcomponents_BindFirebaseMessagingService.FirebaseCloudMessagingServiceSubcomponent.class)
public abstract class Subcomponents_BindFirebaseMessagingService {
  /**
   * The module is only read for its annotations, so nothing can create it.
   */
  private Subcomponents_BindFirebaseMessagingService() {}

  @Binds
  @IntoMap
  @ClassKey(FirebaseCloudMessagingService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FirebaseCloudMessagingServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface FirebaseCloudMessagingServiceSubcomponent extends AndroidInjector<FirebaseCloudMessagingService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FirebaseCloudMessagingService> {}
  }
}
