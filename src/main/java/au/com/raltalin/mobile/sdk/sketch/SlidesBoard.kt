/*
 * Shows a stack of sketch entities as swipeable pages in a ViewPager, one page per entity, with
 * the sketch at mSelection being the one displayed. getContainer builds the pager and attaches an
 * Adapter that reads the board's shared mStack and mCache, so stack changes reach the pager only
 * through notifyDataSetChanged. A swipe fires onPageSelected, which dismisses the old sketch and
 * displays the new one. onTransition makes the same switch from code by scrolling to the target
 * index. Pages that leave the pager's retained range are dismissed by the adapter and removed from
 * the board.
 */
package au.com.raltalin.mobile.sdk.sketch

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.util.Stack
import kotlin.math.max

/**
 * **NOTE:**
 * This sketch board does not support shared transition.
 */
class SlidesBoard(creator: Creator?,
                  observer: Observer?,
                  detector: Detector?,
                  activity: FragmentActivity?,
                  placeholder: ViewGroup?,
                  array: MutableList<Sketch.Entity>,
                  private val mOffscreenLimit: Int,
                  private val mPageMargin: Int,
                  private val mAutoFit: Boolean,
                  selection: Int)
    : SketchBoard(creator, observer, detector, activity, placeholder, array) {

    /**
     * Set only in getContainer, so before that onTransition cannot scroll anywhere.
     */
    private var mViewPager: ViewPager? = null
    /**
     * Null until getContainer runs, so refreshes from onClear, onStackUpdate and appendSketch do
     * nothing before then.
     */
    private var mAdapter: PagerAdapter? = null

    init {
        mSelection = selection
        // Clamps only a non-empty stack: with size 3 and selection 5, mSelection becomes 2. An
        // empty stack keeps the value, and initSketch then shows nothing.
        if (mStack.size in 1..mSelection) {
            mSelection = mStack.size - 1
        }

        if (mSelection < 0) {
            mSelection = 0
        }

        initSketch()
    }

    override fun onClear() {
        mAdapter?.notifyDataSetChanged()
    }

    override fun onStackUpdate() {
        mAdapter?.notifyDataSetChanged()
    }

    override fun getContainer(context: Context, detector: Detector?): ViewGroup {
        val viewPager = object : ViewPager(context) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                var spec = heightMeasureSpec
                // With auto-fit, the pager takes the height of its tallest child.
                if (mAutoFit) {
                    // Starts from zero under a wrap-content bound, so the pager fits the tallest page
                    // rather than the size the parent offered; an exact size stays the least height.
                    var height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec) else 0
                    val count = childCount
                    (0 until count).forEach { i ->
                        val childView = getChildAt(i)
                        // An unspecified height lets each child report its natural height instead
                        // of being limited by the pager's own bound.
                        val measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        childView.measure(widthMeasureSpec, measureSpec)
                        height = max(childView.measuredHeight, height)
                    }
                    // Example: with no exact bound and children measuring 120 and 300, the pager
                    // is given exactly 300.
                    spec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                }
                super.onMeasure(widthMeasureSpec, spec)
            }
        }

        // The pager's own defaults stay in place unless a positive limit or a non-zero margin was
        // supplied.
        if (mOffscreenLimit > 0) {
            viewPager.offscreenPageLimit = mOffscreenLimit
        }
        if (mPageMargin != 0) {
            viewPager.pageMargin = mPageMargin
        }

        mViewPager = viewPager

        // The adapter holds the same stack and cache as the board, so it sees changes without
        // copying.
        val adapter = Adapter(this, mStack, mCache)
        mAdapter = adapter
        viewPager.adapter = adapter
        if (detector != null) {
            viewPager.setPageTransformer(false, PageTransformer(this, detector))
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Dismisses the previous sketch only on a real page change. mSelection moves only when
            // the new page's sketch is in the cache, so an uncached page leaves the selection
            // where it was.
            override fun onPageSelected(position: Int) {
                if (mSelection != position) {
                    mStack[mSelection]?.let { entity ->
                        mCache[entity.id]?.doDismiss()
                    }
                }

                mStack[position]?.let { entity ->
                    mCache[entity.id]?.let { sketch ->
                        mSelection = position
                        sketch.doDisplay(entity.arguments)
                        notifyState()
                    }
                }
            }
        })

        return viewPager
    }

    /**
     * Always appends at the end and returns false; the pager is refreshed only when update is
     * true.
     */
    override fun appendSketch(sketchId: Int, arguments: Bundle?, transient: Boolean, update: Boolean): Boolean {
        mStack.add(Sketch.Entity(sketchId, arguments, transient))
        if (update) {
            mAdapter?.notifyDataSetChanged()
        }
        return false
    }

    override fun onTransition(currentSketch: Sketch?,
                              nextSketch: Sketch?,
                              backward: Int,
                              arguments: Bundle?,
                              animated: Boolean): Boolean {
        val viewPager = mViewPager
        if (viewPager != null) {
            // If the target sketch already sits on the current page, it is just redisplayed with
            // its stored arguments, with no scrolling.
            mStack[viewPager.currentItem]?.let { entity ->
                if (nextSketch === mCache[entity.id]) {
                    nextSketch?.doDisplay(entity.arguments)
                    notifyState()
                    return false
                }
            }
        }

        var backward = backward
        // A negative backward means no index was given, so the first stack entry whose cached
        // sketch is nextSketch becomes the target. With stack [A, B, C] and nextSketch being C's
        // sketch, the target is 2.
        if (backward < 0) {
            for (i in 0 until mStack.size) {
                if (nextSketch === mCache[mStack[i].id]) {
                    backward = i
                    break
                }
            }
        }

        // mSelection is set before the scroll, so the later onPageSelected sees no change and
        // skips a second dismiss, but still displays the target.
        if (backward >= 0) {
            currentSketch?.doDismiss()
            mSelection = backward
            mViewPager?.setCurrentItem(backward, true)
            return true
        }
        return false
    }

    override fun onBack(depth: Int): Int {
        return depth
    }

    override fun isExecuting(): Boolean {
        return false
    }

    /**
     * Runs once from init, after the clamp, so mSelection is a valid index whenever the stack is
     * non-empty.
     */
    private fun initSketch() {
        if (mStack.size > 0) {
            mStack[mSelection]?.let { entity ->
                showSketch(entity.id, entity.arguments)
            }
        }
    }

    override fun executePendingSharedTransition() {}

    override fun onClearCache(layout: View?) {}

    private class Adapter(private val mSketchBoard: SketchBoard,
                          private val mStack: Stack<Sketch.Entity>,
                          private val mCache: SparseArray<Sketch>) : PagerAdapter() {

        /**
         * Each page's key is its sketch layout view, so a page matches only its own layout.
         */
        override fun isViewFromObject(view: View, instance: Any): Boolean = view === instance

        override fun getCount(): Int {
            return mStack.size
        }

        /**
         * Gets the sketch through the board and adds its layout to the pager. If there is no
         * sketch or layout, it returns a bare placeholder object that matches no view, leaving the
         * page blank.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val entity = mStack[position]
            mSketchBoard.getSketch(entity)?.let { sketch ->
                sketch.layout?.let { layout ->
                    container.addView(layout)
                    return layout
                }
            }
            return Any()
        }

        /**
         * Runs when a page falls outside the retained range. The entity is removed from the board
         * even when no cached sketch exists, and instantiateItem asks the board for the sketch
         * again when the page returns.
         */
        override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
            mStack[position]?.let { entity ->
                mCache[entity.id]?.let { sketch ->
                    sketch.doDismiss()
                    container.removeView(sketch.layout)
                }

                mSketchBoard.remove(entity.id)
            }
        }
    }

    private class PageTransformer(private val mSketchBoard: SketchBoard?,
                                  private val mDetector: Detector?) : ViewPager.PageTransformer {
        /**
         * Reports the board's current entity id for every page being moved, not the id of the
         * entity on that page. position follows ViewPager's meaning: 0 centred, -1 one page left,
         * 1 one page right.
         */
        override fun transformPage(page: View, position: Float) {
            mSketchBoard?.currentEntity?.let { entity ->
                mDetector?.onSketchSlide(entity.id, page, position)
            }
        }
    }
}
