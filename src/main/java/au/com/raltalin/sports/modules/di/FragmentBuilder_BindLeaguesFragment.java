/*
 * Wires LeaguesFragment into injection: the nested subcomponent uses LeaguesModule, and its
 * builder goes into the map of injector factories under the LeaguesFragment class key. Injecting a
 * LeaguesFragment looks up that key, runs the builder with the fragment as seed, and fills its
 * fields from the resulting subcomponent.
 */
package au.com.raltalin.sports.modules.di;

import au.com.raltalin.sports.modules.tables.leagues.platform.LeaguesFragment;
import au.com.raltalin.sports.modules.tables.leagues.platform.LeaguesModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents =
    FragmentBuilder_BindLeaguesFragment.LeaguesFragmentSubcomponent.class)
public abstract class FragmentBuilder_BindLeaguesFragment {
  private FragmentBuilder_BindLeaguesFragment() {}

  /**
   * The class key and the subcomponent's type argument must both be LeaguesFragment, so the
   * builder that is found injects the same type it was looked up for.
   */
  @Binds
  @IntoMap
  @ClassKey(LeaguesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LeaguesFragmentSubcomponent.Builder builder);

  /**
   * LeaguesModule's providers can ask for the LeaguesFragment, because the builder binds the
   * seeded fragment instance into this graph.
   */
  @Subcomponent(modules = LeaguesModule.class)
  public interface LeaguesFragmentSubcomponent extends AndroidInjector<LeaguesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LeaguesFragment> {}
  }
}
