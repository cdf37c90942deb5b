/*
 * Passes ad group markers on to DefaultTimeBar only when the time array is non-null and non-empty,
 * so such an update leaves the markers already shown unchanged.
 */
package au.com.raltalin.mobile.hellstone

import android.content.Context
import android.util.AttributeSet

import com.google.android.exoplayer2.ui.DefaultTimeBar

class TimelineBar : DefaultTimeBar
{
	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun setAdGroupTimesMs(adGroupTimesMs: LongArray?, playedAdGroups: BooleanArray?, adGroupCount: Int) {
		adGroupTimesMs
			?.takeIf { it.isNotEmpty() }
			?.let { super.setAdGroupTimesMs(adGroupTimesMs, playedAdGroups, adGroupCount) }
	}
}
