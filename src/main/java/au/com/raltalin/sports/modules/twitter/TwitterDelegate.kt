/*
 * Connects the Twitter screen to its view model: user actions either open a view prompt or start a
 * view-model request, and the LiveData results are observed with this delegate as lifecycle owner.
 * mTweetItems is the shared list behind the screen. A full load replaces it and paging appends to
 * it, while retweet, favorite and story results find an item by tweet id and push the changed item
 * back to the view. Sign-in goes onAuthenticate, then onOauthResponse, and a non-null session runs
 * onSessionUpdate, which reloads the tweets.
 */
package au.com.raltalin.sports.modules.twitter

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.Observer

import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.TweetItem
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.modules.common.models.getThumbnail
import au.com.raltalin.sports.modules.common.mvvm.Delegate

import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.models.Tweet

class TwitterDelegate(
    view: TwitterView?,
    viewModel: TwitterViewModel,
    analytics: Analytics
) : Delegate<TwitterView, TwitterViewModel>(view, viewModel, analytics) {

    /**
     * Items shown on screen, in display order; an update whose tweet id is not in this list is
     * dropped without a view call.
     */
    private val mTweetItems: ArrayList<TweetItem> by lazy { arrayListOf<TweetItem>() }

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        // Tweets load once on creation, while the page view is tracked on every resume.
        loadTweets()
    }

    override fun onResume() {
        super.onResume()
        mAnalytics.trackPage("social:twitter", metadata("social:twitter", "social"))
    }

    fun onRefresh() {
        loadTweets()
    }

    fun onMoreRequest() {
        // No page request starts while the view model reports one in progress, so the spinner and
        // observer are not stacked.
        if (!viewModel.requesting) {
            view?.showSpinner()
            viewModel.getNextPage().observe(this, getMoreObserver())
        }
    }

    fun onSessionUpdate() {
        viewModel.onSessionUpdate()
        onRefresh()
    }

    fun onRetweet(tweet: Tweet) {
        // Signed-out users go to login; signed-in users get the undo prompt when the tweet is
        // already retweeted and the retweet prompt otherwise.
        when (viewModel.authenticated) {
            true -> {
                when (tweet.retweeted) {
                    true -> {
                        view?.showUnretweetOptions(tweet)
                    }
                    false -> {
                        view?.showRetweetOptions(tweet)
                    }
                }
            }
            false -> view?.showLogin(tweet)
        }
    }

    fun onRetweet(tweet: Tweet, withComment: Boolean) {
        when (withComment) {
            true -> {
                // the last word of the tweet text is passed on as the url
                val content =
                    tweet.text.subSequence(tweet.text.lastIndexOf(" ") + 1, tweet.text.length)
                // A null user still produces the prefix "@ ".
                view?.postTweet("@${tweet.user?.screenName ?: ""} ", content as String)
            }
            false -> {
                viewModel.retweet(tweet).observe(this, getUpdateObserver())
            }
        }
    }

    fun onUnretweet(tweet: Tweet) {
        viewModel.retweet(tweet).observe(this, getUpdateObserver())
    }

    fun onFavorite(tweet: Tweet) {
        when (viewModel.authenticated) {
            true -> {
                viewModel.favorite(tweet).observe(this, getUpdateObserver())
            }
            false -> view?.showLogin(tweet)
        }
    }

    /**
     * The stored tweet is replaced so later lookups see the new retweet or favorite state; a null
     * result is ignored.
     */
    private fun updateTweet(tweet: Tweet?) {
        tweet?.run {
            mTweetItems.find { it.tweet.id == this.id }?.run {
                this.tweet = tweet
                view?.updateTweet(this)
            }
        }
    }

    fun onShare(tweet: Tweet) {
        view?.shareTweet(tweet)
    }

    fun onExpandUrl(tweet: Tweet) {
        // One story request per URL entity, each updating the same item, so with several URLs the
        // last story to arrive stays.
        tweet.entities.urls.forEach { urlEntity ->
            viewModel.loadStory(urlEntity.expandedUrl).observe(this, getStoryObserver(tweet))
        }
    }

    fun onViewDetail(story: Story?) {
        story?.run {
            // The Articles module gets both the slug and the whole story, which is cast to
            // Parcelable.
            val arguments = getArguments(Module.Articles)
                .with("extra_slug", this.slug)
                .with("extra_story", this as Parcelable)
            view?.showStory(arguments)
        }
    }

    fun onAuthenticate(consumerKey: String, consumerSecret: String, callbackUrl: String) {
        viewModel.loadOauthUrl(consumerKey, consumerSecret, callbackUrl)
            .observe(this, getAuthObserver())
    }

    fun onOauthResponse(oauthVerifier: String?) {
        viewModel.loadSession(oauthVerifier).observe(this, getSessionObserver())
    }

    private fun loadTweets() {
        view?.showSpinner()
        // Each call adds a new observer to the LiveData returned by loadTweets.
        viewModel.loadTweets().observe(this, getTweetsObserver())
    }

    private fun getSessionObserver(): Observer<TwitterSession?> {
        return Observer<TwitterSession?> {
            when (it) {
                // A null session is treated as a failed authorization.
                null -> {
                    view?.showOauthError("Authorize failed.")
                }
                else -> onSessionUpdate()
            }
        }
    }

    private fun getAuthObserver(): Observer<String> {
        return Observer<String> {
            when (it) {
                null -> return@Observer
                else -> view?.showOauthWeb(it)
            }
        }
    }

    private fun getTweetsObserver(): Observer<List<Tweet>?> {
        return Observer<List<Tweet>?> { tweets ->
            view?.hideSpinner()
            tweets?.run {
                // A successful load replaces the whole list; a null result only hides the spinner
                // and keeps the current items.
                mTweetItems.clear()
                mTweetItems.addAll(this.map { TweetItem(it) })
                view?.showTweets(mTweetItems)
            }
        }
    }

    private fun getMoreObserver(): Observer<List<Tweet>?> {
        return Observer<List<Tweet>?> { tweets ->
            view?.hideSpinner()
            tweets?.run {
                // Only the new page's items go to showMore, while the list keeps them all for
                // later id lookups.
                val items = tweets.map { TweetItem(it) }
                mTweetItems.addAll(items)
                view?.showMore(items)
            }
        }
    }

    private fun getUpdateObserver(): Observer<Tweet?> {
        return Observer<Tweet?> { updateTweet(it) }
    }

    private fun getStoryObserver(tweet: Tweet): Observer<Pair<Story?, Throwable?>> {
        return Observer<Pair<Story?, Throwable?>> {
            // A failed load (null story, error in second) changes nothing.
            it?.first?.let { story ->
                mTweetItems.find { item -> item.tweet.id == tweet.id }?.run {
                    this.story = story
                    // An empty string is stored when the story has no thumbnail.
                    this.imageUrl = story.getThumbnail(viewModel.slBaseUrl, true) ?: ""
                    view?.updateTweet(this)
                }
            }
        }
    }
}
