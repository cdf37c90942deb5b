/*
 * Hooks SbsStreamFragment into injection by declaring a subcomponent on SbsStreamModule and
 * binding its builder into the map of injector factories keyed by SbsStreamFragment. During
 * injection that key selects this builder, which takes the fragment as its seed, builds the
 * subcomponent and injects the fragment's members.
 */
package au.com.raltalin.sports.modules.di;

import au.com.raltalin.sports.modules.stream.platform.SbsStreamFragment;
import au.com.raltalin.sports.modules.stream.platform.SbsStreamModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents =
    FragmentBuilder_BindSbsStreamFragment.SbsStreamFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindSbsStreamFragment {
  private FragmentBuilder_BindSbsStreamFragment() {}

  /**
   * Binding the builder as AndroidInjector.Factory needs no implementation; if another module maps
   * the same class key, the map has a duplicate and the graph fails to build.
   */
  @Binds
  @IntoMap
  @ClassKey(SbsStreamFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbsStreamFragmentSubcomponent.Builder builder);

  /**
   * SbsStreamModule runs inside this subcomponent, so anything it provides lives no longer than
   * the component built for one fragment injection.
   */
  @Subcomponent(modules = SbsStreamModule.class)
  public interface SbsStreamFragmentSubcomponent extends AndroidInjector<SbsStreamFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SbsStreamFragment> {}
  }
}
