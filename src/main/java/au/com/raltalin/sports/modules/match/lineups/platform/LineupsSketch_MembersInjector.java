/*
 * Injects the lineups sketch's delegate for Dagger. injectMembers takes one LineupsDelegate from
 * the held provider and passes it to the static injectMDelegate, which assigns the field directly,
 * so that field must stay visible to this package.
 */
package au.com.raltalin.sports.modules.match.lineups.platform;

import au.com.raltalin.sports.modules.match.lineups.LineupsDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class LineupsSketch_MembersInjector implements MembersInjector<LineupsSketch> {
  private final Provider<LineupsDelegate> mDelegateProvider;

  public LineupsSketch_MembersInjector(Provider<LineupsDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<LineupsSketch> create(
      Provider<LineupsDelegate> mDelegateProvider) {
    return new LineupsSketch_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(LineupsSketch instance) {
    // Each call asks the provider again, so whether two injections share a delegate depends on how
    // that provider is bound.
    injectMDelegate(instance, mDelegateProvider.get());
  }

  public static void injectMDelegate(LineupsSketch instance, LineupsDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }
}
