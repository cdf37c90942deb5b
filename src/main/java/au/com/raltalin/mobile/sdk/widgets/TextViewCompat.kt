/*
 * Applies the four compound drawables from the view's styleable attributes. Only the constructors
 * that receive an AttributeSet call initialise, which reads each slot through getDrawable and sets
 * all four in one call before recycling the TypedArray. getDrawable picks the loading path by API
 * level.
 */
package au.com.raltalin.mobile.sdk.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView

import au.com.raltalin.mobile.sdk.R

/**
 * TextView that reads its compound drawables (start, top, end, bottom) from custom attributes.
 * Below API 21 the drawables are loaded through AppCompatResources so that vector drawables can be used.
 */
class TextViewCompat : AppCompatTextView {

    /**
     * Without attributes nothing is read, so no compound drawables are set here.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialise(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialise(context, attrs)
    }

    private fun initialise(context: Context, attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            val array = context.obtainStyledAttributes(attributeSet, R.styleable.TextViewCompat)
            // Relative placement swaps start and end in right-to-left layouts, and a null slot
            // leaves that side empty.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getDrawable(context, array, R.styleable.TextViewCompat_drawableStartCompat),
                    getDrawable(context, array, R.styleable.TextViewCompat_drawableTopCompat),
                    getDrawable(context, array, R.styleable.TextViewCompat_drawableEndCompat),
                    getDrawable(context, array, R.styleable.TextViewCompat_drawableBottomCompat)
            )
            // Recycle only after all four reads, because the TypedArray must not be used once it
            // is recycled.
            array.recycle()
        }
    }

    private fun getDrawable(context: Context, array: TypedArray, index: Int): Drawable? {
        var drawable: Drawable? = null
        if (Build.VERSION.SDK_INT >= 21) {
            drawable = array.getDrawable(index)
        } else {
            // An unset attribute yields id 0, which leaves the drawable null instead of trying to
            // load it.
            val id = array.getResourceId(index, 0)
            if (id != 0) {
                drawable = AppCompatResources.getDrawable(context, id)
            }
        }

        return drawable
    }
}
