/*
 * Binds a row of four integer counts, one inside and one outside value for each side, into fixed
 * text views. The init block runs once per holder. It colours the four value views black, and it
 * colours four label views and the two images with the theme's second colour. The labels are
 * looked up only in init, so setData never touches them and only rewrites the four numbers.
 */
package au.com.raltalin.sports.modules.match.platform.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import au.com.raltalin.sports.R
import au.com.raltalin.sports.utils.ThemeUtils

class InsideOusideHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val leftInside: TextView? = itemView.findViewById(R.id.left_inside)
    private val rightInside: TextView? = itemView.findViewById(R.id.right_inside)
    private val leftOutside: TextView? = itemView.findViewById(R.id.left_outside)
    private val rightOutside: TextView? = itemView.findViewById(R.id.right_outside)
    private var imageLeft: ImageView? = itemView.findViewById(R.id.image_left)
    private var imageRight: ImageView? = itemView.findViewById(R.id.image_right)

    init {
        val black = ContextCompat.getColor(itemView.context, R.color.black)
        leftInside?.setTextColor(black)
        leftOutside?.setTextColor(black)
        rightInside?.setTextColor(black)
        rightOutside?.setTextColor(black)

        val second = ThemeUtils.getSecondColor(itemView.context)
        // These labels are not kept in fields and are only recoloured here. If an id is missing
        // from the layout, findViewById returns null and the safe call skips that label.
        itemView.findViewById<TextView>(R.id.text1)?.setTextColor(second)
        itemView.findViewById<TextView>(R.id.text2)?.setTextColor(second)
        itemView.findViewById<TextView>(R.id.text3)?.setTextColor(second)
        itemView.findViewById<TextView>(R.id.text4)?.setTextColor(second)
        imageRight?.setColorFilter(second)
        imageLeft?.setColorFilter(second)
    }

    /**
     * Values are written as plain integers with no formatting or range check, so negative numbers
     * appear as they are. homOut fills the left outside view.
     */
    fun setData(homeIn: Int, homOut: Int, awayIn: Int, awayOut: Int) {
        leftInside?.text = homeIn.toString()
        leftOutside?.text = homOut.toString()
        rightInside?.text = awayIn.toString()
        rightOutside?.text = awayOut.toString()
    }
}
