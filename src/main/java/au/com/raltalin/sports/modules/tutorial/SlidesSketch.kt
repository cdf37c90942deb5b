/*
 * Presents a tutorial as a series of slides. It reads a list of slide entries from the render
 * bundle and registers one SlideSketch per entry on a SketchBoard, keying each by a base id plus
 * its position, then shows the first one. As each slide appears, the board's observer updates the
 * title, moves the page indicator and animates the confirm button in or out. Each SlideSketch gets
 * its position and drawable name through its own params bundle and looks the image up by name at
 * render time.
 */
package au.com.raltalin.sports.modules.tutorial

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import au.com.raltalin.mobile.sdk.sketch.Sketch
import au.com.raltalin.mobile.sdk.sketch.SketchBoard
import au.com.raltalin.mobile.sdk.utils.Animators
import au.com.raltalin.mobile.sdk.widgets.PageIndicator
import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.base.BaseSketch
import butterknife.BindView

class SlidesSketch(private val mOnComplete: (() -> Unit)? = null) : BaseSketch(R.layout.sketch_slides) {
    @BindView(R.id.slides_placeholder)
    lateinit var mPlaceholder: ViewGroup

    @JvmField
    @BindView(R.id.indicator)
    var mIndicator: PageIndicator? = null

    @JvmField
    @BindView(R.id.slide_title_view)
    var mTitleView: TextView? = null

    @JvmField
    @BindView(R.id.got_it_view)
    var mGotItView: View? = null

    private val kSketchSlideBase = 0x0100

    private var mSlides: ArrayList<SlideInfo>? = null

    private var mSketchBoard: SketchBoard? = null

    override fun onRender(rootView: ViewGroup, bundle: Bundle?) {
        super.onRender(rootView, bundle)

        // A missing bundle or key leaves mSlides null, which the later steps treat as zero slides.
        mSlides = bundle?.getParcelableArrayList("extra_items")

        // Without a completion callback, move on to sketch 258
        mGotItView?.setOnClickListener {
            if (mOnComplete != null) mOnComplete.invoke()
            else showSketch(258)
        }


        mIndicator?.setItemSize(24, 16)
        mIndicator?.setItemColor(Color.WHITE, Color.argb(0xA0, 0xFF, 0xFF, 0xFF))
        // The indicator gets one dot per slide, or none when there is no list.
        mIndicator?.setCount(mSlides?.size ?: 0)



        val builder = SketchBoard.Builder()
            .setPlaceholder(mPlaceholder)
            .setAsSlides(true)
            .setObserver(object : SketchBoard.Observer {
                // The button is shown only on the last slide: with count 4, index 3 shows it and
                // indices 0 to 2 hide it.
                override fun onSketchDisplay(itemViewType: Int, index: Int, count: Int) {
                    mTitleView?.run {
                        text = getString(mSlides?.get(index)?.titleRes ?: 0)
                    }
                    mIndicator?.setCurrent(index)
                    setButtonVisible(index == (count - 1))
                }
            })
            .setCreator(object : SketchBoard.Creator {
                override fun initiate(itemViewType: Int): Sketch {
                    return SlideSketch()
                }
            })


        // Each slide's id is kSketchSlideBase plus its index, so index 2 becomes 0x0102, and the
        // id passed to showSketch below is the first slide's id.
        mSlides?.forEachIndexed { index, slideInfo ->
            val params = Bundle()
            params.putString("extra_drawable_res", slideInfo.drawableRes)
            params.putInt("extra_position", index)
            builder.addSketch(kSketchSlideBase + index, params)
        }

        mSketchBoard = builder.build()
        mSketchBoard?.showSketch(kSketchSlideBase)
    }

    private fun setButtonVisible(value: Boolean) {
        val visibility = mGotItView?.visibility

        // The button animates only when its visibility actually needs to change, so moving between
        // two non-final slides starts no animation.
        if (value && (visibility == null || visibility != View.VISIBLE)) {
            // Visibility is set at the start of the animation so that the scale and fade-in can be
            // seen.
            animateButton(mGotItView, 0, 1, startAction = {
                mGotItView?.visibility = View.VISIBLE
            })

        } else if (!value && visibility != null && visibility == View.VISIBLE) {
            // The view becomes INVISIBLE only after the fade-out ends, and it keeps its layout
            // space.
            animateButton(mGotItView, 1, 0, endAction = {
                mGotItView?.visibility = View.INVISIBLE
            })
        }
    }

    private var buttonVisible = false

    /**
     * The same values drive scale and alpha together, so 0 to 1 grows and fades the view in, and 1
     * to 0 shrinks and fades it out. The duration comes from the platform's short animation time,
     * and nothing happens when target is null.
     */
    private fun animateButton(target: View?, startVal: Int, endVal: Int, startAction: (() -> Unit)? = null, endAction: (() -> Unit)? = null) {
        target?.run {
            Animators.Builder(this)
                .ofFloat(View.SCALE_X, startVal, endVal)
                .ofFloat(View.SCALE_Y, startVal, endVal)
                .ofFloat(View.ALPHA, startVal, endVal)
                .duration(target.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                .interpolator(AccelerateDecelerateInterpolator())
                .startAction {
                    startAction?.invoke()
                }.endAction {
                    endAction?.invoke()
                }.build()
                .start()
        }
    }

    class SlideSketch : BaseSketch(R.layout.sketch_slide, true) {

        /**
         * Screen names are 1-based, so position 0 reports "tutorial1".
         */
        override val screenName: String
            get() = "tutorial${mIndex + 1}"


        @BindView(R.id.slide_image_view)
        lateinit var mImageView: ImageView

        private var mIndex: Int = 0

        override fun onRender(rootView: ViewGroup, bundle: Bundle?) {
            super.onRender(rootView, bundle)

            mIndex = bundle?.getInt("extra_position", 0) ?: 0

            var drawableNme = bundle?.getString("extra_drawable_res") ?: ""

            // An empty name, including one from a missing key, hides the image but keeps its
            // space.
            if (drawableNme.isNullOrBlank()) {
                mImageView.visibility = View.INVISIBLE
            } else {
                mImageView.visibility = View.VISIBLE

                // Tablets use orientation-specific drawables
                if (isTablet) {
                    // On tablets a name such as "name" becomes "name_land" or "name_port", and a
                    // drawable under that exact name has to exist.
                    drawableNme += "_${if (isLandscape) "land" else "port"}"
                }

                // The drawable is resolved by its name string at runtime, not by a compiled
                // resource id.
                mImageView.setImageResource(resources.getIdentifier(
                    drawableNme,
                    "drawable",
                    context.packageName
                ))
            }
        }
    }
}
