/*
 * Binds one VideoFeed onto a row's label, title, date, start and end time views and a progress bar
 * showing how far the broadcast has run. The views are looked up once at construction through
 * findTextViewById, which also applies the optional text colour override. Every view field is
 * nullable, so a null itemView or a missing id turns the matching writes into no-ops. setFeed
 * fills the text, tints the bar and then calls updateProgress, which reads the clock only at that
 * moment, so the bar moves only when the row is bound again.
 */
package au.com.raltalin.sports.modules.live.platform

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.sports.R
import au.com.raltalin.sports.extension.getTimestamp
import au.com.raltalin.sports.utils.ThemeUtils
import au.com.raltalin.sports.utils.ViewUtils

/**
 * A textColor of 0 leaves the layout's own text colours in place.
 */
class FeedWrapper(itemView: View?, private val textColor: Int = 0) {
  /**
   * textColor is a constructor property, so it is already set when these initializers call
   * findTextViewById.
   */
  private val mLeagueLabel = itemView?.findTextViewById(R.id.video_label)
  private val mTitleLabel = itemView?.findTextViewById(R.id.live_title_label)
  private val mDateLabel = itemView?.findTextViewById(R.id.date_label)
  private val mStartLabel = itemView?.findTextViewById(R.id.start_time_label)
  private val mEndLabel = itemView?.findTextViewById(R.id.end_time_label)
  private val mSeekbar = itemView?.findViewById<ProgressBar>(R.id.seek_bar)
  private val kPrefixSport = "Sport/"

  fun setFeed(context: Context, data: VideoFeed?) {
    data?.also {
      val tag = it.getTag()
      when {
        // The tag wins over the type check, and the else branch clears text left over from an
        // earlier feed bound to the same views.
        tag.isNotBlank() -> {
          mLeagueLabel?.text = tag
        }
        // The type match ignores case, so "epl" also shows the premier league string.
        it.type?.equals("EPL", true) == true -> {
          mLeagueLabel?.text = context.getString(R.string.premier_league)
        }
        else -> mLeagueLabel?.text = ""
      }
      mLeagueLabel?.setBackgroundColor(ThemeUtils.getAccentColor(context))
      mLeagueLabel?.setTextColor(ThemeUtils.getSecondColor(context))

      mTitleLabel?.text = it.name
      // INVISIBLE rather than GONE keeps the title's space, so the rest of the row does not shift.
      mTitleLabel?.visibility = if (it.name.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

      val start = it.startDate.getTimestamp()
      val finish = it.endDate.getTimestamp()
      // The day line uses the device locale, while both clock times use English patterns such as
      // "h:mm a".
      mDateLabel?.text = kFromFormat.format(start)
      mStartLabel?.text = kToFormat.format(start)
      mEndLabel?.text = kToFormat.format(finish)

      (mSeekbar?.progressDrawable as? LayerDrawable)?.apply {
        getDrawable(0)?.colorFilter = ViewUtils.createColorFilter(
          ThemeUtils.getSecondColor(context)
        )

        getDrawable(1)?.colorFilter = ViewUtils.createColorFilter(
          ThemeUtils.getSecondColor(context, true)
        )
      }

      updateProgress(it)
    }
  }

  private fun updateProgress(feed: VideoFeed) {
    val start = feed.startDate.getTimestamp()
    val finish = feed.endDate.getTimestamp()
    // Max is the length in whole seconds, e.g. start 10:00:00 and finish 11:30:00 give 5400000 ms,
    // so max 5400, and progress is the seconds elapsed since the start, held by the bar to 0..max.
    // Missing or reversed dates reset both max and progress to 0.
    if (start > 0 && finish > 0 && finish >= start) {
      mSeekbar?.max = ((finish - start) / 1000).toInt()
      mSeekbar?.progress = ((System.currentTimeMillis() - start) / 1000).toInt()
    } else {
      mSeekbar?.max = 0
      mSeekbar?.progress = 0
    }
  }

  // First non-blank of competition, team, or sub-genre (without the sport prefix).
  private fun VideoFeed.getTag(): String {
    // Only the first element of each list is checked, so a blank first competition falls through
    // to team even if later competitions have names; the prefix strip applies to the subGenre
    // branch alone.
    return (taxonomy?.competition?.firstOrNull()
      ?.name?.takeIf(String::isNotBlank)
      ?: taxonomy?.team?.firstOrNull()
        ?.name?.takeIf(String::isNotBlank)
      ?: taxonomy?.subGenre?.firstOrNull()
        ?.name?.takeIf(String::isNotBlank)
        ?.let {
          if (it.startsWith(kPrefixSport))
            it.substring(kPrefixSport.length)
          else it
        }).orEmpty()
  }

  private fun View.findTextViewById(viewId: Int): TextView? {
    val textView = findViewById<TextView>(viewId)
    // The override is applied once at lookup, so later setTextColor calls such as the league
    // label's replace it.
    textView?.also { v -> if(textColor != 0) v.setTextColor(textColor) }
    return textView
  }
}
