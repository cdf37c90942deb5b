/*
 * Fills the mDelegate field of a SquadSketch with a SquadDelegate, under Dagger's MembersInjector
 * contract. The provider is stored at construction and is asked for a value on every injectMembers
 * call.
 */
package au.com.raltalin.sports.modules.squad.platform;

import au.com.raltalin.sports.modules.squad.SquadDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SquadSketch_MembersInjector implements MembersInjector<SquadSketch> {
  private final Provider<SquadDelegate> mDelegateProvider;

  public SquadSketch_MembersInjector(Provider<SquadDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<SquadSketch> create(Provider<SquadDelegate> mDelegateProvider) {
    return new SquadSketch_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(SquadSketch instance) {
    injectMDelegate(instance, mDelegateProvider.get());
  }

  /**
   * Static, so a caller that already holds a delegate can set it without building an injector; it
   * assigns the field directly, so mDelegate must stay visible to this package.
   */
  public static void injectMDelegate(SquadSketch instance, SquadDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }
}
