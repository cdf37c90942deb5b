/*
 * Renders match timeline events as list rows, each with a commentary line and an icon. The adapter
 * registers one layout bound by EventHolder, whose setData builds the text and picks the icon for
 * one Event. Except for events with icon code "ENDED", the text starts with the minute in the
 * theme's second colour and an apostrophe, then the commentary.
 */
package au.com.raltalin.sports.modules.match.timeline.platform

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.team.Event
import au.com.raltalin.sports.utils.ThemeUtils

import timber.log.Timber

/**
 * Maps event icon codes to drawables, several codes sharing one drawable; the map is built on
 * first use.
 */
private val kIconMap: Map<String, Int> by lazy {
    mapOf(
            "G" to R.drawable.ic_timeline_goal,
            "PG" to R.drawable.ic_timeline_goal,
            "OG" to R.drawable.ic_timeline_goal,
            "SO" to R.drawable.ic_timeline_substitution,
            "SI" to R.drawable.ic_timeline_substitution,
            "RC" to R.drawable.ic_red_count,
            "YC" to R.drawable.ic_yellow_card,
            "Y2C" to R.drawable.ic_yellow_card,
            "L" to R.drawable.ic_timeline_lineup,
            "COACH" to R.drawable.ic_timeline_lineup,
            "COMMENT" to R.drawable.ic_timeline_default,
            "ATTSAVE" to R.drawable.ic_timeline_target_block,
            "ATTMISS" to R.drawable.ic_timeline_target_off,
            "ATTBLK" to R.drawable.ic_timeline_target_block,
            "CORNER" to R.drawable.ic_timeline_corner,
            "FOUL" to R.drawable.ic_timeline_foal,
            "WHISTLE" to R.drawable.ic_timeline_start_end,
            "ENDED" to R.drawable.ic_timeline_start_end
    )
}

internal class TimelineAdapter : RecyclerUtils.Adapter<Event>() {
    init {
        addHolderType(R.layout.viewholder_timeline, EventHolder::class.java)
    }

    private class EventHolder(itemView: View) : RecyclerUtils.ViewHolder<Event>(itemView) {
        /**
         * Each view is looked up once per holder; if the layout lacks the id, that part of the row
         * is skipped.
         */
        private val mCommentView: TextView? = itemView.findViewById(R.id.event_comment)
        private val mIconView: ImageView? = itemView.findViewById(R.id.event_icon)

        override fun setData(context: Context, data: Event) {
            super.setData(context, data)

            data?.let {
                if (isEnd(it)) {
                    mCommentView?.text = it.commentary
                } else {
                    val builder = SpannableStringBuilder()

                    // Here it is the minute text: for minute 45 the builder holds "45' " and the
                    // span colours indices 0 to 2, leaving the apostrophe and space uncoloured.
                    it.minute.toString().takeIf { it.isNotBlank() }?.let {
                        builder.append(it).append("' ")
                        // A failure to resolve or apply the colour is only logged, so the row
                        // still shows the uncoloured minute and the commentary.
                        try {
                            builder.setSpan(ForegroundColorSpan(ThemeUtils.getSecondColor(context)), 0, it.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } catch (ex: Exception) {
                            Timber.e(ex)
                        }
                    }
                    builder.append(it.commentary)
                    mCommentView?.text = builder
                }

                // A code absent from kIconMap falls back to the default drawable, for end events
                // too.
                mIconView?.setImageResource(kIconMap[it.icon] ?: R.drawable.ic_timeline_default)
            }
        }

        private fun isEnd(event: Event) = event.icon == "ENDED"
    }
}
