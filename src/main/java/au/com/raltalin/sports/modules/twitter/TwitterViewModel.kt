/*
 * Backs a Twitter screen: it loads a fixed account's timeline in pages of 50 through the Twitter
 * SDK, toggles retweets and likes, turns a shortened link into an article, and runs an OAuth
 * sign-in with twitter4j. Each operation wraps an asynchronous SDK callback in an Rx Single or
 * Observable and passes it to the base class's subscribe together with a LiveData that receives
 * the outcome. Timeline pages build up in mTweets, with mHashSet filtering out repeats.
 * loadOauthUrl must run before loadSession because it creates the twitter4j client that
 * loadSession uses to exchange the verifier.
 */
package au.com.raltalin.sports.modules.twitter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.sports.domain.network.UrlExpand
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.feed.FeedRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiClient
import com.twitter.sdk.android.core.TwitterApiException
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.models.Tweet
import com.twitter.sdk.android.core.services.FavoriteService
import com.twitter.sdk.android.core.services.StatusesService
import com.twitter.sdk.android.tweetui.TweetUtils

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.util.concurrent.Callable

import okhttp3.OkHttpClient

import timber.log.Timber

import twitter4j.Twitter
import twitter4j.TwitterFactory
import twitter4j.conf.ConfigurationBuilder

/**
 * The three repositories, the URL expander and the shared OkHttpClient are injected; the
 * schedulers and the content repository go to the base ViewModel, which owns subscribe.
 */
