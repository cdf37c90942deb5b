package au.com.raltalin.sports.di;

import au.com.raltalin.sports.modules.stream.platform.StreamActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The @ContributesAndroidInjector output for StreamActivity: its subcomponent and the map entry that
 * hands the subcomponent's builder to the dispatching injector.
 */
@dagger.Module(subcomponents = Subcomponents_BindStreamActivity.StreamActivitySubcomponent.class)
public abstract class Subcomponents_BindStreamActivity {
  private Subcomponents_BindStreamActivity() {}

  @Binds
  @IntoMap
  @ClassKey(StreamActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StreamActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface StreamActivitySubcomponent extends AndroidInjector<StreamActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StreamActivity> {}
  }
}
