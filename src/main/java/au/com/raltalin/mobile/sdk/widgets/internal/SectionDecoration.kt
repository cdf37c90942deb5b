/*
 * Draws a pinned section header over a RecyclerView's rows. On each draw pass onDrawOver takes the
 * adapter position of the top child and asks the Helper for its section and that section's view.
 * measureLayout then measures and lays out the view against the parent, storing its margins in
 * offset and its height in height. getChild finds the row spanning the header's bottom edge. If
 * that row is a section, drawSection shifts the header up by the overlap; otherwise it draws the
 * header at its margin offset. getChild and drawSection read offset and height, so measureLayout
 * must run first.
 */
package au.com.raltalin.mobile.sdk.widgets.internal

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class SectionDecoration(private val mHelper: Helper) : RecyclerView.ItemDecoration() {

    private val offset = Point()
    private var height = 0

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        parent.getChildAt(0)?.let { firstView ->
            val childAdapterPosition = parent.getChildAdapterPosition(firstView)
            // Skip this pass when the top child has no adapter position.
            if (childAdapterPosition != RecyclerView.NO_POSITION) {
                val position = mHelper.getSectionPosition(childAdapterPosition)
                val sectionView = mHelper.getSectionView(parent, position)
                measureLayout(parent, sectionView)
                val nextView = getChild(parent, sectionView.bottom, position)
                // If no row spans the header's bottom edge, the header is not drawn on this pass.
                nextView?.let { next ->
                    if (mHelper.isSection(parent.getChildAdapterPosition(next))) {
                        drawSection(canvas, sectionView, next)
                    } else {
                        drawSection(canvas, sectionView, null)
                    }
                }
            }
        }
    }

    private fun drawSection(canvas: Canvas, current: View, next: View?) {
        val restoreCount = canvas.save()

        // When the next section reaches the header, the header is pushed up along with it
        next?.let {
            // Example: offset.y 0, header height 40 and next section top 25 give a translate of
            // -15, so the header slides up 15 pixels.
            canvas.translate(
                    offset.x.toFloat(),
                    (offset.y + it.top - current.height).toFloat()
            )
        } ?: run {
            if (offset.x != 0 || offset.y != 0) {
                canvas.translate(offset.x.toFloat(), offset.y.toFloat())
            }
        }

        current.draw(canvas)
        canvas.restoreToCount(restoreCount)
    }

    private fun getChild(parent: RecyclerView, bottom: Int, position: Int): View? {
        var child: View? = null
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val current = parent.getChildAt(i)
            // A section row other than index position has its bottom extended by the header height
            // minus its own height, plus the top margin.
            val offsetHeight = if (position == i || !mHelper.isSection(parent.getChildAdapterPosition(current))) {
                0
            } else {
                height - current.height + offset.y
            }

            // Only rows starting below the top edge get that extension.
            val contentBottom = if (current.top > 0) {
                current.bottom + offsetHeight
            } else {
                current.bottom
            }

            val contentTop = current.top
            // Picks the first row whose top is at or above bottom and whose bottom lies below it.
            if (contentBottom > bottom && contentTop <= bottom) {
                child = current
                break
            }
        }

        return child
    }

    private fun measureLayout(parent: ViewGroup, sectionView: View?) {
        sectionView?.let {
            // Width is fixed to the parent's, while height is unbounded so the header takes its
            // natural height. getChildMeasureSpec subtracts the parent's padding.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

            val layoutParams = it.layoutParams

            val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, layoutParams.width)
            val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, layoutParams.height)

            it.measure(childWidthSpec, childHeightSpec)

            // Resetting here keeps a view without margin params from reusing the previous header's
            // offset.
            offset.set(0, 0)

            if (layoutParams is ViewGroup.MarginLayoutParams) {
                offset.x = layoutParams.leftMargin
                offset.y = layoutParams.topMargin
            }

            height = it.measuredHeight

            // Giving the view bounds here makes its bottom and height valid for getChild and
            // drawSection in the same pass.
            it.layout(offset.x, offset.y, offset.x + it.measuredWidth, offset.y + height)
        }
    }

    /**
     * Supplied by the owner. It maps an item position to its section position, returns the view to
     * draw for a section and reports whether a position is a section row.
     */
    interface Helper {

        fun getSectionView(parent: RecyclerView, position: Int): View

        fun getSectionPosition(itemPosition: Int): Int

        fun isSection(position: Int): Boolean
    }
}
