/*
 * Declares the screen operations TwitterDelegate calls: spinner control, showing or updating
 * TweetItem lists, retweet and login prompts, composing or sharing tweets, opening a story, and
 * the OAuth web page or its error.
 */
package au.com.raltalin.sports.modules.twitter

import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.modules.common.models.TweetItem
import au.com.raltalin.sports.modules.common.mvvm.View

import com.twitter.sdk.android.core.models.Tweet

interface TwitterView : View {

    fun showSpinner()

    fun hideSpinner()

    fun showLogin(tweet: Tweet)

    fun showTweets(tweets: List<TweetItem>)

    fun showMore(tweets: List<TweetItem>)

    fun updateTweet(tweet: TweetItem)

    fun showRetweetOptions(tweet: Tweet)

    fun showUnretweetOptions(tweet: Tweet)

    /**
     * Receives the mention prefix as content and the tweet's last word as url.
     */
    fun postTweet(content: String, url: String)

    fun shareTweet(tweet: Tweet)

    fun showStory(arguments: Arguments)

    fun showOauthWeb(url: String)

    fun showOauthError(errMsg: String)
}
