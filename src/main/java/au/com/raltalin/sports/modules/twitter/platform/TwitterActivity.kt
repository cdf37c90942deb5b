/*
 * Lists tweets in a swipe-refreshable RecyclerView and forwards every user action to the injected
 * TwitterDelegate, which calls back through the TwitterView methods to show tweets, dialogs,
 * spinners or the login flow. onCreate binds the views, registers the login callback, injects the
 * delegate and only then asks it to authorise. Sign-in takes one of two paths: the SDK login
 * button when the Twitter app is installed, whose result arrives through onActivityResult, or an
 * OAuth page in the embedded WebView, whose callback URL TwitterWebClient reports to
 * onOauthResult. The adapter and web client are created on first use and then reused.
 */
package au.com.raltalin.sports.modules.twitter.platform

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.base.DrawerActivity
import au.com.raltalin.sports.modules.common.models.TweetItem
import au.com.raltalin.sports.modules.twitter.TwitterDelegate
import au.com.raltalin.sports.modules.twitter.TwitterView
import au.com.raltalin.sports.utils.AppUtils
import au.com.raltalin.sports.utils.SocialUtils

import butterknife.BindView
import butterknife.ButterKnife

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterLoginButton
import com.twitter.sdk.android.core.internal.CommonUtils
import com.twitter.sdk.android.core.models.Tweet
import com.twitter.sdk.android.tweetcomposer.TweetComposer

import dagger.android.AndroidInjection

import java.net.MalformedURLException
import java.net.URL

import javax.inject.Inject

import timber.log.Timber

class TwitterActivity : DrawerActivity(), TwitterView, SwipeRefreshLayout.OnRefreshListener, TweetsAdapter.TweetHolder.OnTweetActionCallback, TweetsAdapter.OnTweetActionListener, TwitterWebClient.OauthResponseCallback {

    @Inject internal lateinit var mDelegate: TwitterDelegate

