/*
 * Shows TweetItem entries as compact tweet cards with retweet and favourite counts, coloured by
 * the user's own state, plus an optional linked story panel. The adapter registers the holder
 * layout with the callback and listener as parameters that match the holder's constructor types.
 * The two updateTweet overloads find a row by tweet id and refresh it. Holders send taps on the
 * retweet, favourite and share areas to the callback. They ask the listener to expand the URL of
 * any item without a story, or to open the story when its panel is tapped.
 */
package au.com.raltalin.sports.modules.twitter.platform

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.models.TweetItem
import au.com.raltalin.sports.utils.ViewUtils
import au.com.raltalin.sports.widget.TweetWrapperView

import com.twitter.sdk.android.core.models.Tweet
import com.twitter.sdk.android.tweetui.ToggleImageButton

class TweetsAdapter(
        callback: TweetHolder.OnTweetActionCallback,
        listener: OnTweetActionListener
) : RecyclerUtils.Adapter<TweetItem>() {

    init {
        addHolderType(R.layout.viewholder_tweet, TweetHolder::class.java)
                .parameter(TweetHolder.OnTweetActionCallback::class.java, callback)
                .parameter(OnTweetActionListener::class.java, listener)
    }

    /**
     * Replaces the first entry with a matching tweet id and refreshes only that row. It returns on
     * the first match, so later entries with the same id are left alone. With no match, nothing
     * changes.
     */
    fun updateTweet(item: TweetItem) {
        entities.forEachIndexed { index, _item ->
            if (_item.tweet.id == item.tweet.id) {
                entities[index] = item
                notifyItemChanged(index)
                return
            }
        }
    }


    /**
     * Keeps the stored item and only redraws the matching row, so the row shows whatever that
     * entry already holds.
     */
    fun updateTweet(tweet: Tweet) {
        entities.forEachIndexed { index, _item ->
            if (_item.tweet.id == tweet.id) {
                notifyItemChanged(index)
                return
            }
        }
    }

    interface OnTweetActionListener {
        fun onViewStory(story: Story)
        fun onExpandUrl(tweet: Tweet)
    }


    /**
     * Either collaborator may be null; every use is a safe call, so a missing one simply drops
     * that action.
     */
    class TweetHolder(
            itemView: View,
            private val mCallback: OnTweetActionCallback?,
            private val mListener: OnTweetActionListener?
    ) : RecyclerUtils.ViewHolder<TweetItem>(itemView), View.OnClickListener {

        private val mCompactView: TweetWrapperView? = itemView.findViewById(R.id.compactTweetView)
        private val mStoryImage: ImageView? = mCompactView?.findViewById(R.id.image)
        private val mArticleText: TextView? = mCompactView?.findViewById(R.id.article_name)
        private val mStoryLayout: View? = mCompactView?.findViewById(R.id.article_with_image)
        private val mRetweetText: TextView? = mCompactView?.findViewById(R.id.retweet_count_view)
        private val mRetweetIcon: ImageView? = mCompactView?.findViewById(R.id.retweet_image_view)
        private val mFavoriteText: TextView? = mCompactView?.findViewById(R.id.favorite_count_view)
        private val mFavoriteToggle: ToggleImageButton? = mCompactView?.findViewById(R.id.favorite_toggle_view)

        /**
         * Listeners are attached once per holder. onClick reads the currently bound data, so a
         * recycled holder needs no new listeners.
         */
        init {
            intArrayOf(R.id.retweet_layout, R.id.favorite_layout, R.id.share_layout)
                    .forEach { mCompactView?.findViewById<View>(it)?.setOnClickListener(this) }
        }

        override fun setData(context: Context, data: TweetItem) {
            data ?: return
            val tweet = data.tweet

            mCompactView?.setTweet(tweet)

            // Move actions view
            (mCompactView?.getChildAt(0) as LinearLayout?)?.let { layout ->
                (layout.getChildAt(2))?.let {
                    // The view must be removed from its old parent before addView, because Android
                    // rejects adding a view that still has a parent.
                    layout.removeView(it)
                    mCompactView?.addView(it)
                }
            }

            mRetweetText?.text = tweet.retweetCount.toString()
            // The colour is green when the user has retweeted and grey otherwise. MULTIPLY tints
            // the icon with that colour.
            val colour = ContextCompat.getColor(context,
                    if (tweet.retweeted) R.color.tweet_green else R.color.tweet_grey)
            mRetweetText?.setTextColor(colour)
            mRetweetIcon?.setColorFilter(colour, PorterDuff.Mode.MULTIPLY)

            // The toggle and the red or grey text both follow tweet.favorited, so a rebind undoes
            // any local toggle from onClick.
            mFavoriteToggle?.setToggledOn(tweet.favorited)

            val colourFavorite = ContextCompat.getColor(context,
                    if (tweet.favorited) R.color.tweet_red else R.color.tweet_grey)
            mFavoriteText?.setTextColor(colourFavorite)

            mFavoriteText?.text = tweet.favoriteCount.toInt().toString()

            val story = data.story
            mCompactView?.updateInfo(story == null)

            if (story == null) {

                mStoryLayout?.visibility = View.GONE
                // This runs on every bind of a story-less item, including rebinds after scrolling.
                mListener?.onExpandUrl(tweet)

            } else {
                mStoryLayout?.visibility = View.VISIBLE
                // A null or blank image URL skips loading entirely.
                data.imageUrl.let {
                    if (!it.isNullOrBlank())
                        ViewUtils.loadImage(context, it, mStoryImage)
                }
                mArticleText?.text = story.name
                // This replaces the listener from any earlier bind, so a tap opens this item's
                // story.
                mStoryLayout?.setOnClickListener {
                    mListener?.onViewStory(story)
                }
            }
        }

        override fun onClick(v: View) {
            // Taps before any data has been bound are ignored.
            val item = data ?: return

            when (v.id) {
                R.id.retweet_layout -> {
                    mCallback?.onRetweet(item.tweet)
                }
                R.id.favorite_layout -> {
                    // The toggle flips right away for visual feedback before the callback runs.
                    mFavoriteToggle?.toggle()
                    mCallback?.onFavorite(item.tweet)
                }
                R.id.share_layout -> {
                    mCallback?.onShare(item.tweet)
                }
            }
        }

        interface OnTweetActionCallback {
            fun onRetweet(tweet: Tweet)
            fun onFavorite(tweet: Tweet)
            fun onShare(tweet: Tweet)
        }
    }
}
