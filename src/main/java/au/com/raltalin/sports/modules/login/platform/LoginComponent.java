package au.com.raltalin.sports.modules.login.platform;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * This subcomponent injects LoginActivity using the bindings from LoginModule.
 */
@Subcomponent(
    modules = LoginModule.class
)
public interface LoginComponent extends AndroidInjector<LoginActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<LoginActivity> {
    @Override
    public abstract LoginComponent build();
  }
}