    @BindView(R.id.recycler_view) internal lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.refresh_layout) internal lateinit var mRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.twitter_login_button) internal lateinit var mLoginButton: TwitterLoginButton
    @BindView(R.id.web_view) internal lateinit var mWebView: WebView

    /**
     * Null until the first showTweets call builds it; later calls only append to it.
     */
    private var mAdapter: TweetsAdapter? = null
    /**
     * Created on the first showOauthWeb call and kept as the WebView's client afterwards.
     */
    private var mWebClient: TwitterWebClient? = null

    override fun getLayoutResId(): Int = R.layout.activity_twitter

    override fun getCurrentMenuId(): Int = R.id.menu_social_media

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ButterKnife.bind(this)

        mRecyclerView.setItemAnimator(null)
        mRefreshLayout.setOnRefreshListener(this)

        // A successful SDK login only tells the delegate the session changed; a failure shows the
        // same toast as the web flow, with an empty message if the exception has none.
        mLoginButton.setCallback(object : Callback<TwitterSession>() {
            override fun success(result: Result<TwitterSession>) {
                mDelegate.onSessionUpdate()
            }

            override fun failure(exception: TwitterException) {
                showOauthError(exception.message ?: "")
            }
        })

        setTitle(getString(R.string.menu_twitter), false)

        // Injection must come before authorise below, because reading the lateinit mDelegate
        // earlier would throw.
        AndroidInjection.inject(this)

        mDelegate.authorise(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handing the result to the login button is what makes the callback registered in onCreate
        // fire after the Twitter app returns.
        mLoginButton.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showTweets(tweets: List<TweetItem>) {
        if (mAdapter == null) {
            mAdapter = TweetsAdapter(this, this)

            // Tablets get a grid of 3 columns in landscape and 2 in portrait; other devices keep
            // the adapter's default layout.
            if (AppUtils.isTablet(this)) {
                mAdapter?.layoutManager(GridLayoutManager(this, if (AppUtils.isLandscape(this)) 3 else 2))
            }

            mAdapter?.callback(object : RecyclerUtils.OnScrollCallback {
                override fun onScrolled(recyclerView: RecyclerView, itemCount: Int, firstVisibleItem: Int, lastVisibleItem: Int) {
                    // Asks for more once the last visible item is within the final two positions,
                    // e.g. with 20 items position 18 triggers it; skipped while refreshing so a
                    // pending load is not requested twice.
                    if (lastVisibleItem >= itemCount - 2 && !mRefreshLayout.isRefreshing) {
                        mDelegate.onMoreRequest()
                    }
                }
            })

            mRecyclerView.adapter = mAdapter
        }

        mAdapter?.addEntities(tweets)
    }

    override fun showMore(tweets: List<TweetItem>) {
        // An empty page disables the swipe gesture; the scroll callback checks only isRefreshing,
        // so it can still request more.
        if (tweets == null || tweets.isEmpty()) {
            mRefreshLayout.isEnabled = false
        } else {
            mAdapter?.addEntities(tweets, true)
        }
    }

    override fun showLogin(tweet: Tweet) {
        MelonDialog.Builder(true)
                .setTitle(R.string.tw_auth_title)
                .setMessage(R.string.tw_auth_message)
                .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { _, _ -> authenticate() })
                .setNegativeButton(android.R.string.cancel, null)
                .build()
                .show(this)
        // The tweet is updated in the adapter right away, whichever button is chosen.
        mAdapter?.updateTweet(tweet)
    }

    override fun postTweet(content: String, url: String) {
        TweetComposer.Builder(this)
                .text(content)
                .also { if (!TextUtils.isEmpty(url)) {
                    try { it.url(URL(url)) }
                    catch (e: MalformedURLException) { Timber.d(e) }
                }}
                .show()
    }

    override fun showStory(arguments: Arguments) {
        navigate(arguments)
    }

    override fun updateTweet(tweet: TweetItem) {
        mAdapter?.updateTweet(tweet)
    }

    override fun showSpinner() {
        mRefreshLayout.isRefreshing = true
    }

    override fun hideSpinner() {
        mRefreshLayout.isRefreshing = false
    }

    override fun showRetweetOptions(tweet: Tweet) {
        // Choosing the item at index 1 passes true to onRetweet; any other index passes false.
        MelonDialog.Builder()
                .setItems(R.array.retweet_options, DialogInterface.OnClickListener { _, which ->
                    mDelegate.onRetweet(tweet, which == 1)
                })
                .build()
                .show(this)
    }

    /**
     * Any item picked from this list unretweets the tweet.
     */
    override fun showUnretweetOptions(tweet: Tweet) {
        MelonDialog.Builder()
                .setItems(R.array.unretweet_options, DialogInterface.OnClickListener { _, _ -> mDelegate.onUnretweet(tweet) })
                .build()
                .show(this)
    }

    /**
     * The share is filtered to the package name com.twitter.android, and its content is built from
     * the author's screen name and the tweet id.
     */
    override fun shareTweet(tweet: Tweet) {
        SocialUtils.Builder(this)
                .setTitle(getString(R.string.share_tweet))
                .setSubject(getString(R.string.share_subject_format, tweet.user.name, tweet.user.screenName))
                .setContent(getString(R.string.share_content_format, tweet.user.screenName, tweet.id.toString()))
                .setFilter("com.twitter.android")
                .share()
    }

    override fun showOauthWeb(url: String) {
        mWebView.visibility = View.VISIBLE

        // The client is built once with the callback URL resource; later calls just load the new
        // URL into the visible WebView.
        if (mWebClient == null) {
            mWebClient = TwitterWebClient(getString(R.string.twitter_callback_url), this)
            mWebView.webViewClient = mWebClient!!
        }

        mWebView.loadUrl(url)
    }

    override fun showOauthError(errMsg: String) {
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show()
    }

    override fun onRetweet(tweet: Tweet) {
        mDelegate.onRetweet(tweet)
    }

    override fun onFavorite(tweet: Tweet) {
        mDelegate.onFavorite(tweet)
    }

    override fun onShare(tweet: Tweet) {
        mDelegate.onShare(tweet)
    }

    override fun onViewStory(story: Story) {
        mDelegate.onViewDetail(story)
    }

    override fun onExpandUrl(tweet: Tweet) {
        mDelegate.onExpandUrl(tweet)
    }

    /**
     * Only the verifier is passed on; the token read from the callback URL is not used here.
     */
    override fun onOauthResult(oauthToken: String?, oauthVerifier: String?) {
        mWebView.visibility = View.GONE
        mDelegate.onOauthResponse(oauthVerifier)
    }

    override fun onRefresh() {
        mDelegate.onRefresh()
    }

    private fun authenticate() {
        // With the Twitter app installed, the SDK button handles login; otherwise the key and
        // secret are read from string resources, defaulting to empty, and the delegate starts the
        // web flow with the callback URL.
        if (AppUtils.packageExists(this, "com.twitter.android")) {
            mLoginButton.performClick()
        } else {
            val consumerKey = CommonUtils.getStringResourceValue(this, "com.twitter.sdk.android.CONSUMER_KEY", "")
            val consumerSecret = CommonUtils.getStringResourceValue(this, "com.twitter.sdk.android.CONSUMER_SECRET", "")
            mDelegate.onAuthenticate(consumerKey, consumerSecret, getString(R.string.twitter_callback_url))
        }
    }
}
