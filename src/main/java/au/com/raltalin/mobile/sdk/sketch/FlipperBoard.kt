/*
 * Shows one sketch at a time in a shared ViewSwitcher and animates the change between sketches.
 * onTransition swaps the layouts, applies the sketches' entry and exit animations, and records the
 * outgoing sketch in mPrevious and the start time in mTimestampMs. About 10 ms later,
 * animateSharedElements pairs views that have the same key in both sketches. Each pair is flown by
 * a ShadowView on the placeholder within the time still left of mDurationMs. cleanup then releases
 * the outgoing sketch and drops it from mCache.
 */
package au.com.raltalin.mobile.sdk.sketch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ViewSwitcher
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * SketchBoard implementation using a [ViewSwitcher] container shared by all sketches.
 * View transitions other than shared elements use the sketches' entry and exit animations,
 * shared elements are animated through temporary shadow views on the placeholder.
 */
internal class FlipperBoard(
    creator: SketchBoard.Creator?,
    observer: SketchBoard.Observer?,
    detector: SketchBoard.Detector?,
    activity: FragmentActivity?,
    placeholder: ViewGroup?,
    array: List<Sketch.Entity>
) : SketchBoard(creator, observer, detector, activity, placeholder, array) {

    /**
     * Scratch buffer reused by every getLocationOnScreen call, so each read must happen before the
     * next call overwrites it.
     */
    private val mLocation by lazy { IntArray(2) }

    private val mCallback = object : Animation.AnimationListener {

        override fun onAnimationEnd(animation: Animation) {
            // Cleared after a short delay rather than at once, so isExecuting still reports true
            // for the frame in which the entry animation finishes.
            mSwitcher?.postDelayed({ mExecuting = false }, 10)
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }
    }

    private var mExecuting: Boolean = false
    private var mSwitcher: ViewSwitcher? = null
    private var mPrevious: Sketch? = null
    /**
     * Zero means no shared transition is pending; onTransition sets it only when an outgoing
     * sketch exists.
     */
    private var mTimestampMs: Long = 0
    /**
     * Time budget for the shared-element flight, reduced in animateSharedElements by the time
     * already spent since mTimestampMs.
     */
    private var mDurationMs: Long = 0

    override fun executePendingSharedTransition() {
        animateSharedElements(mPrevious?.sharedElements)
    }

    override fun onClearCache(view: View?) {

        // With a null view the whole switcher is emptied and the outgoing sketch is forgotten;
        // otherwise only that view is removed and mPrevious is kept.
        mSwitcher?.run {

            if (view == null) {
                mPrevious = null
            }

            if (view != null) {
                removeView(view)
            } else {
                removeAllViews()
            }
        }
    }

    override fun isExecuting(): Boolean {
        return mExecuting
    }

    override fun onBack(index: Int): Int {
        if (index < mSelection) {
            // The top entry's first component is read before any removal, so it can be compared
            // against each popped entry.
            val last = mStack[mSelection].component1()
            // Pops from the top down. For example, mSelection 3 and index 1 remove positions 3 and
            // 2; an index at or above mSelection removes nothing.
            for (i in mSelection downTo (index + 1)) {
                val sketch = mStack.removeAt(i)
                remove(sketch.component1(), sketch.component1() == last)
            }
        }
        return index
    }

    override fun appendSketch(id: Int, args: Bundle?, retained: Boolean, post: Boolean): Boolean {
        mStack.add(Sketch.Entity(id, args, retained))
        // The entry is pushed before showing, so the result is whatever showSketch reports.
        return showSketch(id, args)
    }

    override fun getContainer(context: Context, detector: Detector?): ViewGroup {
        // The switcher reference kept here is what onTransition and the other methods act on;
        // until this runs they do nothing.
        return Switcher(context, GestureObserver(detector)).apply {
            mSwitcher = this
        }
    }

    override fun onClear() {
        // no-op
    }

    override fun onStackUpdate() {
        // no-op
    }

    override fun onTransition(from: Sketch?, to: Sketch?, index: Int, args: Bundle?, forward: Boolean): Boolean {

        mSwitcher?.run {

            // Emptying first makes child indices start at zero, so pendingOffset below is an exact
            // index.
            removeAllViews()

            // A transition to the same sketch has no outgoing side, so it gets no exit animation
            // and no shared elements.
            val sketch = from?.run { if (this != to) this else null }
            mPrevious = sketch
            val exitAnim: Animation? = sketch?.getExitAnim(forward)
            // The outgoing layout sits at index 0 so the incoming one goes after it at index 1;
            // with no outgoing sketch the offset is 0.
            val pendingOffset: Int = mPrevious?.run {
                addView(layout, 0)
                doDismiss()
                1
            } ?: 0

            // the entry animation only applies when there is an exit animation
            setInAnimation(to?.getEntryAnim(forward)?.run { if (exitAnim != null) this else null })
            inAnimation?.setAnimationListener(mCallback)
            if (inAnimation != null) mExecuting = true

            // Without an entry animation the shared-element budget falls back to the platform's
            // medium animation time.
            mDurationMs = inAnimation?.duration ?: resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            setOutAnimation(exitAnim)
            addView(to?.layout, pendingOffset)
            // Changing the displayed child is what makes ViewSwitcher run the out and in
            // animations set above.
            displayedChild = pendingOffset
            to?.doDisplay(args)

            notifyState()

            mTimestampMs = 0
            if (mPrevious != null) {
                mTimestampMs = System.currentTimeMillis()
                // Posted so the incoming layout is laid out and has screen positions before shared
                // elements are measured.
                postDelayed({ executePendingSharedTransition() }, 10)
            }
            return true
        }
        return false
    }

    private fun animateSharedElements(prev: Map<String, View>?) {

        val pending = activeSketch?.sharedElements

        // A null map does not stop here; with a null prev the loop below simply adds nothing
        // before cleanup.
        if ((prev?.isEmpty() == true) || (pending?.isEmpty() == true) || (mTimestampMs == 0L)) {
            cleanup()
            return
        }

        // For example, a 400 ms budget with 15 ms already elapsed leaves 385 ms. A budget at or
        // below zero skips the flight but still runs cleanup.
        mDurationMs -= (System.currentTimeMillis() - mTimestampMs)
        if (mDurationMs > 0) {
            mutableListOf<Animator>().run {
                prev?.keys?.forEach { it ->
                    val exitView = prev[it]
                    val entryView = pending?.get(it)
                    // Only keys present in both sketches whose two views are both visible get
                    // animated.
                    if ((exitView?.visibility == View.VISIBLE) && (entryView?.visibility == View.VISIBLE)) {
                        getAnimator(exitView, entryView, mDurationMs)?.run { add(this) }
                    }
                }
                if (isNotEmpty()) {
                    AnimatorSet().apply { playTogether(this@run) }.start()
                }
            }
        }

        mTimestampMs = 0
        cleanup()
    }

    private fun cleanup() {
        // Release happens only when the layout tag is an Int, which also serves as the mCache key;
        // otherwise mPrevious stays set.
        mPrevious?.run {
            (layout?.tag as? Int)?.run {
                doRelease()
                mCache.remove(this)
                mPrevious = null
            }
        }
    }

    private fun getAnimator(exit: View?, entry: View?, duration: Long): Animator? {

        // The shadow is added with FrameLayout.LayoutParams, so only FrameLayout or RelativeLayout
        // placeholders are animated.
        if ((exit == null) || (entry == null) || (mPlaceholder == null) || (!(mPlaceholder is FrameLayout) && !(mPlaceholder is RelativeLayout))) {
            return null
        }

        val outPosition = getRelativePosition(exit)
        val inPosition = getRelativePosition(entry)
        val container = getShadowView(exit, entry)
        // The shadow has the exit view's size and scales toward the entry size. For example, exit
        // width 100 and entry width 200 give scaleX 2.
        val scaleX: Float = if (exit.width > 0) (entry.width.toFloat() / exit.width) else 1F
        val scaleY: Float = if (exit.height > 0) (entry.height.toFloat() / exit.height) else 1F
        // Scaling happens around the shadow's centre, so the target is offset by half the size
        // difference. Entry x 50, entry width 200 and exit width 100 give target 100, and scaled
        // by 2 the shadow spans 50 to 250.
        val targetX = inPosition.x + ((entry.width - exit.width) / 2)
        val targetY = inPosition.y + ((entry.height - exit.height) / 2)

        val accelerateInterpolator = InterpolatorWrapper(AccelerateInterpolator())
        val decelerateInterpolator = InterpolatorWrapper(DecelerateInterpolator())
        // Opposite easing on the two axes bends the path. A downward move decelerates in X and
        // accelerates in Y, and an upward move does the reverse.
        val interpolatorX = if (targetY > outPosition.y) decelerateInterpolator else accelerateInterpolator
        val interpolatorY = if (targetY > outPosition.y) accelerateInterpolator else decelerateInterpolator

        val animationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, outPosition.x.toFloat(), targetX.toFloat())
        @Suppress("DEPRECATION")
        ObjectAnimator.ofPropertyValuesHolder(container, animationX).apply {
            interpolator = interpolatorX
        }.run field@ {
            val animationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, outPosition.y.toFloat(), targetY.toFloat())
            @Suppress("DEPRECATION")
            ObjectAnimator.ofPropertyValuesHolder(container, animationY).apply {
                interpolator = interpolatorY
            }.run {
                val scalarX = PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX)
                val scalarY = PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY)
                @Suppress("DEPRECATION")
                ObjectAnimator.ofPropertyValuesHolder(container, scalarX, scalarY).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                }.run scalar@ {
                    // All three animators share one duration, and when they end the shadow is
                    // removed and both real views are shown again.
                    return AnimatorSet().apply {
                        playTogether(this@field, this@run, this@scalar)
                        setDuration(duration)
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                releaseShadowView(container, exit, entry)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Hides both real views so only the shadow is seen in flight. The shadow starts at the
     * placeholder's top-left and is moved by translation.
     */
    private fun getShadowView(exit: View, entry: View): View {
        return ShadowView(exit.context, exit).apply {
            mPlaceholder?.addView(this, FrameLayout.LayoutParams(exit.width, exit.height))
            exit.visibility = View.INVISIBLE
            entry.visibility = View.INVISIBLE
        }
    }

    private fun releaseShadowView(shadow: View, exit: View, entry: View) {
        mPlaceholder?.removeView(shadow)
        exit.visibility = View.VISIBLE
        entry.visibility = View.VISIBLE
    }

    /**
     * Subtracting the two screen locations gives the view's offset from the placeholder's
     * top-left, which is the space the shadow's translation uses.
     */
    private fun getRelativePosition(view: View): Point {
        mPlaceholder?.getLocationOnScreen(mLocation)
        val x = mLocation[0]
        val y = mLocation[1]
        view.getLocationOnScreen(mLocation)
        return Point(mLocation[0] - x, mLocation[1] - y)
    }

    /**
     * Delegates each getInterpolation call unchanged to the wrapped interpolator.
     */
    private data class InterpolatorWrapper(internal val mInterpolator: Interpolator) : TimeInterpolator {
        override fun getInterpolation(input: Float): Float {
            return mInterpolator.getInterpolation(input)
        }
    }

    private class Switcher : ViewSwitcher {

        private val mDetector: GestureDetector?

        constructor(context: Context, observer: GestureObserver?) : super(context) {
            mDetector = observer?.run { GestureDetector(context, this) }
        }

        override fun onTouchEvent(ev: MotionEvent?): Boolean {
            // A null event returns false. With a detector, its result replaces the default touch
            // handling entirely.
            return ev?.run { mDetector?.onTouchEvent(this) ?: super.onTouchEvent(this) } ?: false
        }
    }

    private class GestureObserver(private val mDetector: Detector?) : GestureDetector.SimpleOnGestureListener() {
        /**
         * Every fling is forwarded to the board's Detector and reported as consumed.
         */
        override fun onFling(event: MotionEvent, event1: MotionEvent, x: Float, y: Float): Boolean {
            mDetector?.onSketchFling(event, event1, x, y)
            return true
        }
    }

    /**
     * Draws the referenced view's current pixels offset by that view's left and top. The weak
     * reference means the shadow draws nothing once the view has been collected.
     */
    private class ShadowView(context: Context, view: View) : View(context) {

        private val mReference = WeakReference(view)

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            mReference.get()?.run {
                canvas.save()
                canvas.translate(left.toFloat(), top.toFloat())
                draw(canvas)
                canvas.restore()
            }
        }
    }
}
