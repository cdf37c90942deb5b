/*
 * Fills the delegate field of a MainScoresSketch with a ScoresDelegate read from the stored
 * provider. injectMembers reads the provider on each call, while the static injectDelegate does
 * only the field write.
 */
package au.com.raltalin.sports.modules.main.platform;

import au.com.raltalin.sports.modules.scores.ScoresDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainScoresSketch_MembersInjector implements MembersInjector<MainScoresSketch> {
  private final Provider<ScoresDelegate> delegateProvider;

  public MainScoresSketch_MembersInjector(Provider<ScoresDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<MainScoresSketch> create(Provider<ScoresDelegate> delegateProvider) {
    return new MainScoresSketch_MembersInjector(delegateProvider);
  }

  @Override
  public void injectMembers(MainScoresSketch instance) {
    injectDelegate(instance, delegateProvider.get());
  }

  public static void injectDelegate(MainScoresSketch instance, ScoresDelegate delegate) {
    // This is a direct field write, which works because MainScoresSketch is in the same package.
    instance.delegate = delegate;
  }
}
