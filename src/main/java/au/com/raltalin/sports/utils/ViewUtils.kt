/*
 * Provides small static view helpers, exposed to Java callers through @JvmStatic. Image loading
 * goes through the seven-argument loadImage. Each shorter overload calls it with defaults: no
 * placeholder, no circle crop, the view's own scale type and no error image. The other helpers
 * resolve and tint drawables, build colour filters and tab labels, and set a switch's state
 * without firing its listener.
 */
package au.com.raltalin.sports.utils

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import au.com.raltalin.sports.R
import au.com.raltalin.sports.widget.CircleTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * View helpers shared by the screens and widgets.
 */
object ViewUtils {

    @JvmStatic
    fun setVisibility(visibility: Int, vararg views: View?) {
        // Null entries in views are skipped, so callers can pass views that may not be bound.
        views.forEach { it?.visibility = visibility }
    }

    /**
     * Placeholder 0 means none, so nothing is shown while the image loads.
     */
    @JvmStatic
    fun loadImage(context: Context?, url: String?, imageView: ImageView?) =
            loadImage(context, url, 0, false, null, imageView, false)

    @JvmStatic
    fun loadImage(context: Context?, url: String?, placeholder: Int, imageView: ImageView?) =
            loadImage(context, url, placeholder, false, null, imageView, false)

    @JvmStatic
    fun loadImage(context: Context?, url: String?, placeholder: Int, circle: Boolean, imageView: ImageView?) =
            loadImage(context, url, placeholder, circle, null, imageView, false)

    @JvmStatic
    fun loadImage(context: Context?, url: String?, placeholder: Int, circle: Boolean,
                  scaleType: ImageView.ScaleType?, imageView: ImageView?) =
            loadImage(context, url, placeholder, circle, scaleType, imageView, false)

    /**
     * Loads url into imageView with Glide, showing placeholder (a drawable or colour resource)
     * meanwhile, and also when the load fails if placeholderOnError. A circle crops the image round.
     */
    @JvmStatic
    fun loadImage(context: Context?, url: String?, placeholder: Int, circle: Boolean,
                  scaleType: ImageView.ScaleType?, imageView: ImageView?, placeholderOnError: Boolean) {
        // A null context or a null target view makes the call do nothing.
        if (context == null || imageView == null) return
        // A null scaleType keeps whatever scale type the view already has.
        scaleType?.let { imageView.scaleType = it }
        var options = RequestOptions()
        // Because 0 is never a valid resource id, it stands for no placeholder, and it also turns
        // off the error image even when placeholderOnError is set.
        if (placeholder != 0) {
            options = options.placeholder(placeholder)
            if (placeholderOnError) options = options.error(placeholder)
        }
        // The circle crop uses a CircleTransformation built from this context.
        if (circle) options = options.transform(CircleTransformation(context))
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? =
            ContextCompat.getDrawable(context, drawableRes)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorInt tintColor: Int): Drawable? =
            getDrawable(context, drawableRes)?.let { drawable ->
                DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, tintColor) }
            }

    @JvmStatic
    @JvmOverloads
    fun createColorFilter(@ColorInt color: Int, mode: BlendModeCompat = BlendModeCompat.SRC_ATOP): ColorFilter? =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode)

    @JvmStatic
    fun getTabView(context: Context, title: String): View = TextView(context).apply {
        text = title
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.text_color_white))
    }

    /**
     * Sets the state without calling listener, which is then put back on the button.
     */
    @JvmStatic
    fun setSwitchChecked(button: CompoundButton?, checked: Boolean, listener: CompoundButton.OnCheckedChangeListener?) {
        // A null button is ignored. A null listener leaves the button without one afterwards.
        button ?: return
        button.setOnCheckedChangeListener(null)
        button.isChecked = checked
        button.setOnCheckedChangeListener(listener)
    }
}
