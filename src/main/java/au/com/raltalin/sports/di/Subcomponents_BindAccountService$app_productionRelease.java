package au.com.raltalin.sports.di;

import au.com.raltalin.sports.service.account.AccountService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The @ContributesAndroidInjector output for AccountService: its subcomponent and the map entry that
 * hands the subcomponent's builder to the dispatching injector.
 */
@dagger.Module(subcomponents = Subcomponents_BindAccountService$app_productionRelease.AccountServiceSubcomponent.class)
public abstract class Subcomponents_BindAccountService$app_productionRelease {
  private Subcomponents_BindAccountService$app_productionRelease() {}

  @Binds
  @IntoMap
  @ClassKey(AccountService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface AccountServiceSubcomponent extends AndroidInjector<AccountService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AccountService> {}
  }
}
