/*
 * Binds story feed items to a RecyclerView, choosing the layout and holder from each item's own
 * type value. The init block registers types 3 and 2 with the ads holder and type 0 with
 * NewsHolder. NewsHolder's extra constructor arguments are supplied in order through the parameter
 * calls. NewsHolder fills a thumbnail, title and league label from the item's story, and sends
 * taps back through OnNewsActionCallback, keeping the share menu apart from every other tap.
 */
package au.com.raltalin.sports.modules.news.platform

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.base.AdsHolder
import au.com.raltalin.sports.modules.common.models.FeedItem
import au.com.raltalin.sports.modules.common.models.getDrupalThumbnail
import au.com.raltalin.sports.modules.common.models.getLeague
import au.com.raltalin.sports.modules.common.models.getThumbnail
import au.com.raltalin.sports.utils.ViewUtils

/**
 * slBaseUrl is used only to resolve thumbnail URLs in NewsHolder; callback may be null, and then
 * taps do nothing.
 */
class NewsAdapter(slBaseUrl: String, callback: OnNewsActionCallback?)
    : RecyclerUtils.Adapter<FeedItem<Story>>() {

    init {
        // Both ad view types share the ads layout
        addHolderType(3,
                R.layout.viewholder_ads,
                AdsHolder::class.java)

        addHolderType(2,
                R.layout.viewholder_ads,
                AdsHolder::class.java)

        // The two parameter calls follow NewsHolder's constructor after itemView: first a String,
        // then the callback.
        addHolderType(0,
                R.layout.viewholder_feed,
                NewsHolder::class.java)
                .parameter(String::class.java, slBaseUrl)
                .parameter(OnNewsActionCallback::class.java, callback)
    }

    override fun getViewType(entity: FeedItem<Story>): Int {
        // The holder is picked straight from FeedItem.type, so an item's type has to be one of the
        // values registered in init.
        return entity.type
    }

    interface OnNewsActionCallback {
        fun onNewsClick(item: FeedItem<Story>?)

        fun onShareClick(item: FeedItem<Story>?)
    }

    class NewsHolder(itemView: View,
                     private val mSlBaseUrl: String,
                     private val mCallback: OnNewsActionCallback?)
        : RecyclerUtils.ViewHolder<FeedItem<Story>>(itemView),
            View.OnClickListener {

        private val mThumbnail: ImageView
        private val mTitleView: TextView
        private val mLabelView: TextView

        init {
            mThumbnail = itemView.findViewById(R.id.video_thumbnail)
            mTitleView = itemView.findViewById(R.id.title_view)
            mLabelView = itemView.findViewById(R.id.label_view)

            // Play button is not needed for the news module
            itemView.findViewById<View?>(R.id.play_icon)?.run {
                visibility = View.GONE
            }

            // The whole row reports to onClick, and the share menu below registers the same
            // listener, so onClick tells them apart by view id.
            itemView.setOnClickListener(this)


            // The share menu may be absent from the layout
            itemView.findViewById<View?>(R.id.share_action_menu)?.run {
                setOnClickListener(this@NewsHolder)
            }
        }

        override fun setData(context: Context, data: FeedItem<Story>) {
            super.setData(context, data)
            data?.run {
                feed?.let { story ->

                    val thumbnailUrl = story.getDrupalThumbnail(mSlBaseUrl, true)
                            ?: story.getThumbnail(mSlBaseUrl)
                    ViewUtils.loadImage(context,
                            thumbnailUrl,
                            R.color.transparent,
                            mThumbnail)

                    // Set the title of the article
                    mTitleView.text = story.name

                    // Set the league of the article
                    if (story.getLeague().isNullOrBlank()) {
                        mLabelView.setText(R.string.label_football)
                    } else {
                        mLabelView.text = story.getLeague()
                    }

                }
            }
        }

        override fun onClick(view: View?) {
            view?.run {
                // Any view other than the share menu, including the row itself, counts as opening
                // the story; the holder's current data is passed either way.
                if (id != R.id.share_action_menu) {
                    mCallback?.onNewsClick(data)
                } else {
                    mCallback?.onShareClick(data)
                }
            }
        }
    }
}
