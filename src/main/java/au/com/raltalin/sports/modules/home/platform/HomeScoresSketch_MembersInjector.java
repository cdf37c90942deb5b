/*
 * Sets the delegate field of a HomeScoresSketch to a ScoresDelegate resolved from its provider,
 * once for each call to injectMembers.
 */
package au.com.raltalin.sports.modules.home.platform;

import au.com.raltalin.sports.modules.scores.ScoresDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScoresSketch_MembersInjector implements MembersInjector<HomeScoresSketch> {
  private final Provider<ScoresDelegate> delegateProvider;

  public HomeScoresSketch_MembersInjector(Provider<ScoresDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<HomeScoresSketch> create(
      Provider<ScoresDelegate> delegateProvider) {
    return new HomeScoresSketch_MembersInjector(delegateProvider);
  }

  @Override
  public void injectMembers(HomeScoresSketch instance) {
    injectDelegate(instance, delegateProvider.get());
  }

  /**
   * Static, so a caller that already holds a ScoresDelegate can assign it without a provider; the
   * field must stay non-private.
   */
  public static void injectDelegate(HomeScoresSketch instance, ScoresDelegate delegate) {
    instance.delegate = delegate;
  }
}
