/*
 * Shows VideoFeed entities as either upcoming-feed rows or a subscribe prompt ("nag"), chosen by
 * the entity's type. FeedHolder hands binding to FeedWrapper. SubscribeHolder receives the
 * adapter's OnSubscribeCallback as a holder parameter and wires its dismiss and subscribe buttons
 * to it. The host places or replaces the nag with addNag and takes it out by position with
 * removeNag. When a bound nag's id reads as true, a success animation plays and then runs the same
 * fade as the dismiss button, which ends in onDismiss.
 */
package au.com.raltalin.sports.modules.live.platform

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.sdk.extension.doOnPreDraw
import au.com.raltalin.mobile.sdk.utils.Animators
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.utils.HtmlCompat

class FeedsAdapter(callback: OnSubscribeCallback?) : RecyclerUtils.Adapter<VideoFeed>() {
  /**
   * The view type values are 0x100 for feeds and 0x101 for the nag.
   */
  private val kTypeFeed = 0x100
  @Suppress("PrivatePropertyName")
  private val kTypeNag = kTypeFeed + 0x1

  init {
    addHolderType(kTypeFeed, R.layout.viewholder_upcoming, FeedHolder::class.java)
    addHolderType(
      kTypeNag,
      R.layout.viewholder_subscribe,
      SubscribeHolder::class.java
    ).parameter(OnSubscribeCallback::class.java, callback)
  }

  override fun getViewType(entity: VideoFeed): Int {
    // The comparison is case-sensitive, and a null type falls to the feed row.
    return if ("NAG".equals(entity.type)) kTypeNag else kTypeFeed
  }

  /**
   * When no entity shares the nag's type, index must lie in 0..size or add throws
   * IndexOutOfBoundsException. A null feed does nothing.
   */
  fun addNag(feed: VideoFeed?, index: Int) {
    feed?.also {
      // If any entity already has this nag's type, that entity is replaced instead of a new
      // one being inserted.
      val existing = entities.indexOfFirst { f -> it.type == f.type }
      if (existing >= 0) {
        entities[existing] = it
        notifyItemChanged(existing)
      } else {
        entities.add(index, it)
        notifyItemInserted(index)
      }
    }
  }

  /**
   * No bounds check is made, so the caller must pass the nag's current position.
   */
  fun removeNag(index: Int) {
    entities.removeAt(index)
    notifyItemRemoved(index)
  }

  interface OnSubscribeCallback {
    fun onDismiss()

    fun onSubscribe()
  }

  private class FeedHolder(itemView: View) : RecyclerUtils.ViewHolder<VideoFeed>(itemView) {
    /**
     * Lazy creation means the view lookups happen on the first bind rather than when the holder is
     * created.
     */
    private val mWrapper by lazy { FeedWrapper(itemView) }

    override fun setData(context: Context, data: VideoFeed) {
      super.setData(context, data)
      mWrapper.setFeed(context, data)
    }
  }

  private class SubscribeHolder(
    itemView: View,
    private val mCallback: OnSubscribeCallback?
  ) : RecyclerUtils.ViewHolder<VideoFeed>(itemView) {

    init {
      val token = itemView.findViewById<TextView>(R.id.subscribe_terms_n_policy_view)
      // The terms string is rendered as HTML, and LinkMovementMethod makes its links tappable in
      // the text view.
      HtmlCompat.setHtml(token, token.context.getString(R.string.subscribe_terms_n_policy))
      token.movementMethod = LinkMovementMethod.getInstance()
      token.setLinkTextColor(ContextCompat.getColor(token.context, R.color.text_color_light))

      // Dismissing only fades the row and calls onDismiss; the adapter itself does not remove the
      // entity here.
      itemView.findViewById<View>(R.id.dismiss_button).setOnClickListener { animateDismissal() }

      itemView.findViewById<View>(R.id.subscribe_button)?.let {
        it.setOnClickListener { button ->
          mCallback?.onSubscribe()
          // The button stays hidden with the spinner showing until the next bind restores or
          // replaces them.
          button.visibility = View.INVISIBLE
          itemView.findViewById<View>(R.id.subscribe_spinner)?.visibility = View.VISIBLE
        }
      }
    }

    /**
     * The init block only captures a click listener, so this lazy value is first read after
     * construction, when a fade actually runs.
     */
    private val mInterpolator by lazy { AccelerateDecelerateInterpolator() }

    override fun setData(context: Context, data: VideoFeed) {
      super.setData(context, data)
      // The id is read as a boolean text value. For example, "true" in any letter case gives the
      // success state, while "1" or null gives the normal prompt.
      if (data?.id?.toBoolean() == true) {
        setVisible(R.id.subscribe_spinner, false)
        setVisible(R.id.subscribe_button, false)
        setVisible(R.id.success_indicator, true)
        setVisible(R.id.success_indicator_mask, true)?.apply {
          // doOnPreDraw waits for measurement so measuredWidth is real. For example, a 300 px wide
          // mask with a 16 px margin slides 284 px right while shrinking horizontally to nothing.
          doOnPreDraw {
            val duration = context.resources.getInteger(android.R.integer.config_longAnimTime)
              .toLong()
            val translation =
              measuredWidth - context.resources.getDimensionPixelOffset(R.dimen.margin_medium)
            Animators.Builder(this)
              .duration(duration)
              .ofFloat(View.SCALE_X, 1, 0)
              .ofFloat(View.TRANSLATION_X, 0, translation)
              .endAction {
                // The mask is hidden after the long animation, and then the dismissal fade starts,
                // so success shows for the long duration plus twice the medium one.
                this.visibility = View.INVISIBLE
                animateDismissal()
              }
              .build().start()
          }
        }
      } else {
        // This branch resets every success view, because a holder can be rebound after showing the
        // success state.
        setVisible(R.id.subscribe_button, true)
        setVisible(R.id.subscribe_spinner, false)
        setVisible(R.id.success_indicator, false)
        setVisible(R.id.success_indicator_mask, false)
      }
    }

    private fun setVisible(viewId: Int, visible: Boolean): View? {
      val v = itemView.findViewById<View>(viewId)
      // The view is returned for chaining and is null when the id is absent.
      v?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
      return v
    }

    fun animateDismissal() {
      // The fade lasts twice the platform's medium animation time.
      val duration = itemView.resources.getInteger(android.R.integer.config_mediumAnimTime)
        .toLong() * 2
      Animators.Builder(itemView)
        .duration(duration)
        .ofFloat(View.ALPHA, 1, 0)
        .interpolator(mInterpolator)
        .endAction {
          // The callback fires only after the fade ends, leaving the row at zero alpha.
          mCallback?.onDismiss()
        }
        .build().start()
    }
  }
}
