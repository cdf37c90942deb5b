/*
 * Draws a two-colour ring that compares a home value with an away value. setProgress stores the
 * values and requests a redraw, while setColors only stores colours for the next draw. onDraw
 * turns each value's share into arc angles. The ring has a fixed 40dp radius centred at (50dp,
 * 50dp), whatever the view's size.
 */
package au.com.raltalin.sports.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CircleView : View {
    private var mLeftColor = 0
    private var mRightColor = 0
    private var mLeftBgColor = 0
    private var mRightBgColor = 0
    private var mHomeProgress = 0f
    private var mAwayProgress = 0f
    private var mIsPercent = false
    /**
     * Degrees in half a circle; each side gets this span when percent mode is off.
     */
    private val kMaxProgress = 180
    private val kFullProgress = 360

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    private val mLeftFillPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    private val mRightBkPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    private val mLeftBkPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    private val mRightFillPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    private val mOval: RectF by lazy { RectF() }

    fun setColors(leftTextColors: Int, rightTextColors: Int, leftBgColors: Int, rightBgColors: Int) {
        mLeftColor = leftTextColors
        mRightColor = rightTextColors
        mLeftBgColor = leftBgColors
        mRightBgColor = rightBgColors
    }

    /**
     * Angles follow Canvas.drawArc, where 0 is three o'clock and positive values sweep clockwise,
     * so -90 is the top of the ring.
     */
    override fun onDraw(canvas: Canvas) {
        val radius = dpToPx(40)

        // The paints are reconfigured on every draw, so colours passed to setColors appear the
        // next time onDraw runs.
        mLeftFillPaint.apply {
            color = mLeftColor
            strokeWidth = dpToPx(5)
            style = Paint.Style.STROKE
        }
        mRightBkPaint.apply {
            color = mRightColor
            strokeWidth = dpToPx(5)
            style = Paint.Style.STROKE
        }
        mLeftBkPaint.apply {
            color = mLeftBgColor
            strokeWidth = dpToPx(5)
            style = Paint.Style.STROKE
        }
        mRightFillPaint.apply {
            color = mRightBgColor
            strokeWidth = dpToPx(5)
            style = Paint.Style.STROKE
        }
        val x = dpToPx(50)
        val y = dpToPx(50)
        mOval.set(x - radius, y - radius, x + radius, y + radius)
        var awayActualProgress: Int
        var homeActualProgress: Int
        if (mIsPercent) {
            // percent will be: left = progress/totalProgress,right = progress/totalProgress
            awayActualProgress = Math.round(kFullProgress * mAwayProgress / (mAwayProgress + mHomeProgress))
            // For home 60 and away 40, round(360 * 40 / 100) = 144 degrees of mRightColor run from
            // the top, then 216 degrees of mLeftColor close the circle.
            canvas.drawArc(mOval, -90f, awayActualProgress.toFloat(), false, mRightBkPaint)
            canvas.drawArc(
                mOval,
                awayActualProgress - 90f, (kFullProgress - awayActualProgress).toFloat(), false,
                mLeftFillPaint
            )
        } else {
            //right of circle:
            awayActualProgress = Math.round(kMaxProgress * mAwayProgress / (mAwayProgress + mHomeProgress))
            // With home 3 and away 1, the away arc runs 45 degrees from the top, and mRightBgColor
            // fills the remaining 135 degrees of the right half.
            canvas.drawArc(mOval, -90f, awayActualProgress.toFloat(), false, mRightBkPaint)
            canvas.drawArc(
                mOval, awayActualProgress - 90f, (kMaxProgress - awayActualProgress).toFloat(), false,
                mRightFillPaint
            )

            //left of circle
            homeActualProgress = Math.round(kMaxProgress * mHomeProgress / (mAwayProgress + mHomeProgress))
            // The home arc ends at the top (270) and reaches back anticlockwise; home 3 and away 1
            // give 135 degrees, spanning 135 to 270.
            canvas.drawArc(
                mOval,
                (270 - homeActualProgress).toFloat(),
                homeActualProgress.toFloat(), false,
                mLeftFillPaint
            )
            // The left remainder starts at the bottom (90) and sweeps clockwise up to the start of
            // the home arc, here from 90 to 135.
            canvas.drawArc(
                mOval,
                90f, (kMaxProgress - homeActualProgress).toFloat(), false,
                mLeftBkPaint
            )
        }
    }

    fun setProgress(homeProgress: Float, awayProgress: Float, isPercents: Boolean) {
        mHomeProgress = homeProgress
        mAwayProgress = awayProgress
        mIsPercent = isPercents
        invalidate()
    }

    /**
     * Uses the system display density, so 40dp becomes 120px at a density of 3.
     */
    private fun dpToPx(dp: Int): Float {
        val scale = Resources.getSystem().displayMetrics.density
        return dp * scale
    }
}
