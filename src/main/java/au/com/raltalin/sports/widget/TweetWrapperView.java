/*
 * Layout that inflates its own frame with a retweet banner and adds a compact tweet view to it on
 * the first setTweet call, then reuses that view. For a retweet it shows the banner naming the
 * retweeting user and displays the original tweet; otherwise it hides the banner. updateInfo
 * rewrites the shown tweet's text and media visibility, so it has an effect only after setTweet.
 */
package au.com.raltalin.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.raltalin.sports.R;
import au.com.raltalin.sports.utils.SocialUtils;

import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.CompactTweetView;

/**
 * Custom TwitterView. Adds 'friendlier' messages when the user has retweeted a tweet.
 *
 */
public class TweetWrapperView extends LinearLayout {

    private CompactTweetView mTweetView;
    private TextView mRetweetedStatus;
    private View mRetweetedStatusContainer;

    public TweetWrapperView(Context context) {
        super(context, null);
        initialise(context);
    }

    public TweetWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise(context);
    }

    public TweetWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialise(context);
    }

    private void initialise(Context context) {
        //Add our own views
        LayoutInflater.from(context).inflate(R.layout.layer_twitter_wrapper, this);

        //Grab the retweeted status views
        mRetweetedStatusContainer = findViewById(R.id.tw_retweeted_status_container);
        mRetweetedStatus = findViewById(R.id.tw_retweeted_status);

    }

    public void setTweet(Tweet tweet) {

        // The tweet view is created once, from the first tweet, and only updated on later calls,
        // so the wrapper keeps a single tweet child.
        if (mTweetView == null) {
            //Add the 'cute' twitter view
            mTweetView = addTwitterView(tweet);
            mTweetView.setTweetActionsEnabled(false);
        }

        if (tweet.retweetedStatus != null) {
            mRetweetedStatus.setText(getResources().getString(R.string.tw_retweeted, tweet.user.name));
            mRetweetedStatusContainer.setVisibility(VISIBLE);

            mTweetView.setTweet(tweet.retweetedStatus);

        } else {
            mRetweetedStatusContainer.setVisibility(GONE);
            mTweetView.setTweet(tweet);
        }
    }

    protected CompactTweetView addTwitterView(Tweet tweet) {
        ViewGroup container = findViewById(R.id.container);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final CompactTweetView tweetView = new CompactTweetView(getContext(), tweet);
        tweetView.setLayoutParams(params);

        // Index 1 puts the tweet view second in the container, so the container must already hold
        // at least one child or addView throws.
        int pos = 1;
        container.addView(tweetView, pos);

        return tweetView;
    }

    /**
     * Strips out the embedded URL from the text
     */
    public void updateInfo(boolean showMedia) {

        // Reads the tweet back from the view, which for a retweet is the original tweet rather
        // than the one passed to setTweet.
        final Tweet tweet = mTweetView != null ? mTweetView.getTweet() : null;

        if (tweet != null) {
            TextView tweetText = mTweetView.findViewById(R.id.tw__tweet_text);

            // adjust the tweet text to strip out the url
            int urlStart = tweet.text.indexOf("http");
            // Text is cut before the first "http" only when it starts after index 0, so a tweet
            // that opens with a link keeps its full text. For example "Goal! http..." becomes
            // "Goal! ".
            String txt = urlStart > 0 ? tweet.text.substring(0, urlStart) : tweet.text;
            tweetText.setText(txt);

            SocialUtils.addTwitterLinks(tweetText);

            //Hide the media container unless media is shown and the tweet has some
            boolean hasMedia = showMedia && tweet.entities.media != null && !tweet.entities.media.isEmpty();
            mTweetView.findViewById(R.id.tw__aspect_ratio_media_container).setVisibility(hasMedia ? VISIBLE : GONE);
        }
    }
}
