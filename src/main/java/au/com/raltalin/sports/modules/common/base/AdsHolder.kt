/*
 * Recycler view holder that hosts one PublisherAdView inside the ad_container frame; the ad view
 * is created once, in init. setData takes the ad unit tag from the feed item's extra and assigns
 * it, with sizes, only the first time. It then requests an ad. The listener collapses the row when
 * loading fails and shows it again once an ad loads.
 */
package au.com.raltalin.sports.modules.common.base

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.modules.common.models.FeedItem

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdView

import timber.log.Timber

class AdsHolder(itemView: View) : RecyclerUtils.ViewHolder<FeedItem<VideoFeed>>(itemView) {

    private var mAdsView: PublisherAdView? = null

    private val mAdsContainer: FrameLayout = itemView.findViewById(R.id.ad_container)

    init {
        val adsView = PublisherAdView(itemView.context)
        adsView.id = R.id.ad_view
        mAdsContainer.addView(adsView)
        adsView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(position: Int) {
                super.onAdFailedToLoad(position)
                setVisible(false)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                setVisible(true)
            }
        }
        mAdsView = adsView
    }

    override fun setData(context: Context, data: FeedItem<VideoFeed>) {
        super.setData(context, data)
        (data?.extra as? String)?.run adUnitTag@{
            mAdsView?.run {
                val aduUnitIdIsNull = adUnitId == null
                (if (aduUnitIdIsNull) this else null)?.run {
                    // View type 2 accepts a medium rectangle or 320x250, and type 3 a banner; any
                    // other type leaves the sizes unset.
                    when (itemViewType) {
                        2 -> setAdSizes(AdSize.MEDIUM_RECTANGLE, AdSize(320, 250))
                        3 -> setAdSizes(AdSize.BANNER)
                    }
                    adUnitId = this@adUnitTag
                    // Errors thrown while requesting the ad are logged and swallowed, so binding
                    // continues.
                    try {
                        AdsUtils.loadAdRequest(this)
                    } catch (exception: Exception) {
                        Timber.e(exception)
                    }
                }
            }
        }
    }

    private fun setVisible(visible: Boolean) {
        (itemView.layoutParams as RecyclerView.LayoutParams?)?.apply {
            // Zero height plus GONE removes the row's space in the list; the params are assigned
            // back so the new height takes effect.
            this.height = if (visible) RecyclerView.LayoutParams.WRAP_CONTENT else 0
            itemView.layoutParams = this
        }
        itemView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
