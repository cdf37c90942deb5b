/*
 * Fills a TablesActivity's delegate field: injectMembers pulls one TablesDelegate from the
 * provider and passes it to the static injectMDelegate, which assigns the field directly.
 */
package au.com.raltalin.sports.modules.tables.platform;

import au.com.raltalin.sports.modules.tables.TablesDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TablesActivity_MembersInjector implements MembersInjector<TablesActivity> {
  private final Provider<TablesDelegate> mDelegateProvider;

  public TablesActivity_MembersInjector(Provider<TablesDelegate> mDelegateProvider) {
    this.mDelegateProvider = mDelegateProvider;
  }

  public static MembersInjector<TablesActivity> create(
      Provider<TablesDelegate> mDelegateProvider) {
    return new TablesActivity_MembersInjector(mDelegateProvider);
  }

  @Override
  public void injectMembers(TablesActivity instance) {
    // Each call queries the provider again, so a repeated injection replaces the field with
    // whatever the provider now returns.
    injectMDelegate(instance, mDelegateProvider.get());
  }

  public static void injectMDelegate(TablesActivity instance, TablesDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }
}
