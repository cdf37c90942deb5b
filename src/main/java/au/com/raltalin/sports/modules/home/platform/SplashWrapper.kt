/*
 * Plays a two-phase splash animation on a layout's child views and reports completion through an
 * optional callback. animate waits for the layout's next pre-draw, when child views have been
 * measured. animateViews then collects per-view animators from three builder methods into an
 * Animators instance and starts it. The mFinished flag is shared by animate, cancel and finish, so
 * the callback runs at most once per animate call, whether the run ends normally or through
 * cancel.
 */
package au.com.raltalin.sports.modules.home.platform

import android.animation.Animator
import android.view.View
import android.view.View.ROTATION
import android.view.View.SCALE_X
import android.view.View.SCALE_Y
import android.view.View.TRANSLATION_Y
import android.view.ViewGroup
import au.com.raltalin.mobile.sdk.extension.doOnPreDraw
import au.com.raltalin.mobile.sdk.utils.Animators
import au.com.raltalin.sports.R
import au.com.raltalin.sports.utils.ViewUtils

class SplashWrapper(
    private val mLayout: ViewGroup,
    private val mOnComplete: (() -> Unit)? = null
) {
    /**
     * Assigned only once the pre-draw pass has built the animators, so a cancel before then has
     * nothing to stop here and only finishes.
     */
    private var mAnimators: Animators? = null
    /**
     * Cleared by animate and set by finish; when true it also keeps a pending pre-draw from
     * starting the animation after cancel.
     */
    private var mFinished = false

    fun animate() {
        mFinished = false
        mLayout.context?.let {
            // Waiting for pre-draw matters because getTextAnimator reads measuredHeight, which
            // stays zero until the view is measured.
            mLayout.doOnPreDraw {
                if (!mFinished) {
                    animateViews(mLayout)
                }
            }
        }
    }

    fun cancel() {
        mLayout.clearAnimation()
        mAnimators?.cancel()
        // Invokes mOnComplete in any state, including before it started, unless already invoked.
        finish()
    }

    /**
     * Both the normal end, through the last hiding animator, and cancel arrive here; the flag
     * check turns repeated calls into no-ops.
     */
    private fun finish() {
        if (!mFinished) {
            mFinished = true
            mOnComplete?.invoke()
        }
    }

    // Reveals the splash views in a staggered order, then hides them again in reverse.
    private fun animateViews(animLayout: View?) {
        if (animLayout != null) {
            // Both times come from the platform's standard animation-time resources, so the timing
            // follows the device configuration.
            val duration =
                animLayout.resources.getInteger(android.R.integer.config_longAnimTime)
                    .toLong()
            val shortDuration =
                animLayout.resources.getInteger(android.R.integer.config_shortAnimTime)
                    .toLong()
            // Reveal stagger with a short time of 200 ms: mercators start at 0, 100, 200 and 300
            // ms, the_view at 200, world text and pentagon at 400, and game at 600.
            val shortDelay = shortDuration / 2
            val worldTextDelay = shortDuration * 2
            val mediumDelay = shortDelay * 2
            val longDelay = shortDelay * 3
            val veryLongDelay = shortDuration * 3

            val animators = Animators()
            // The first group reveals the views and the second hides them in mirrored order. Each
            // hide delay is duration plus the reveal delay of the view at the opposite rank, so
            // the mercators shrink from tiny to large and the texts leave with game first and
            // the_view last.
            animators.together(
                animators.together(
                    getMercatorAnimator(
                        R.id.mercator_large_view,
                        duration,
                        true
                    ),
                    getMercatorAnimator(
                        R.id.mercator_medium_view,
                        duration,
                        true,
                        shortDelay
                    ),
                    getMercatorAnimator(
                        R.id.mercator_small_view,
                        duration,
                        true,
                        mediumDelay
                    ),
                    getMercatorAnimator(R.id.mercator_tiny_view, duration, true, longDelay)
                ).fetch(),
                getTextAnimator(R.id.the_view, duration, true, shortDuration),
                animators.together(
                    getTextAnimator(R.id.world_text_layout, duration, true, worldTextDelay),
                    getPentagonAnimator(R.id.pentagon_view, duration, true, worldTextDelay)
                ).fetch(),
                getTextAnimator(R.id.game_view, duration, true, veryLongDelay)
            ).together(
                animators.together(
                    getMercatorAnimator(
                        R.id.mercator_tiny_view,
                        duration,
                        false,
                        duration
                    ),
                    getMercatorAnimator(
                        R.id.mercator_small_view,
                        duration,
                        false,
                        duration + shortDelay
                    ),
                    getMercatorAnimator(
                        R.id.mercator_medium_view,
                        duration,
                        false,
                        duration + mediumDelay
                    ),
                    getMercatorAnimator(
                        R.id.mercator_large_view,
                        duration,
                        false,
                        duration + longDelay
                    )
                ).fetch(),
                getTextAnimator(R.id.game_view, duration, false, duration + shortDuration),
                animators.together(
                    getTextAnimator(
                        R.id.world_text_layout,
                        duration,
                        false,
                        duration + worldTextDelay
                    ),
                    getPentagonAnimator(
                        R.id.pentagon_view,
                        duration,
                        false,
                        duration + worldTextDelay
                    )
                ).fetch(),
                getTextAnimator(
                    R.id.the_view,
                    duration,
                    false,
                    duration + veryLongDelay
                ) {
                    // The_view's hide has the largest delay in its group (duration plus three
                    // short times) and the same duration as the others, so this runs when the hide
                    // phase ends. If the_view isn't found, no animator carries this callback and
                    // only cancel reaches finish.
                    finish()
                }
            )

            // Kept so that cancel can stop the running animation.
            mAnimators = animators.playSequentially()
        }
    }

    private fun getTextAnimator(
        viewId: Int,
        durationMs: Long,
        appearing: Boolean,
        delayMs: Long = 0,
        onComplete: (() -> Unit)? = null
    ): Animator? {
        // A missing view yields a null animator rather than an error, and that null is passed into
        // the Animators groups.
        val view = mLayout.findViewById<View>(viewId)
        val animator = view?.let {
            val builder = getBuilder(view, durationMs, delayMs, appearing, onComplete)

            // Appearing slides the view up from one own-height below into place, and hiding slides
            // it back down; a 48 px tall view moves from translationY 48 to 0 and back.
            if (appearing) {
                builder.ofFloat(
                    TRANSLATION_Y,
                    view.measuredHeight.toFloat(),
                    0f
                )
            } else {
                builder.ofFloat(TRANSLATION_Y, 0f, view.measuredHeight.toFloat())
            }

            builder.build()
        }

        return animator
    }

    private fun getMercatorAnimator(
        viewId: Int,
        durationMs: Long,
        appearing: Boolean,
        delayMs: Long = 0
    ): Animator? {
        val view = mLayout.findViewById<View>(viewId)

        val animator = view?.let {
            val builder = getBuilder(view, durationMs, delayMs, appearing)

            if (appearing) {
                // Mercator views only grow and shrink horizontally; their scaleY is left
                // unchanged.
                builder.ofFloat(SCALE_X, 0, 1)
            } else {
                builder.ofFloat(SCALE_X, 1, 0)
            }

            builder.build()
        }

        return animator
    }

    private fun getPentagonAnimator(
        viewId: Int,
        durationMs: Long,
        appearing: Boolean,
        delayMs: Long = 0
    ): Animator? {
        val animator = mLayout.findViewById<View>(viewId)?.let {
            // Built directly rather than through getBuilder, so the pentagon's visibility is never
            // switched. It scales on both axes and spins one full turn, with the spin reversed
            // when hiding.
            val builder = Animators.Builder(it).duration(durationMs).startDelay(delayMs)

            if (appearing) {
                builder.ofFloat(SCALE_X, 0, 1)
                    .ofFloat(SCALE_Y, 0, 1)
                    .ofFloat(ROTATION, 0, 360)
            } else {
                builder.ofFloat(SCALE_X, 1, 0)
                    .ofFloat(SCALE_Y, 1, 0)
                    .ofFloat(ROTATION, 360, 0)
            }

            builder.build()
        }

        return animator
    }

    private fun getBuilder(
        target: View,
        durationMs: Long,
        delayMs: Long,
        appearing: Boolean,
        onComplete: (() -> Unit)? = null
    ): Animators.Builder =
        Animators.Builder(target)
            .duration(durationMs)
            .startDelay(delayMs)
            .apply {
                // A reveal sets VISIBLE when its animator starts, so the view keeps its layout
                // state until its turn comes; onComplete is ignored for reveals.
                if (appearing) {
                    startAction {
                        ViewUtils.setVisibility(View.VISIBLE, target)
                    }
                } else {
                    endAction {
                        // The view is made INVISIBLE before onComplete runs, so it is already
                        // hidden when the completion callback fires.
                        ViewUtils.setVisibility(View.INVISIBLE, target)
                        onComplete?.invoke()
                    }
                }
            }
}
