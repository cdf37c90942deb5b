/*
 * Fills the five @Inject fields of SbsApplication from their providers. injectMembers resolves
 * each provider once per call, in a fixed order, and writes the value through a matching static
 * setter. The setters assign the package-private fields directly, which is why those fields in
 * SbsApplication cannot be private. create and the constructor only store the providers, and
 * nothing is resolved until injectMembers runs.
 */
package au.com.raltalin.sports.di;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;

import au.com.raltalin.mobile.sdk.utils.AppStatus;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SbsApplication_MembersInjector implements MembersInjector<SbsApplication> {
  private final Provider<AppStatus> mAppStatusProvider;

  private final Provider<Initializer> mInitializerProvider;

  private final Provider<DispatchingAndroidInjector<Service>> mServiceInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Activity>> mActivityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> mFragmentInjectorProvider;

  public SbsApplication_MembersInjector(Provider<AppStatus> mAppStatusProvider,
      Provider<Initializer> mInitializerProvider,
      Provider<DispatchingAndroidInjector<Service>> mServiceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> mActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> mFragmentInjectorProvider) {
    // The providers are kept exactly as given, and each one is resolved again on every
    // injectMembers call.
    this.mAppStatusProvider = mAppStatusProvider;
    this.mInitializerProvider = mInitializerProvider;
    this.mServiceInjectorProvider = mServiceInjectorProvider;
    this.mActivityInjectorProvider = mActivityInjectorProvider;
    this.mFragmentInjectorProvider = mFragmentInjectorProvider;
  }

  /**
   * Returns a new injector holding the five providers; no provider is resolved yet.
   */
  public static MembersInjector<SbsApplication> create(Provider<AppStatus> mAppStatusProvider,
      Provider<Initializer> mInitializerProvider,
      Provider<DispatchingAndroidInjector<Service>> mServiceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> mActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> mFragmentInjectorProvider) {
    return new SbsApplication_MembersInjector(mAppStatusProvider, mInitializerProvider, mServiceInjectorProvider, mActivityInjectorProvider, mFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(SbsApplication instance) {
    // The order is AppStatus, Initializer, then the service, activity and fragment injectors. If a
    // provider throws, the fields after it are left unset on the instance.
    injectMAppStatus(instance, mAppStatusProvider.get());
    injectMInitializer(instance, mInitializerProvider.get());
    injectMServiceInjector(instance, mServiceInjectorProvider.get());
    injectMActivityInjector(instance, mActivityInjectorProvider.get());
    injectMFragmentInjector(instance, mFragmentInjectorProvider.get());
  }

  /**
   * Each static setter can also be called on its own to assign a single field without resolving
   * any provider; it does no null check.
   */
  public static void injectMAppStatus(SbsApplication instance, AppStatus mAppStatus) {
    instance.mAppStatus = mAppStatus;
  }

  public static void injectMInitializer(SbsApplication instance, Initializer mInitializer) {
    instance.mInitializer = mInitializer;
  }

  public static void injectMServiceInjector(SbsApplication instance,
      DispatchingAndroidInjector<Service> mServiceInjector) {
    instance.mServiceInjector = mServiceInjector;
  }

  public static void injectMActivityInjector(SbsApplication instance,
      DispatchingAndroidInjector<Activity> mActivityInjector) {
    instance.mActivityInjector = mActivityInjector;
  }

  public static void injectMFragmentInjector(SbsApplication instance,
      DispatchingAndroidInjector<Fragment> mFragmentInjector) {
    instance.mFragmentInjector = mFragmentInjector;
  }
}
