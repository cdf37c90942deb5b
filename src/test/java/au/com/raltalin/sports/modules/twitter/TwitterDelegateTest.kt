/*
 * Runs the tweet feed's real delegate and view model under Robolectric. Tweets come through
 * Twitter Kit's guest API client, which goes through an OkHttp interceptor; the repositories are
 * built on Retrofit against the configured base URL. A view made from a null-answering proxy keeps
 * only what the three checked callbacks receive. The delegate is authorised against a hand-made
 * lifecycle that is then moved to resumed. The test then waits, in order, for the first page, for
 * the next page after onMoreRequest, and for the link card after onExpandUrl.
 */
package au.com.raltalin.sports.modules.twitter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import au.com.raltalin.mobile.sdk.storage.MemoryStorage
import au.com.raltalin.sports.await
import au.com.raltalin.sports.BuildConfig
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.domain.assets.AssetsImpl
import au.com.raltalin.sports.domain.network.UrlExpand
import au.com.raltalin.sports.domain.repository.config.ConfigApi
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.content.ContentApi
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.feed.FeedApi
import au.com.raltalin.sports.domain.repository.feed.FeedRepository
import au.com.raltalin.sports.modules.common.models.TweetItem
import com.google.gson.Gson
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterApiClient
import com.twitter.sdk.android.core.TwitterCore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Answers every call with null: analytics, the view's other calls. */
private inline fun <reified T> none(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

/** The social feed, through its delegate and view model, over the Twitter Kit stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TwitterDelegateTest {

    @Test
    fun feedShowsTheTimelineThenTheNextPageByMaxIdAndALinkCardForATweetsLink() {
        val app = RuntimeEnvironment.getApplication()
        val gson = Gson()
        // The stand-in's timeline holds five tweets without replies: pages of three stand for the app's pages of fifty.
        val timeline = mutableListOf<String>()
        // setQueryParameter replaces whatever count Twitter Kit sent, so every page holds at most
        // three tweets. Each URL is recorded after the rewrite, so the last entry is the request
        // as it went out.
        val twitterClient = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url().newBuilder().setQueryParameter("count", "3").build()
            timeline += url.toString()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        // initialize runs first so that TwitterCore.getInstance has a kit to return. Adding the
        // guest client makes guest calls go through the counting interceptor.
        Twitter.initialize(app)
        val core = TwitterCore.getInstance().apply { addGuestApiClient(TwitterApiClient(twitterClient)) }
        // The Gson converter and RxJava2 adapter let the FeedApi and ContentApi interfaces return
        // Observables parsed with the same Gson the repositories get.
        val retrofit = Retrofit.Builder().baseUrl(BuildConfig.CONFIG_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        val storage = MemoryStorage()
        // loadAppConfig always fails with IllegalStateException, leaving the repository only the
        // app's assets and the empty MemoryStorage it was given.
        val config = ConfigRepository(gson, AssetsImpl(app.assets, gson), storage, object : ConfigApi {
            override fun loadAppConfig() = Observable.error<au.com.raltalin.mobile.domain.model.config.AppConfig>(IllegalStateException())
        })
        // The URL expander and the view model's own client are plain OkHttpClients without the
        // interceptor, so only Twitter Kit's requests land in timeline.
        val viewModel = TwitterViewModel(UrlExpand(OkHttpClient()), core, OkHttpClient(), config,
            FeedRepository(gson, retrofit.create(FeedApi::class.java)), ContentRepository(storage, retrofit.create(ContentApi::class.java), config),
            Schedulers.io(), AndroidSchedulers.mainThread())
        // Every TwitterView member answers null through the proxy except the three overrides
        // below, which store what they receive for the awaits.
        val view = object : TwitterView by none<TwitterView>() {
            var tweets: List<TweetItem>? = null
            var more: List<TweetItem>? = null
            var card: TweetItem? = null
            // toList takes a copy, so first keeps the first page even if the list passed in is
            // changed later.
            override fun showTweets(tweets: List<TweetItem>) { this.tweets = tweets.toList() }
            override fun showMore(tweets: List<TweetItem>) { more = tweets }
            override fun updateTweet(tweet: TweetItem) { card = tweet }
        }
        val delegate = TwitterDelegate(view, viewModel, none<Analytics>())
        // The owner is handed to authorise before the registry moves.
        // handleLifecycleEvent(ON_RESUME) steps the state from INITIALIZED through CREATED and
        // STARTED to RESUMED.
        object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle() = registry
        }.apply { delegate.authorise(this, Bundle()); registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME) }

        val first = await(5_000) { view.tweets }
        // The first page comes newest first and has exactly three tweets, because the interceptor
        // forced count to 3.
        assertEquals(listOf(1300000006L, 1300000005L, 1300000003L), first.map { it.tweet.id })
        delegate.onMoreRequest()
        // max_id includes the last tweet shown, which the page leaves out.
        assertEquals(listOf(1300000002L, 1300000001L), await(5_000) { view.more }.map { it.tweet.id })
        // timeline.last() is the next-page request. Its max_id is 1300000003, the last id of the
        // first page.
        assertEquals("1300000003", okhttp3.HttpUrl.parse(timeline.last())!!.queryParameter("max_id"))

        // first[1] is the tweet with id 1300000005. Its card comes back through updateTweet for
        // that same id, carrying the story found for its link.
        delegate.onExpandUrl(first[1].tweet)
        val card = await(5_000) { view.card }
        assertEquals(1300000005L, card.tweet.id)
        assertEquals("Preview: Bay United v Coast FC", card.story?.name)
    }
}
