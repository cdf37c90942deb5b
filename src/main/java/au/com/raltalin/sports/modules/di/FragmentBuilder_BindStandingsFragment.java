/*
 * Makes StandingsFragment injectable: a subcomponent installs StandingsModule, and its builder is
 * added to the map of injector factories under the StandingsFragment class key. When a
 * StandingsFragment is injected, that entry supplies the builder, the fragment becomes the seed
 * instance, and the built subcomponent sets its fields.
 */
package au.com.raltalin.sports.modules.di;

import au.com.raltalin.sports.modules.tables.standings.platform.StandingsFragment;
import au.com.raltalin.sports.modules.tables.standings.platform.StandingsModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents =
    FragmentBuilder_BindStandingsFragment.StandingsFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindStandingsFragment {
  private FragmentBuilder_BindStandingsFragment() {}

  /**
   * This entry is one of several in the same class-keyed map; each fragment type needs its own
   * key, and reusing a key breaks the graph with a duplicate binding.
   */
  @Binds
  @IntoMap
  @ClassKey(StandingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StandingsFragmentSubcomponent.Builder builder);

  /**
   * Extending AndroidInjector means this subcomponent's only job is injecting one
   * StandingsFragment, and StandingsModule supplies what that fragment's fields need.
   */
  @Subcomponent(modules = StandingsModule.class)
  public interface StandingsFragmentSubcomponent extends AndroidInjector<StandingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StandingsFragment> {}
  }
}