class TwitterViewModel(
        private val mUrlExpand: UrlExpand
        , internal val mTwitterApi: TwitterCore
        , private val mOkHttpClient: OkHttpClient
        , private val mConfigRepository: ConfigRepository
        , private val mArticleRepository: FeedRepository
        , contentRepository: ContentRepository
        , ioScheduler: Scheduler
        , uiScheduler: Scheduler
) : ViewModel(contentRepository, ioScheduler, uiScheduler) {

    /**
     * Null until loadOauthUrl builds it; loadSession reads it to exchange the OAuth verifier, so
     * the two calls share this instance.
     */
    private var mTwitter: Twitter? = null
    /**
     * Raised and cleared by the last two lambdas that loadTweets(liveData, ...) passes to
     * subscribe while a timeline request runs.
     */
    internal var requesting: Boolean = false
        private set
    /**
     * Ids of every tweet processTweets has let through; the shown code only adds to it.
     */
    private val mHashSet = HashSet<Long>()
    /**
     * The accumulated timeline: a fresh load inserts at the front and a next page appends, so the
     * oldest tweet is last.
     */
    internal val mTweets = ArrayList<Tweet>()
    /**
     * Uses the API client registered for the signed-in session, or TwitterCore's default client
     * when no one is signed in, so calls work either way.
     */
    internal val statusesService: StatusesService
        get() {
            val sessionManager = mTwitterApi.sessionManager
            val twitterSession = sessionManager.activeSession
            val apiClient = (twitterSession?.let { mTwitterApi.getApiClient(it) })
                    ?: mTwitterApi.apiClient
            return apiClient.statusesService
        }
    private val favoriteService: FavoriteService
        get() {
            val sessionManager = mTwitterApi.sessionManager
            val twitterSession = sessionManager.activeSession
            val apiClient = (twitterSession?.let { mTwitterApi.getApiClient(it) })
                    ?: mTwitterApi.apiClient
            return apiClient.favoriteService
        }
    /**
     * True only while the session manager holds an active user session.
     */
    internal val authenticated: Boolean
        get() {
            val sessionManager = mTwitterApi.sessionManager
            return sessionManager.activeSession != null
        }

    internal val slBaseUrl: String
        get() = mConfigRepository.config.slBaseUrl

    /**
     * Registers a client for the current session that is built on the injected OkHttpClient, so
     * statusesService and favoriteService pick it up; without a session nothing is registered.
     */
    internal fun onSessionUpdate() {
        val sessionManager = mTwitterApi.sessionManager
        val twitterSession: TwitterSession? = sessionManager.activeSession
        if (twitterSession != null) {
            val apiClient = TwitterApiClient(twitterSession, mOkHttpClient)
            mTwitterApi.addApiClient(twitterSession, apiClient)
        }
    }

    internal fun loadTweets(): LiveData<List<Tweet>?> = loadTweets(MutableLiveData())

    /**
     * Pages backwards from the last tweet held; with an empty list maxId is null and the newest
     * page is fetched and appended instead.
     */
    internal fun getNextPage(): LiveData<List<Tweet>?> {
        val data = MutableLiveData<List<Tweet>?>()
        val maxId = mTweets.lastOrNull()?.id
        return loadTweets(data, maxId, true)
    }

    /**
     * Toggles the retweet: an already retweeted tweet is unretweeted, otherwise it is retweeted.
     */
    internal fun retweet(tweet: Tweet): LiveData<Tweet?> {
        val data = MutableLiveData<Tweet?>()
        val observable = Single.create<Tweet?> { emitter ->
            val serviceCall = if (tweet.retweeted) {
                statusesService.unretweet(tweet.id, false)
            } else {
                statusesService.retweet(tweet.id, false)
            }

            serviceCall.enqueue(object : Callback<Tweet?>() {
                override fun success(result: Result<Tweet?>?) = handleRetweet(tweet, result, emitter)

                override fun failure(exception: TwitterException?) {
                    Timber.e(exception)
                    exception?.let { emitter.onError(it) }
                }
            })
        }

        subscribe(observable, data)

        return data
    }

    /**
     * When the response wraps the original tweet in retweetedStatus, that tweet is emitted;
     * otherwise the tweet is fetched again by id through TweetUtils so the emitted copy reflects
     * the new state. A response with no data emits nothing.
     */
    internal fun handleRetweet(tweet: Tweet, result: Result<Tweet?>?, emitter: SingleEmitter<Tweet?>) {
        result?.data?.let {
            if (it.retweetedStatus != null) {
                emitter.onSuccess(it.retweetedStatus)
            } else {
                TweetUtils.loadTweet(tweet.id, object : Callback<Tweet>() {
                    override fun success(result: Result<Tweet>?) {
                        result?.data?.let { loaded -> emitter.onSuccess(loaded) }
                                ?: emitter.onError(RuntimeException())
                    }

                    override fun failure(exception: TwitterException?) {
                        Timber.e(exception)
                        exception?.let { error -> emitter.onError(error) }
                    }
                })
            }
        }
    }

    /**
     * Toggles the like in the same way: a favorited tweet is unliked, otherwise it is liked, and
     * the returned tweet is emitted.
     */
    internal fun favorite(tweet: Tweet): LiveData<Tweet> {
        val data = MutableLiveData<Tweet>()
        val observable = Observable.create<Tweet> { emitter ->
            val serviceCall = if (tweet.favorited) {
                favoriteService.destroy(tweet.id, false)
            } else {
                favoriteService.create(tweet.id, false)
            }

            serviceCall.enqueue(object : Callback<Tweet?>() {
                override fun success(result: Result<Tweet?>?) {
                    result?.data?.let { favorited -> emitter.onNext(favorited) }
                            ?: emitter.onError(RuntimeException())
                }

                override fun failure(exception: TwitterException) {
                    Timber.e(exception)
                    emitter.onError(exception)
                }
            })
        }

        subscribe(observable, data)

        return data
    }

    /**
     * A null maxId (a fresh load) or addToExisting (next page) always fetches; only a non-null
     * maxId with tweets cached and addToExisting false posts mTweets as it is.
     */
    private fun loadTweets(liveData: MutableLiveData<List<Tweet>?>, maxId: Long? = null, addToExisting: Boolean = false)
            : LiveData<List<Tweet>?> {
        // Cached tweets are reused only when paging without asking for more
        if (maxId == null || mTweets.isEmpty() || addToExisting) {
            val observable = loadTweets(maxId, addToExisting)
                    .onErrorResumeNext { throwable: Throwable ->
                        if (throwable is TwitterApiException && throwable.statusCode == 401) {
                            mTwitterApi.sessionManager.clearActiveSession()
                            loadTweets(maxId, addToExisting)
                        } else {
                            Single.error(Callable { throwable })
                        }
                    }

            // On failure the LiveData gets null, so observers can tell an error apart from an
            // empty list.
            subscribe(observable, {
                liveData.value = it
            }, {
                Timber.e(it)
                liveData.value = null
            }, {
                requesting = true
            }, {
                requesting = false
            })
        } else {
            liveData.postValue(mTweets)
        }

        return liveData
    }

    /**
     * Expands the short link, then fetches the article at the expanded URL with the configured
     * article template; the result is a pair with exactly one side set.
     */
    internal fun loadStory(shortUrl: String): LiveData<Pair<Story?, Throwable?>> {
        fun success(data: MutableLiveData<Pair<Story?, Throwable?>>, story: Story) {
            data.value = Pair(story, null)
        }

        fun failure(data: MutableLiveData<Pair<Story?, Throwable?>>, throwable: Throwable) {
            data.value = Pair(null, throwable)
        }

        val data = MutableLiveData<Pair<Story?, Throwable?>>()
        val observable = mUrlExpand.expandUrl(shortUrl)
                .flatMap { mArticleRepository.getArticle(it, mConfigRepository.template.articleTemplate) }

        subscribe(observable, { success(data, it) }, { failure(data, it) })

        return data
    }

    /**
     * Builds a twitter4j client from the consumer credentials, keeps it in mTwitter, and emits the
     * authentication URL of a new request token bound to callbackUrl, or an empty string if no
     * token came back.
     */
    internal fun loadOauthUrl(consumerKey: String, consumerSecret: String, callbackUrl: String): LiveData<String> {
        val data = MutableLiveData<String>()
        val observable = Observable.create<String> {
            try {
                val configuration = ConfigurationBuilder()
                        .setOAuthConsumerKey(consumerKey)
                        .setOAuthConsumerSecret(consumerSecret)
                        .build()

                val twitterFactory = TwitterFactory(configuration)
                mTwitter = twitterFactory.instance

                val requestToken = mTwitter?.getOAuthRequestToken(callbackUrl)
                val oAuthUrl = requestToken?.authenticationURL ?: ""

                it.onNext(oAuthUrl)
                it.onComplete()
            } catch (error: Throwable) {
                it.onError(error)
            }
        }

        subscribe(observable, data)

        return data
    }

    /**
     * Exchanges the verifier for an access token and emits a TwitterSession built from it. With no
     * twitter4j client, or when subscribe returns null, null is posted instead.
     */
    internal fun loadSession(oauthVerifier: String?): LiveData<TwitterSession?> {
        fun success(data: MutableLiveData<TwitterSession?>) = data.postValue(null)

        val data = MutableLiveData<TwitterSession?>()
        val twitter = mTwitter

        if (twitter != null) {
            val observable = Observable.create<TwitterSession?> {
                try {
                    val accessToken = twitter.getOAuthAccessToken(oauthVerifier)
                    val sessionManager = mTwitterApi.sessionManager
                    val twitterAuthToken = TwitterAuthToken(accessToken.token, accessToken.tokenSecret)
                    val twitterSession = TwitterSession(twitterAuthToken, accessToken.userId, accessToken.screenName)

                    // The session is emitted before it is set as active, so observers reacting to
                    // it may still find the old session in the session manager.
                    it.onNext(twitterSession)
                    it.onComplete()

                    sessionManager.activeSession = twitterSession
                } catch (error: Throwable) {
                    it.onError(error)
                }
            }

            if (subscribe(observable, data) == null) {
                success(data)
            }
        } else {
            success(data)
        }

        return data
    }

    /**
     * Example: with ids {1, 2} already seen, input [2, 3] returns [3] and the set becomes {1, 2,
     * 3}. Repeats inside one batch pass together, because the set is updated only after filtering.
     */
    internal fun processTweets(tweets: List<Tweet>): List<Tweet> {
        // Keeps only tweets not seen before and remembers them
        return tweets.filter { !mHashSet.contains(it.id) }.apply {
            forEach { mHashSet.add(it.id) }
        }
    }

    /**
     * Fetches 50 tweets of the fixed screen name with replies excluded, ending at maxId when it is
     * given; the API treats maxId as inclusive, so the boundary tweet comes back and processTweets
     * drops it.
     */
    private fun loadTweets(maxId: Long?, addToExisting: Boolean): Single<List<Tweet>> {
        fun success(emitter: SingleEmitter<List<Tweet>>, result: Result<List<Tweet>>) {
            val tweets = processTweets(result.data)

            // A next page is appended and only the new tweets are emitted; a fresh load is
            // prepended and the whole accumulated list is emitted.
            if (addToExisting) mTweets.addAll(tweets) else mTweets.addAll(0, tweets)

            if (addToExisting) {
                emitter.onSuccess(tweets)
            } else {
                emitter.onSuccess(mTweets)
            }
        }

        fun failure(emitter: SingleEmitter<List<Tweet>>, exception: TwitterException) {
            emitter.onError(exception)
        }

        return Single.create {
            val serviceCall = statusesService.userTimeline(null, "TheWorldGame", 50, null, maxId, null,
                    true, null, null)

            serviceCall.enqueue(object : Callback<List<Tweet>>() {
                override fun success(result: Result<List<Tweet>>) = success(it, result)

                override fun failure(exception: TwitterException) = failure(it, exception)
            })
        }
    }

}
