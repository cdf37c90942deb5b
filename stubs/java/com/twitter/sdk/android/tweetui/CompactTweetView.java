// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.twitter.sdk.android.core.models.Tweet;

/**
 * Shows a tweet: the author's name and screen name, the text (id tw__tweet_text) and the first
 * media image (in id tw__aspect_ratio_media_container). The ids are the app's resources.
 */
public class CompactTweetView extends LinearLayout {
    private final TextView mAuthorView;
    private final TextView mTextView;
    private final ImageView mMediaView;
    private Tweet mTweet;

    public CompactTweetView(Context context, Tweet tweet) {
        super(context);
        setOrientation(VERTICAL);
        mAuthorView = new TextView(context);
        mAuthorView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(mAuthorView);
        mTextView = new TextView(context);
        mTextView.setId(getId(context, "tw__tweet_text"));
        addView(mTextView);
        FrameLayout mediaContainer = new FrameLayout(context);
        mediaContainer.setId(getId(context, "tw__aspect_ratio_media_container"));
        mMediaView = new ImageView(context);
        mMediaView.setAdjustViewBounds(true);
        mediaContainer.addView(mMediaView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mediaContainer);
        setTweet(tweet);
    }

    private static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public Tweet getTweet() {
        return mTweet;
    }

    public void setTweet(Tweet tweet) {
        mTweet = tweet;
        if (tweet == null) {
            return;
        }
        mAuthorView.setText(tweet.user == null ? "" : tweet.user.name + " @" + tweet.user.screenName);
        mTextView.setText(tweet.text);
        boolean hasMedia = tweet.entities != null && tweet.entities.media != null && !tweet.entities.media.isEmpty();
        if (hasMedia) {
            Glide.with(getContext()).load(tweet.entities.media.get(0).mediaUrlHttps).into(mMediaView);
        } else {
            mMediaView.setImageDrawable(null);
        }
    }

    /** This stand-in draws no action bar of its own, so there is nothing to switch. */
    public void setTweetActionsEnabled(boolean enabled) {
    }
}
