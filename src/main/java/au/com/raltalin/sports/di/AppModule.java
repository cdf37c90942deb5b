/*
 * Declares how the app-wide object graph is built for Dagger. Each static provider builds one
 * service from its arguments, and @Singleton keeps a single instance per component, so services
 * share their dependencies. Context is bound to the Application, so every provider that asks for
 * Context gets the application. Storage, Gson and Accounts feed UserSession, which is then handed
 * to Analytics, Messaging, AlertManager and FavoriteManager, so all of them see one session.
 * Dagger takes the creation order from these parameters, not from the order of methods in the
 * class.
 */
package au.com.raltalin.sports.di;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;

import au.com.raltalin.mobile.sdk.storage.PersistentStorage;
import au.com.raltalin.mobile.sdk.storage.Storage;
import au.com.raltalin.mobile.sdk.utils.AppStatus;
import au.com.raltalin.sports.R;
import au.com.raltalin.sports.analytics.AdobeAnalytics;
import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.alerts.AlertManager;
import au.com.raltalin.sports.domain.assets.Assets;
import au.com.raltalin.sports.domain.assets.AssetsImpl;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.local.Adverts;
import au.com.raltalin.sports.domain.local.AdvertsClient;
import au.com.raltalin.sports.domain.local.Authenticator;
import au.com.raltalin.sports.domain.local.SbsAccounts;
import au.com.raltalin.sports.domain.local.UserSession;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.modules.common.models.ClickSource;
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager;
import au.com.raltalin.sports.modules.firebase.FirebaseMessaging;
import au.com.raltalin.sports.modules.firebase.Messaging;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
abstract class AppModule {

    @Provides
    @Singleton
    static Initializer provideInitializer(Application application, Storage storage, Adverts adverts) {
        return new Initializer(application, storage, adverts);
    }

    @Provides
    @Singleton
    static Storage provideStorage(Context context) {
        // Every injected Storage user gets this one instance, opened under the name conf_prefs.
        return new PersistentStorage(context, "conf_prefs");
    }

    @Provides
    @Singleton
    static AppStatus provideAppStatus() {
        return new AppStatus();
    }

    @UiScheduler
    @Provides
    @Singleton
    static Scheduler provideUiScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @IoScheduler
    @Provides
    @Singleton
    static Scheduler provideIoScheduler() {
        return Schedulers.io();
    }

    @Binds
    abstract Context bindContext(Application application);

    @Provides
    @Singleton
    static Analytics provideAnalytics(Context context, UserSession userSession) {
        return new AdobeAnalytics(context, userSession);
    }

    @Provides
    @Singleton
    static Accounts provideAccounts(Context context) {
        // Builds its own AccountManager from the context and passes it the account type and
        // account name read from string resources.
        return new SbsAccounts(
                AccountManager.get(context),
                context.getString(R.string.account_type),
                context.getString(R.string.account_name));
    }

    @Provides
    @Singleton
    static Gson provideGson() {
        // serializeNulls writes null fields as JSON null instead of dropping them. IDENTITY keeps
        // field names unchanged, so a field userId is written under the key userId.
        return new GsonBuilder()
                .serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .create();
    }

    @Provides
    @Singleton
    static Messaging provideMessaging(Context context, Analytics analytics,
                                      UserSession userSession, ConfigRepository configStore) {
        return new FirebaseMessaging(context, analytics, userSession, configStore);
    }

    @Provides
    @Singleton
    static AlertManager provideAlertManager(Gson gson, Storage storage, Messaging messaging,
                                            UserSession userSession) {
        return new AlertManager(gson, storage, messaging, userSession);
    }

    @Provides
    @Singleton
    static Authenticator provideAuthenticator(Context context) {
        return new Authenticator(context);
    }

    @Provides
    @Singleton
    static Adverts provideAdverts(Context context) {
        return new AdvertsClient(context);
    }

    /**
     * Builds the UserSession from Gson, Storage and Accounts. The single instance is shared by
     * every provider here that takes a UserSession.
     */
    @Provides
    @Singleton
    static UserSession provideCacheManager(Gson gson, Storage storage, Accounts accounts) {
        return new UserSession(gson, storage, accounts);
    }

    @Provides
    @Singleton
    static AccountManager provideAccountManager(Context context) {
        return AccountManager.get(context);
    }

    @Provides
    @Singleton
    static FavoriteManager provideFavoriteManager(UserSession userSession) {
        return new FavoriteManager(userSession);
    }

    @Provides
    @Singleton
    static NetworkStatus provideNetworkStatus(Context context) {
        return new NetworkStatus(context);
    }

    @Provides
    @Singleton
    static FirebaseJobDispatcher provideJobDispatcher(Context context) {
        // The job dispatcher runs on the Google Play driver, which is given the application
        // context.
        return new FirebaseJobDispatcher(new GooglePlayDriver(context.getApplicationContext()));
    }

    @Provides
    @Singleton
    static OkHttpClient provideOkHttpClient(Context context, OkHttpClient.Builder builder) {
        // The client is built from an injected OkHttpClient.Builder, so its settings come from
        // wherever that builder is bound; this method only calls build.
        return builder.build();
    }

    @Provides
    @Singleton
    static TwitterCore provideTwitterApi(Context context, OkHttpClient okHttpClient) {
        // Twitter.initialize has to run before TwitterCore.getInstance. If a session is signed in,
        // an API client bound to that session is registered; otherwise a guest client is
        // registered. Both clients use the app's shared OkHttpClient.
        Twitter.initialize(context);
        TwitterCore instance = TwitterCore.getInstance();
        TwitterSession session = instance.getSessionManager().getActiveSession();
        if (session != null) {
            instance.addApiClient(session, new TwitterApiClient(session, okHttpClient));
        } else {
            instance.addGuestApiClient(new TwitterApiClient(okHttpClient));
        }
        return instance;
    }

    @Provides
    @Singleton
    static Assets provideAssets(Context context, Gson gson) {
        return new AssetsImpl(context.getAssets(), gson);
    }

    @Provides
    @Singleton
    static ClickSource provideClickSource() {
        return new ClickSource("", "", "");
    }
}
