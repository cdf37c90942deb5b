/*
 * Injects three fields of an SbsStreamFragment (the stream delegate, an OkHttp client and the
 * analytics object), each from its own provider handed in at construction. injectMembers reads
 * every provider once per call and assigns the results through the static inject methods. Those
 * methods can also be called one at a time with values already in hand.
 */
package au.com.raltalin.sports.modules.stream.platform;

import au.com.raltalin.sports.analytics.Analytics;
import au.com.raltalin.sports.modules.stream.StreamDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SbsStreamFragment_MembersInjector implements MembersInjector<SbsStreamFragment> {
  private final Provider<StreamDelegate> mDelegateProvider;

  private final Provider<OkHttpClient> mHttpClientProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  public SbsStreamFragment_MembersInjector(Provider<StreamDelegate> mDelegateProvider,
      Provider<OkHttpClient> mHttpClientProvider, Provider<Analytics> mAnalyticsProvider) {
    this.mDelegateProvider = mDelegateProvider;
    this.mHttpClientProvider = mHttpClientProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
  }

  public static MembersInjector<SbsStreamFragment> create(Provider<StreamDelegate> mDelegateProvider,
      Provider<OkHttpClient> mHttpClientProvider, Provider<Analytics> mAnalyticsProvider) {
    return new SbsStreamFragment_MembersInjector(mDelegateProvider, mHttpClientProvider, mAnalyticsProvider);
  }

  @Override
  public void injectMembers(SbsStreamFragment instance) {
    // Providers are read in this order, delegate first; if one of them throws, the fields after it
    // stay unassigned.
    injectMDelegate(instance, mDelegateProvider.get());
    injectMHttpClient(instance, mHttpClientProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
  }

  public static void injectMDelegate(SbsStreamFragment instance, StreamDelegate mDelegate) {
    instance.mDelegate = mDelegate;
  }

  /**
   * Assigns whatever it is given with no null check, so a null client is stored as is.
   */
  public static void injectMHttpClient(SbsStreamFragment instance, OkHttpClient mHttpClient) {
    instance.mHttpClient = mHttpClient;
  }

  public static void injectMAnalytics(SbsStreamFragment instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }
}
