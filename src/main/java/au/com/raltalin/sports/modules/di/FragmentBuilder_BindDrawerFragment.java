/*
 * Registers how a DrawerFragment is injected: a subcomponent built on DrawerModule, whose builder
 * is bound into the map of injector factories keyed by the fragment's class. When a DrawerFragment
 * asks to be injected, the lookup in that map picks this builder, which seeds the fragment into a
 * new subcomponent.
 */
package au.com.raltalin.sports.modules.di;

import au.com.raltalin.sports.modules.drawer.platform.DrawerFragment;
import au.com.raltalin.sports.modules.drawer.platform.DrawerModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents =
    FragmentBuilder_BindDrawerFragment.DrawerFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindDrawerFragment {
  private FragmentBuilder_BindDrawerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DrawerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DrawerFragmentSubcomponent.Builder builder);

  /**
   * Installing DrawerModule here lets its providers take the DrawerFragment that the builder seeds
   * into this subcomponent's graph.
   */
  @Subcomponent(modules = DrawerModule.class)
  public interface DrawerFragmentSubcomponent extends AndroidInjector<DrawerFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DrawerFragment> {}
  }
}
