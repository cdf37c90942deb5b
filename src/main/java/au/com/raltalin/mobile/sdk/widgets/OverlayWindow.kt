package au.com.raltalin.mobile.sdk.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import au.com.raltalin.mobile.sdk.extension.getWindowManager

/**
 * A helper class to create, display and persist an overlay layout on top of other activity or
 * window.
 * This Window will stays on top until it is dismissed. Make sure you dismiss it before quitting.
 * @param mContext the hosting context
 * @param mLayoutRes the root layout's resource id
 * @param initWidth the display width
 * @param initHeight the display height
 * @param gravity initial anchor gravity of the window
 * @param type the overlay window type
 * @param flags the overlay window flags
 */
open class OverlayWindow @JvmOverloads constructor(
    private val mContext: Context,
    @LayoutRes private val mLayoutRes: Int,
    initWidth: Int,
    initHeight: Int,
    gravity: Int = Gravity.TOP or Gravity.START,
    type: Int = WindowManager.LayoutParams.TYPE_APPLICATION,
    flags: Int = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) {
    /**
     * The bundle argument persisted along with this Window
     */
    var arguments: Bundle? = null

    /**
     * Created on first use and kept for the object's lifetime, so size and position carry over
     * from one display to the next. The format is then set to RGBA_8888, replacing the TRANSLUCENT
     * value passed to the constructor.
     */
    private val mParams by lazy {
        WindowManager.LayoutParams(initWidth, initHeight, type, flags, PixelFormat.TRANSLUCENT).apply {
            format = PixelFormat.RGBA_8888
            this.gravity = gravity
        }
    }

    /**
     * Filled once, on first access, and reused for every later gravity calculation.
     */
    private val mMetrics by lazy {
        DisplayMetrics().also {
            mContext.getWindowManager()?.defaultDisplay?.getMetrics(it)
        }
    }

    private var mDecorView: ViewGroup? = null

    /**
     * Displays this overlay
     * @param animator a custom animator to be played when this Window is shown
     */
    @JvmOverloads
    fun display(animator: Animator? = null) {
        // The layout is built and added only once. Further calls while shown only replay the
        // animator and onDisplay.
        if (mDecorView == null) {
            mDecorView = DecorLayout(mContext, mLayoutRes).also {
                // The layout listener is attached before addView, so the first layout pass after
                // adding already re-anchors the window.
                initialise(it)

                mContext.getWindowManager()?.addView(it, mParams)
            }
        }
        mDecorView?.let {
            if (animator != null) {
                with(animator) {
                    setTarget(it)
                    // The listener removes itself when the animation ends, so a reused animator
                    // does not keep it. onDisplay waits for the animation to end.
                    addListener(object: AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            animation.removeListener(this)

                            onDisplay(it)
                        }
                    })
                    start()
                }
            } else {
                onDisplay(it)
            }
        }
    }

    /**
     * Dismiss this overlay.
     * @param animator a custom animator to be played prior to this Window being removed
     */
    @JvmOverloads
    fun dismiss(animator: Animator? = null) {
        // Does nothing if the window was never displayed or has already been removed.
        mDecorView?.let {
            if (animator != null) {
                with(animator) {
                    setTarget(it)
                    addListener(object: AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            animation.removeListener(this)

                            onRemove()
                        }
                    })
                    start()
                }
            } else {
                onRemove()
            }
        }
    }

    /**
     * Set the dimension of the overlay
     * @param width the new width
     * @param height the new height
     */
    protected fun setDimension(width: Int, height: Int) {
        (mDecorView)?.let {
            // Negative values are ignored, which also rejects MATCH_PARENT (-1) and WRAP_CONTENT
            // (-2). Does nothing before display.
            if (width >= 0 && height >= 0 && (mParams.width != width || mParams.height != height)) {
                mParams.width = width
                mParams.height = height

                mContext.getWindowManager()?.updateViewLayout(it, mParams)
            }
        }
    }

    /**
     * Sets the position of the overlay
     * @param x the absolute x-coordinate
     * @param y the absolute y-coordinate
     */
    protected fun setPosition(x: Int, y: Int) {
        (if (mDecorView != null && (mParams.x != x || mParams.y != y)) mParams else null)?.let {
            // x and y are offsets from the gravity anchor. With the default TOP|START they count
            // from the top-left.
            it.x = x
            it.y = y

            mContext.getWindowManager()?.updateViewLayout(mDecorView, it)
        }
    }

    /**
     * Move the position of the overlay for a relative display
     * @param dx the delta x-coordinate
     * @param dy the delta y-coordinate
     */
    protected fun movePosition(dx: Int, dy: Int) {
        (if (mDecorView != null && (dx != 0 || dy != 0)) mParams else null)?.let {
            // Example: at (10, 20), moving by (5, -3) gives (15, 17).
            setPosition(it.x + dx, it.y + dy)
        }
    }

    /**
     * Callback to be invoked when this Window is being displayed
     * @param layout the Window's root layout
     */
    protected open fun onDisplay(layout: View) {}

    /**
     * Callback to be invoked when this Window is being dismissed
     */
    protected open fun onDismiss() {}

    /**
     * Remove this Window from [WindowManager]
     */
    internal fun onRemove() {
        // onDismiss always runs, even when the layout is no longer attached.
        onDismiss()
        (if (mDecorView?.parent != null) mDecorView else null)?.let {
            // Only a view added to the WindowManager (it then has a parent) is passed on, because
            // WindowManager rejects a view it does not hold.
            mContext.getWindowManager()?.removeViewImmediate(it)

            it.visibility = View.GONE
        }
        // Cleared in every case, so the next display inflates a fresh layout.
        mDecorView = null
    }

    private fun initialise(anchorView: View) {
        anchorView.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            val width = right - left
            val height = bottom - top
            // updateViewLayout causes another layout pass at the same size. This check stops that
            // pass from looping.
            if (mParams.width != width || mParams.height != height) {
                mParams.width = width
                mParams.height = height

                // START and END are resolved as in left-to-right layout.
                when (Gravity.getAbsoluteGravity(mParams.gravity, View.LAYOUT_DIRECTION_LTR) and
                        Gravity.HORIZONTAL_GRAVITY_MASK) {
                    // x is an offset from the anchor, so 0 keeps the window centred.
                    Gravity.CENTER_HORIZONTAL -> mParams.x = 0

                    // 0 keeps the window at the right edge.
                    Gravity.END, Gravity.RIGHT -> mParams.x = 0
                }
                when (mParams.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    // y is an offset from the anchor, so 0 keeps the window centred.
                    Gravity.CENTER_VERTICAL -> mParams.y = 0

                    Gravity.BOTTOM -> mParams.y = 0
                }
                mContext.getWindowManager()?.updateViewLayout(anchorView, mParams)
            }
        }
    }

    /**
     * Inner class, so touch handling can call movePosition on the owning window.
     */
    private inner class DecorLayout(context: Context, layoutRes: Int) : FrameLayout(context) {
        private val mOrigin: Point
        private val mCurrent: Point
        private var mMoving = false

        init {
            inflate(context, layoutRes, this)

            mOrigin = Point()
            mCurrent = Point()
        }

        override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
            event?.let {
                // Raw screen coordinates are used because the window itself moves. View-local
                // coordinates would shift along with it.
                val x = it.rawX.toInt()
                val y = it.rawY.toInt()
                when (it.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        mMoving = false
                        mOrigin.set(x, y)
                        mCurrent.set(x, y)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The window moves by the change since the last event. Example: from 100
                        // to 112 moves x by 12.
                        movePosition(x-mCurrent.x, y-mCurrent.y)

                        mCurrent.set(x, y)
                    }
                }
            }
            // Events are never consumed here, so children still receive taps.
            return super.onInterceptTouchEvent(event)
        }

        override fun onTouchEvent(event: MotionEvent?): Boolean {
            // Reached when no child takes the down event; drags on the layout itself are
            // tracked the same way.
            onInterceptTouchEvent(event)
            return true
        }
    }
}
