package au.com.raltalin.sports.modules.match.lineups.platform

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider of the given height under each row, inset by the left and right margins and
 * spaced from the row by the top margin.
 */
class LineupItemDecoration(
        private val mHeight: Int,
        private val mLeft: Int,
        private val mTop: Int,
        private val mRight: Int,
        @ColorInt color: Int
) : RecyclerView.ItemDecoration() {

    private val mPaint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, mTop + mHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = (child.bottom + mTop).toFloat()
            c.drawRect((parent.paddingLeft + mLeft).toFloat(), top,
                    (parent.width - parent.paddingRight - mRight).toFloat(), top + mHeight, mPaint)
        }
    }
}
