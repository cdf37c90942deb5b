/*
 * Shows the image cropped to a circle centred in the view, with an optional solid fill behind it
 * and an optional ring drawn on top. The setters and the XML attributes read by init push values
 * into two paints and post a redraw. onSizeChanged rebuilds the circular clip path, and onDraw
 * uses it to clip the fill and the image before it draws the ring.
 */
package au.com.raltalin.sports.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import au.com.raltalin.sports.R
import kotlin.math.min

class CircleImageView : AppCompatImageView {
    /**
     * Ring colour; a redraw is posted only when the value differs from the paint's current colour.
     */
    var borderColor: Int = 0
        set(@ColorInt value) {
            field = value
            if (value != mPaint.color) {
                mPaint.color = value
                postInvalidate()
            }
        }

    /**
     * Ring thickness in pixels; a value of zero or less turns the ring off in onDraw.
     */
    var borderWidth: Float = 0F
        set(widthInPx) {
            field = widthInPx
            mPaint.strokeWidth = widthInPx
            postInvalidate()
        }

    /**
     * Fill drawn behind the image inside the circle; a transparent value skips the fill.
     */
    var backgroundColour: Int = 0
        set(@ColorInt value) {
            field = value
            if (value != mBackgroundPaint.color) {
                mBackgroundPaint.color = value
                postInvalidate()
            }
        }

    private val mPath: Path by lazy { Path() }
    private val mPaint: Paint by lazy { Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 0f
        isAntiAlias = true
    }}

    private val mBackgroundPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            color = Color.TRANSPARENT
            isAntiAlias = true
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init(context, attrs)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The radius comes from the shorter side using integer division, so a 101x80 view gets a
        // circle of radius 40 centred at (50, 40).
        val radius = (min(w,h) / 2).toFloat()
        mPath.reset()
        mPath.addCircle((w / 2).toFloat(), (h / 2).toFloat(), radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.run {
            val saveCount  = save()
            clipPath(mPath)

            val centerX = (width / 2).toFloat()
            val centerY = (height / 2).toFloat()

            if (mBackgroundPaint.color != Color.TRANSPARENT){
                drawCircle(centerX, centerY, (min(width, height) / 2).toFloat(), mBackgroundPaint)
            }

            // Drawn after the fill so the image covers it; both stay inside the circular clip
            // until restoreToCount.
            super.onDraw(this)
            restoreToCount(saveCount)
            if (mPaint.strokeWidth > 0 && mPaint.color != Color.TRANSPARENT){
                // Pulling the radius in by half the stroke keeps the ring inside the view: at
                // 100x80 with a 4px stroke, a radius of 38 puts the outer edge at 40.
                val radius = min(width, height) / 2 - mPaint.strokeWidth / 2
                drawCircle(centerX, centerY, radius, mPaint)
            }
        }
    }

    private fun init(context: Context?, attrs: AttributeSet?){
        context?.obtainStyledAttributes(attrs, R.styleable.CircleImageView)?.apply {
            // styleable indices: 1 = border width, 0 = border colour
            borderWidth = getDimension(1, 0f)
            borderColor = getColor(0, Color.TRANSPARENT)
            recycle()
        }
    }
}
