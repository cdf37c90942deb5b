/*
 * Builds the video feed list from FeedItem entries, whose type picks the row layout: video rows,
 * two ad types that share one layout and holder, and a live match banner. setBanner rebuilds the
 * entity list so that at most one banner sits first, keeping the other rows in their order. Video
 * and banner rows report clicks to the OnVideoActionCallback given at construction; ad rows get no
 * callback.
 */
package au.com.raltalin.sports.modules.videos.platform

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.banner.Banner
import au.com.raltalin.sports.extension.getGenre
import au.com.raltalin.sports.modules.common.base.AdsHolder
import au.com.raltalin.sports.modules.common.models.FeedItem
import au.com.raltalin.sports.modules.common.models.TYPE_ADS_BANNER
import au.com.raltalin.sports.modules.common.models.TYPE_ADS_CARD
import au.com.raltalin.sports.modules.common.models.TYPE_TX_BANNER
import au.com.raltalin.sports.modules.common.models.TYPE_VIDEO
import au.com.raltalin.sports.utils.ViewUtils

/**
 * Video rows with ad rows between them, and the live match banner on top while one is set.
 */
class VideosAdapter(callback: OnVideoActionCallback?) : RecyclerUtils.Adapter<FeedItem<VideoFeed>>() {

    init {
        addHolderType(TYPE_VIDEO, R.layout.viewholder_feed, VideoHolder::class.java)
            .parameter(OnVideoActionCallback::class.java, callback)
        // Card and banner ads differ only in their type value; both use the ads layout and
        // AdsHolder.
        addHolderType(TYPE_ADS_CARD, R.layout.viewholder_ads, AdsHolder::class.java)
        addHolderType(TYPE_ADS_BANNER, R.layout.viewholder_ads, AdsHolder::class.java)
        addHolderType(TYPE_TX_BANNER, R.layout.viewholder_tx_banner, BannerHolder::class.java)
            .parameter(OnVideoActionCallback::class.java, callback)
    }

    /**
     * The item's own type selects its holder, so each item shows with the holder registered for
     * its type.
     */
    override fun getViewType(entity: FeedItem<VideoFeed>): Int = entity.type

    /**
     * Puts the banner first, in place of any earlier one; null removes it.
     */
    fun setBanner(banner: Banner?) {
        // All current banner rows are dropped first, so repeated calls never stack banners.
        val items = entities.filter { it.type != TYPE_TX_BANNER }
        // For example, rows [video, ad] with a banner give [banner, video, ad], and a null banner
        // gives [video, ad]. The banner item has a null feed and carries the Banner as its extra.
        addEntities(banner?.let { listOf(FeedItem<VideoFeed>(TYPE_TX_BANNER, null, it)) + items } ?: items)
    }

    interface OnVideoActionCallback {
        fun onItemClick(item: FeedItem<VideoFeed>?)

        fun onShareClick(item: FeedItem<VideoFeed>?)
    }

    private class VideoHolder(itemView: View, private val mCallback: OnVideoActionCallback?) :
        RecyclerUtils.ViewHolder<FeedItem<VideoFeed>>(itemView) {
        private val mThumbnail: ImageView = itemView.findViewById(R.id.video_thumbnail)
        private val mTitleView: TextView = itemView.findViewById(R.id.title_view)
        private val mLabelView: TextView = itemView.findViewById(R.id.label_view)

        init {
            // The callback receives data as it is at click time, which is null before any data is
            // set.
            itemView.setOnClickListener { mCallback?.onItemClick(data) }
            // The share action is optional in the layout; without it, no share callback is wired.
            itemView.findViewById<View?>(R.id.share_action_menu)?.setOnClickListener { mCallback?.onShareClick(data) }
        }

        override fun setData(context: Context, data: FeedItem<VideoFeed>) {
            super.setData(context, data)
            // An item without a feed leaves the thumbnail, title and label as they were.
            data.feed?.let { video ->
                ViewUtils.loadImage(context, video.thumbnailUrl, R.color.transparent, mThumbnail)
                mTitleView.text = video.name
                // The genre, else the same label the news rows fall back to.
                mLabelView.text = video.getGenre().ifBlank { context.getString(R.string.label_football) }
            }
        }
    }

    private class BannerHolder(itemView: View, private val mCallback: OnVideoActionCallback?) :
        RecyclerUtils.ViewHolder<FeedItem<VideoFeed>>(itemView) {
        init {
            // A banner click reaches onItemClick with the banner item, whose feed is null.
            itemView.setOnClickListener { mCallback?.onItemClick(data) }
        }

        override fun setData(context: Context, data: FeedItem<VideoFeed>) {
            super.setData(context, data)
            (data.extra as? Banner)?.let {
                itemView.findViewById<TextView>(R.id.banner_title_view).text = it.matchTitle
                // A missing score is shown as "-". For example, a match with no scores yet fills
                // banner_score with the home name, "-", "-" and the away name.
                itemView.findViewById<TextView>(R.id.banner_score_view).text = context.getString(R.string.banner_score,
                    it.homeTeamName, it.homeTeamScore ?: "-", it.awayTeamScore ?: "-", it.awayTeamName)
                itemView.findViewById<TextView>(R.id.banner_minute_view).text = it.elapseMinutes
            }
        }
    }
}
