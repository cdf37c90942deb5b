/*
 * A tab screen that shows fixtures in one of two ways: a horizontal date calendar paired with
 * swipeable per-date FixturesSketch slides, or a single FixturesSketch listing sections. The
 * ScoresDelegate drives it. onRender hands the screen to the delegate through authorise, and the
 * delegate calls back showCalender, showSections, showDate and the spinner and empty methods. A
 * SketchBoard over the placeholder is built lazily and holds the FixturesSketch instances.
 * Calendar taps and slide changes both report the position to the delegate. Swipe-to-refresh is
 * enabled by showEmpty and by an empty calendar, and disabled by showSections.
 */
package au.com.raltalin.sports.modules.scores.platform

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.mobile.sdk.sketch.Sketch
import au.com.raltalin.mobile.sdk.sketch.SketchBoard
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.scores.Fixtures
import au.com.raltalin.sports.modules.common.base.TabSketch
import au.com.raltalin.sports.modules.scores.ScoresDelegate
import au.com.raltalin.sports.modules.scores.ScoresView
import au.com.raltalin.sports.utils.DialogUtils
import au.com.raltalin.sports.utils.ViewUtils
import butterknife.BindView
import dagger.android.AndroidInjector

open class ScoresSketch<T : AndroidInjector<out AppCompatActivity>>(component: T) : TabSketch<T>(
	R.layout.fragment_scores, component), ScoresView, RecyclerUtils.Delegate<Long> {

	@JvmField
	@BindView(R.id.empty_layout)
	var mEmptyLayout: View? = null

	@JvmField
	@BindView(R.id.empty_view)
	var mMessageView: TextView? = null

	@JvmField
	@BindView(R.id.empty_image_view)
	var mErrImageView: View? = null

	@JvmField
	@BindView(R.id.refresh_layout)
	var mRefreshLayout: SwipeRefreshLayout? = null

	@JvmField
	@BindView(R.id.calendar_view)
	var mCalendarView: RecyclerView? = null

	@JvmField
	@BindView(R.id.fixtures_placeholder)
	var mPlaceholder: ViewGroup? = null

	private var mAdapter: CalendarAdapter? = null

	/**
	 * Null unless a subclass overrides it; every use is null-safe, so without an override,
	 * refreshes, taps and authorise reach nothing.
	 */
	protected open val mDelegate: ScoresDelegate? = null

	/**
	 * Built once, by the first showCalender or by the first calendar-less showSections, then
	 * reused by later calls.
	 */
	private var mSketchBoard: SketchBoard? = null

	override fun onRender(rootView: ViewGroup, bundle: Bundle?) {
		super.onRender(rootView, bundle)
		mAdapter = CalendarAdapter(this)
		mAdapter?.layoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
		mCalendarView?.adapter = mAdapter

		mRefreshLayout?.setOnRefreshListener {
			mDelegate?.onRefresh()
		}

		mDelegate?.authorise(this, bundle)
	}

	/**
	 * The calendar position doubles as the slide index because showCalender adds one slide per
	 * date in the same order.
	 */
	override fun onEntitySelect(entity: Long, position: Int) {
		mDelegate?.onPositionUpdate(position)
		mSketchBoard?.showSketch(position)
	}

	override fun showSections(sections: List<Fixtures>, withCalender: Boolean) {
		mCalendarView?.visibility = if (withCalender) View.VISIBLE else View.GONE
		mRefreshLayout?.isEnabled = false
		ViewUtils.setVisibility(View.VISIBLE, mPlaceholder)

		// Only the calendar-less case builds a board here, passing the sections to slide 0 as
		// arguments. Otherwise the active slide is updated; if there is no board yet, the
		// null-safe cast makes this a no-op.
		if (mSketchBoard == null && !withCalender) {
			val builder = initBuilder(withCalender)
			mSketchBoard = builder?.build()
			mSketchBoard?.showSketch(0, Bundle().apply {
				putParcelableArrayList("extra_fixtures", ArrayList(sections))
			})
		} else {
			(mSketchBoard?.activeSketch as FixturesSketch?)?.updateSections(sections)
		}
	}

	override fun showCalender(dates: List<Long>, current: Long) {
		ViewUtils.setVisibility(View.GONE, mEmptyLayout)
		ViewUtils.setVisibility(View.VISIBLE, mCalendarView, mPlaceholder)
		mRefreshLayout?.isEnabled = dates.isEmpty()

		var index = 0

		// With dates [d0, d1, d2] and current d1, index becomes 1 and three slides are added, with
		// the last flag true only for position 2.
		if (mSketchBoard == null) {
			/* Initiate set of slides */
			mSketchBoard = initBuilder(true)?.build()
			for ((position, date) in dates.withIndex()) {
				if (current == date) {
					index = position
				}
				mSketchBoard?.addSketch(position, getBundle(date), position == dates.size - 1)
			}
		}
		else {
			/* Update the arguments for all slides */
			for ((position, date) in dates.withIndex()) {
				if (current == date) {
					index = position
				}
				mSketchBoard?.setArguments(position, getBundle(date))
			}
		}

		/* show selected slide */
		mSketchBoard?.showSketch(index)
		mAdapter?.addEntities(dates, false)
		// Scrolls to the position the adapter reports for current, falling back to index when
		// there is no adapter.
		mCalendarView?.scrollToPosition(mAdapter?.setSelected(current) ?: index)
	}

	private fun getBundle(timestamp: Long): Bundle {
		val bundle = Bundle()
		bundle.putLong("extra_timestamp", timestamp)
		return bundle
	}

	override fun showDate(position: Int, date: Long) {
		mAdapter?.setSelected(date)
		ViewUtils.setVisibility(View.GONE, mEmptyLayout)
		ViewUtils.setVisibility(View.VISIBLE, mCalendarView, mPlaceholder)
		val layoutManager = mCalendarView?.layoutManager as? LinearLayoutManager?

		layoutManager?.also {
			val start = it.findFirstCompletelyVisibleItemPosition()
			val end = it.findLastCompletelyVisibleItemPosition()

			// Scrolls only when the item is outside the fully visible range: with start 2 and end
			// 5, position 7 scrolls and position 4 does not.
			if (position < start || position > end) {
				mCalendarView?.scrollToPosition(position)
			}
		}
	}

	override fun showSpinner() {
		// An enabled refresh layout means the empty or loading overlay is in use, so the spinner
		// goes there; otherwise the active slide shows its own indicator.
		if (mRefreshLayout?.isEnabled == true) { showLoading() }
		else { (mSketchBoard?.activeSketch as FixturesSketch?)?.isRefreshing = true }
	}

	override fun hideSpinner() {
		// Clears both indicators, since either may have been shown.
		hideLoading()
		(mSketchBoard?.activeSketch as FixturesSketch?)?.isRefreshing = false
	}

	override fun showEmpty() {
		ViewUtils.setVisibility(
			View.VISIBLE,
			mEmptyLayout,
			mErrImageView,
			mMessageView
		)

		ViewUtils.setVisibility(View.GONE, mCalendarView, mPlaceholder)
		mMessageView?.setText(R.string.generic_error_message)
		mRefreshLayout?.isEnabled = true
	}

	override fun updateMatch(fixture: Fixture) {
		(mSketchBoard?.activeSketch as FixturesSketch?)?.updateFixture(fixture)
	}

	override fun showMatch(arguments: Arguments) { navigate(arguments) }

	override fun showAuth(matchId: String, optIn: Boolean) {
    DialogUtils.showAuthPrompt(
		context,
        R.string.login_title_notifications,
        matchId,
        1,
        optIn
    )
	}

	/**
	 * Reuses the empty layout as a loading message, hiding the error image.
	 */
	private fun showLoading() {
		mRefreshLayout?.isRefreshing = true
		ViewUtils.setVisibility(View.GONE, mErrImageView)
		mMessageView?.setText(R.string.message_loading_data)
		ViewUtils.setVisibility(View.VISIBLE, mEmptyLayout, mMessageView)
	}

	private fun hideLoading() {
		mRefreshLayout?.isRefreshing = false
		ViewUtils.setVisibility(View.GONE, mEmptyLayout)
	}

	/**
	 * Returns null when the placeholder is not bound, leaving the board unbuilt. The observer
	 * forwards each displayed position to the delegate, and the creator makes a new FixturesSketch
	 * sharing the delegate for each sketch.
	 */
	private fun initBuilder(asSlides: Boolean): SketchBoard.Builder? {
		return mPlaceholder?.let { placeholder ->
			SketchBoard.Builder()
				.setAsSlides(asSlides, 3)
				.setPlaceholder(placeholder)
				.setObserver(object : SketchBoard.Observer {
					override fun onSketchDisplay(sketchId: Int, position: Int, size: Int) {
						mDelegate?.onPositionUpdate(position)
					}
				})
				.setCreator(object : SketchBoard.Creator {
					override fun initiate(sketchId: Int): Sketch {
						return FixturesSketch(mDelegate)
					}
				})
		}
	}
}
