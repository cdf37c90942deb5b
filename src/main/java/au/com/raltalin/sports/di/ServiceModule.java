/*
 * Declares how the app's HTTP stack is put together: one Gson-backed converter, an auth
 * interceptor, a disk cache and a Retrofit service for each remote API. Each API provider makes
 * its own OkHttpClient through newBuilder and wraps it with newRetrofit, so no client settings are
 * shared. The feed, content and user services add the auth interceptor and use the
 * ConfigRepository base URL; config and Opta use the build-time CONFIG_BASE_URL without it.
 */
package au.com.raltalin.sports.di;

import android.content.Context;

import au.com.raltalin.sports.BuildConfig;
import au.com.raltalin.sports.di.annotions.Auth;
import au.com.raltalin.sports.domain.local.Accounts;
import au.com.raltalin.sports.domain.network.AuthInterceptor;
import au.com.raltalin.sports.domain.network.UrlExpand;
import au.com.raltalin.sports.domain.repository.config.ConfigApi;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.domain.repository.content.ContentApi;
import au.com.raltalin.sports.domain.repository.feed.FeedApi;
import au.com.raltalin.sports.domain.repository.opta.OptaApi;
import au.com.raltalin.sports.domain.repository.user.UserApi;

import com.google.gson.Gson;

import dagger.Provides;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
abstract class ServiceModule {

    /**
     * This is both the connect and the read timeout, in seconds, for the feed and content clients
     * only.
     */
    private static final int sTimeoutSecond = 20;

    @Provides
    @Singleton
    static FeedApi provideFeedApi(ConfigRepository configRepository,
                                  Converter.Factory factory,
                                  @Auth Interceptor authInterceptor) {
        OkHttpClient.Builder builder = newBuilder(authInterceptor)
                .connectTimeout(sTimeoutSecond, TimeUnit.SECONDS)
                .readTimeout(sTimeoutSecond, TimeUnit.SECONDS);

        // The base URL is read once, when this singleton is first built, so a later change in
        // ConfigRepository does not reach this client.
        Retrofit retrofit = newRetrofit(configRepository.getConfig().getBaseUrl(), builder, factory);
        return retrofit.create(FeedApi.class);
    }

    @Provides
    @Singleton
    static ContentApi provideContentApi(ConfigRepository configRepository,
                                        Converter.Factory factory,
                                        @Auth Interceptor authInterceptor) {

        OkHttpClient.Builder builder = newBuilder(authInterceptor)
                .connectTimeout(sTimeoutSecond, TimeUnit.SECONDS)
                .readTimeout(sTimeoutSecond, TimeUnit.SECONDS);

        Retrofit retrofit = newRetrofit(configRepository.getConfig().getBaseUrl(), builder, factory);
        return retrofit.create(ContentApi.class);
    }

    @Provides
    @Singleton
    static UserApi provideUserApi(ConfigRepository configRepository,
                                  Converter.Factory factory,
                                  @Auth Interceptor authInterceptor) {
        // No timeouts are set here, so the user client keeps OkHttp's default timeouts.
        OkHttpClient.Builder builder = newBuilder(authInterceptor);
        Retrofit retrofit = newRetrofit(configRepository.getConfig().getBaseUrl(), builder, factory);
        return retrofit.create(UserApi.class);
    }

    @Provides
    @Singleton
    static ConfigApi provideConfigApi(Converter.Factory factory) {
        // Uses the URL fixed at build time and no interceptor, so it needs neither
        // ConfigRepository nor Accounts.
        Retrofit retrofit = newRetrofit(BuildConfig.CONFIG_BASE_URL, newBuilder(), factory);
        return retrofit.create(ConfigApi.class);
    }

    @Provides
    @Singleton
    static OptaApi provideMatchApi(Converter.Factory factory) {
        Retrofit retrofit = newRetrofit(BuildConfig.CONFIG_BASE_URL, newBuilder(), factory);
        return retrofit.create(OptaApi.class);
    }

    @Auth
    @Provides
    @Singleton
    static Interceptor provideAuthInterceptor(Accounts accounts) {
        // One @Auth interceptor instance is shared by every client that asks for it; the string
        // argument is passed through as given.
        return new AuthInterceptor(accounts, "twg");
    }

    @Provides
    @Singleton
    static Converter.Factory provideConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides
    @Singleton
    static Cache provideCache(Context context) {
        File directory = new File(context.getCacheDir().getAbsolutePath(), "HttpCache");
        // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB limit for the HttpCache folder under the
        // app's cache directory.
        return new Cache(directory, 10 * 1024 * 1024);
    }

    @Provides
    @Singleton
    static UrlExpand provideUrlExpand(OkHttpClient okHttpClient) {
        return new UrlExpand(okHttpClient);
    }

    /**
     * Not scoped: each request for a builder gets a new one with no interceptors, so one caller's
     * changes never reach another.
     */
    @Provides
    static OkHttpClient.Builder provideOkHttpBuilder() {
        return newBuilder();
    }

    private static Retrofit newRetrofit(String baseUrl, OkHttpClient.Builder builder, Converter.Factory factory) {
        // Every Retrofit instance subscribes its Rx calls on Schedulers.io(), so network work
        // leaves the calling thread without an explicit subscribeOn.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /**
     * Null interceptors are skipped, so a provider may pass a missing one; with no arguments the
     * result is a bare builder.
     */
    private static OkHttpClient.Builder newBuilder(Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
        }
        return builder;
    }
}
