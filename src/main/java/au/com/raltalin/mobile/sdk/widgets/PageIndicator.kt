/*
 * Draws a row of circular dots, one child view per page, with one dot marked as selected. setCount
 * rebuilds the children from the current sizes, colours and unfocused stroke and then selects
 * index 0. setCurrent moves the selected state and can play a scale animation. Sizes, colours and
 * margins are copied into items only when they are built, so set them before setCount; the
 * selected index lives in mSelection. onMeasure sizes the row itself from the children plus
 * margins.
 */
package au.com.raltalin.mobile.sdk.widgets

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import kotlin.math.max

class PageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var mFocusedColor = Color.WHITE
    private var mUnfocusedColor = Color.WHITE
    private var mFocusedStroke = 0f
    private var mUnfocusedStroke = 0f
    private var mFocusedSize: Int
    private var mUnfocusedSize: Int
    private var mMargin: Int
    private var mSelection = 0

    init {
        // Default dot size is a quarter of the platform app icon size (shr 2), e.g. 48px gives
        // 12px; the margin starts equal to it.
        mFocusedSize = resources.getDimensionPixelSize(
            android.R.dimen.app_icon_size).shr(2)
        mUnfocusedSize = mFocusedSize
        mMargin = mUnfocusedSize

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setCount(count: Int, animating: Boolean = false) {
        // A count of zero or less, or the same count as the current children, does nothing, so the
        // existing items and selection are kept.
        if (count > 0 && childCount != count) {
            reloadItems(count)

            // mSelection may point past the new children, e.g. 3 after shrinking to 2 items;
            // updateItem skips out-of-range positions, so only index 0 ends up selected.
            setCurrent(0, animating)
        }
    }

    fun setCurrent(current: Int, animating: Boolean = false) {
        if (mSelection != current) {
            updateItem(mSelection, false, animating)

            mSelection = current
        }
        // Runs even when the index is unchanged, so the selected state is reapplied and, with
        // animating, the pop animation plays again.
        updateItem(mSelection, true, animating)
    }

    fun setItemColor(color: Int) =
        setItemColor(color, color)

    fun setItemColor(focusedColor: Int, unfocusedColor: Int) {
        mFocusedColor = focusedColor
        mUnfocusedColor = unfocusedColor
    }

    fun setItemSize(itemSize: Int) =
        setItemSize(itemSize, itemSize, 0)

    fun setItemSize(focusedSize: Int, unfocusedSize: Int, margin: Int = 0) {
        if (focusedSize > 0 && unfocusedSize > 0) {
            mFocusedSize = focusedSize
            mUnfocusedSize = unfocusedSize
            // Without a positive margin it defaults to half the larger size, e.g. sizes 20 and 12
            // give 10.
            mMargin = if (margin > 0) margin else max(mFocusedSize, mUnfocusedSize) shr 1

            requestLayout()
        }
    }

    fun setStrokeWidth(focusedWidth: Float, unfocusedWidth: Float) {
        if (focusedWidth >= 0f && unfocusedWidth >= 0f) {
            mFocusedStroke = focusedWidth
            mUnfocusedStroke = unfocusedWidth

            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Each child is counted with a margin on both sides, plus one extra mMargin overall. For
        // example, three 12px dots with mMargin 6 give width 3*(12+12)+6 = 78 and height 12+12+6 =
        // 30.
        val margin = mMargin shl 1
        var width = 0
        var height = 0
        var child: View
        for (i in 0 until childCount) {
            child = getChildAt(i)
            child.measure(widthMeasureSpec, heightMeasureSpec)

            width += child.measuredWidth+margin
            height = max(height, child.measuredHeight+margin)
        }
        setMeasuredDimension(width+mMargin, height+mMargin)
    }

    private fun reloadItems(count: Int) {
        removeAllViews()

        val context = getContext()
        var item: ItemView
        for (i in 0 until count) {
            item = ItemView(context, mFocusedSize, mUnfocusedSize, mFocusedColor, mUnfocusedColor)
            // New items start unselected, so they take the unfocused stroke; setCurrent applies
            // the focused one.
            item.strokeWidth = mUnfocusedStroke
            addView(item, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                leftMargin = mMargin
                topMargin = leftMargin
                rightMargin = topMargin
                bottomMargin = rightMargin
            })
        }
        requestLayout()
    }

    private fun updateItem(position: Int, selected: Boolean, animating: Boolean) {
        if (position < childCount) {
            (getChildAt(position) as ItemView).also {
                it.isSelected = selected
                it.strokeWidth = if (selected) mFocusedStroke else mUnfocusedStroke
                it.invalidate()

                if (animating) {
                    // A newly selected dot grows from 0.6 to full scale, and a deselected one
                    // shrinks back from 1.8.
                    val scale = if (selected) 0.6f else 1.8f
                    ObjectAnimator.ofPropertyValuesHolder(it,
                        PropertyValuesHolder.ofFloat(SCALE_X, scale, 1f),
                        PropertyValuesHolder.ofFloat(SCALE_Y, scale, 1f)
                    ).also {
                        with(it) {
                            duration = resources.getInteger(
                                android.R.integer.config_shortAnimTime).toLong()

                            start()
                        }
                    }
                }
            }
        }
    }

    private class ItemView(
        context: Context,
        private val mFocusedSize: Int,
        private val mUnfocusedSize: Int,
        private val mFocusedColor: Int,
        private val mUnfocusedColor: Int) : View(context) {
        private val mPaint: Paint = Paint().apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }

        internal var strokeWidth: Float = 0f
            set(value) {
                field = value
                mPaint.strokeWidth = value
                // A positive width draws a ring, and zero draws a filled disc.
                mPaint.style = if (value > 0) Paint.Style.STROKE else Paint.Style.FILL
            }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Both states are measured at the larger size, so selecting a dot does not resize it
            // or shift its neighbours.
            max(mFocusedSize, mUnfocusedSize).also {
                setMeasuredDimension(it, it)
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            val cx = (width shr 1).toFloat()
            val cy = (height shr 1).toFloat()
            mPaint.color = if (isSelected) mFocusedColor else mUnfocusedColor
            // The radius is half the state's size minus the stroke width. For example, size 12
            // with stroke 2 gives radius 4, and the ring's outer edge at 5 stays inside the 6px
            // half-width.
            canvas.drawCircle(cx, cy,
                (if (isSelected) mFocusedSize else mUnfocusedSize).shr(1)-strokeWidth, mPaint)
        }
    }
}
