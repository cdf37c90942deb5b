/*
 * Acts as the Android Application: it builds the app-wide AppComponent, injects its own fields
 * from it and hands out the injectors for activities, support fragments and services.
 * attachBaseContext runs first, installing MultiDex and stopping the finalizer watchdog. onCreate
 * then builds and injects the component before any injected field is used, and onTerminate
 * detaches AppStatus.
 */
package au.com.raltalin.sports.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import au.com.raltalin.mobile.sdk.utils.AppStatus;
import au.com.raltalin.sports.modules.login.platform.StripySocksLoginActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.inject.Inject;

import timber.log.Timber;

public class SbsApplication extends Application implements HasActivityInjector, HasSupportFragmentInjector, HasServiceInjector {
    @Inject
    DispatchingAndroidInjector<Service> mServiceInjector;
    @Inject
    DispatchingAndroidInjector<Activity> mActivityInjector;
    @Inject
    DispatchingAndroidInjector<Fragment> mFragmentInjector;
    @Inject
    AppStatus mAppStatus;
    @Inject
    Initializer mInitializer;

    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppComponent = DaggerAppComponent.builder().application(this).build();
        // This must run before any use of the @Inject fields above, which stay null until this
        // call fills them.
        mAppComponent.inject(this);
        // Sets up the sign-in library's API client here as well, so its deep links (verify e-mail,
        // change password) work when they start the process.
        StripySocksLoginActivity.buildLoginIntent(this, mAppComponent.getConfigRepository().getConfig().getBaseUrl() + "/api/");
        mInitializer.init();
        // The Initializer is initialised once, then registered as an observer before attach, so it
        // is already listening once AppStatus is attached.
        mAppStatus.addObserver(mInitializer);
        mAppStatus.attach();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mAppStatus.detach();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed this early, before onCreate, so that classes in secondary
        // dex files can be loaded.
        MultiDex.install(this);
        fixFinalizerWatchdogDaemon();
    }

    /**
     * Reaches the platform's FinalizerWatchdogDaemon through reflection and calls stop, which is
     * declared on its superclass, on its static INSTANCE. Any failure, for example a missing class
     * or member, is only logged at debug level.
     */
    private void fixFinalizerWatchdogDaemon() {
        try {
            Class c = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            if (c != null) {
                Method method = c.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);

                Field field = c.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                method.invoke(field.get(null));
            }

        }
        catch (Exception ex) {
            Timber.d(ex);
        }
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return mServiceInjector;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return mActivityInjector;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return mFragmentInjector;
    }

    public AppComponent appComponent() {
        return mAppComponent;
    }
}
