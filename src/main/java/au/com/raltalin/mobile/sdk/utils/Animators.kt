package au.com.raltalin.mobile.sdk.utils

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.util.Property
import android.view.View
import androidx.collection.ArrayMap

/**
 * Collects animator segments; playSequentially or playTogether wraps every current segment in one
 * AnimatorSet. Playing does not clear the list, so a later play call replays the same segments.
 */
class Animators {

    private var mAnimatorSet: AnimatorSet? = null

    private val mSegments: MutableList<Animator> by lazy {
        mutableListOf<Animator>()
    }

    /**
     * A null animator is ignored, so callers can pass optional animators and keep chaining.
     */
    fun addAnimator(animator: Animator?): Animators {
        animator?.apply {
            mSegments.add(this)
        }
        return this
    }

    /**
     * Animation sequence to start animation sequentially
     *
     * @param animators animators to create animation sequence
     * @return instance of animators
     */
    fun sequent(vararg animators: Animator): Animators {
        // An empty call adds no segment.
        if (animators.isNotEmpty()) {
            // A single animator is added as it is, without a wrapping AnimatorSet.
            if (animators.size == 1) {
                addAnimator(animators[0])
            } else {
                val set = AnimatorSet()
                set.playSequentially(*animators)
                mSegments.add(set)
            }
        }
        return this
    }

    /**
     * Animation sequence to start animation together
     *
     * @param animators animators to create animation sequence
     * @return instance of animators
     */
    fun together(vararg animators: Animator?): Animators {
        // Null animators are left out, as in addAnimator.
        val list = animators.filterNotNull()
        if (list.isNotEmpty()) {
            if (list.size == 1) {
                addAnimator(list[0])
            } else {
                val set = AnimatorSet()
                set.playTogether(list)
                mSegments.add(set)
            }
        }
        return this
    }

    /**
     * Start animations sequentially
     *
     * @param onComplete animation end block
     * @return instance of animators
     */
    @JvmOverloads
    fun playSequentially(onComplete: Runnable? = null): Animators {
        animate(false, onComplete)
        return this
    }

    /**
     * Start animations sequentially
     *
     * @param onComplete animation end block
     * @return instance of animators
     */
    fun playSequentially(onComplete: () -> Unit) = playSequentially(Runnable { onComplete() })

    /**
     * Start animations together
     *
     * @param onComplete animation end block
     * @return instance of animators
     */
    @JvmOverloads
    fun playTogether(onComplete: Runnable? = null): Animators {
        animate(true, onComplete)
        return this
    }

    /**
     * Start animations together
     *
     * @param onComplete animation end block
     * @return instance of animators
     */
    fun playTogether(onComplete: () -> Unit) = playTogether(Runnable { onComplete() })

    /**
     * Fetch animator
     *
     * @return animator
     */
    fun fetch(): Animator? = if (mSegments.isEmpty()) null else mSegments.removeAt(mSegments.size - 1)

    /**
     * Cancel animation set
     */
    fun cancel() {
        // Only affects the set most recently started by animate; does nothing before the first
        // play.
        mAnimatorSet?.cancel()
    }

    /**
     * Animate animator set
     *
     * @param together  true to animate animators together otherwise sequentially
     * @param onComplete animation end block
     */
    private fun animate(together: Boolean, onComplete: Runnable?) {
        // Stops the previous set so only one set from this instance runs. Its onComplete still
        // fires through onAnimationCancel.
        cancel()
        // With no segments nothing starts and onComplete is never called.
        if (mSegments.size > 0) {
            AnimatorSet().apply {
                if (together) playTogether(mSegments) else playSequentially(mSegments)
                onComplete?.apply {
                    // onComplete runs on cancel as well as on end, so it fires even when a later
                    // play or cancel() stops this set.
                    addListener(object : AnimatorListenerAdapter() {
                        private var mCancelled = false

                        override fun onAnimationCancel(animator: Animator) {
                            super.onAnimationCancel(animator)
                            mCancelled = true
                            this@apply.run()
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            super.onAnimationEnd(animator)
                            if (!mCancelled) this@apply.run()
                        }
                    })
                }
                start()
                // Kept so cancel() and the next play call can stop this set.
                mAnimatorSet = this
            }
        }
    }

    /**
     * Java style builder
     */
    class Builder {

        private var mStartAction: Runnable? = null
        private var mEndAction: Runnable? = null

        /**
         * Keyed by property name, so a second of* call for the same property replaces its earlier
         * values. build() applies these only when the map is not empty, casting the animator to
         * ValueAnimator.
         */
        private val mValues = ArrayMap<String, PropertyValuesHolder>()
        private val mAnimator: Animator

        /**
         * @param view  animated view
         * @param animRes animator resource id
         */
        @JvmOverloads
        constructor(view: View, animRes: Int = 0) : this(view.context, animRes) {
            // The target is set after the delegated constructor has created or inflated the
            // animator.
            mAnimator.setTarget(view)
        }

        /**
         * An animRes of 0 means no resource, and a bare ObjectAnimator is created.
         */
        @JvmOverloads
        constructor(context: Context, animRes: Int = 0) {
            mAnimator = if (animRes == 0) ObjectAnimator() else AnimatorInflater.loadAnimator(context, animRes)
        }

        fun ofInt(property: Property<*, Int>, vararg numbers: Number): Builder {
            // Values are truncated by toInt, so 2.7 becomes 2.
            val values: IntArray = numbers.map {
                it.toInt()
            }.toIntArray()
            PropertyValuesHolder.ofInt(property, *values).apply {
                // The key comes from the holder's property name, which the Property supplies.
                mValues[propertyName] = this
            }
            return this
        }

        fun ofInt(propertyName: String, vararg numbers: Number): Builder {
            val values: IntArray = numbers.map {
                it.toInt()
            }.toIntArray()
            PropertyValuesHolder.ofInt(propertyName, *values).apply {
                mValues[this.propertyName] = this
            }
            return this
        }

        fun ofFloat(property: Property<*, Float>, vararg numbers: Number): Builder {
            // Any Number is accepted; for example, the Int 1 becomes 1.0f.
            val values: FloatArray = numbers.map {
                it.toFloat()
            }.toFloatArray()
            PropertyValuesHolder.ofFloat(property, *values).apply {
                mValues[propertyName] = this
            }
            return this
        }

        fun ofFloat(propertyName: String, vararg numbers: Number): Builder {
            val values: FloatArray = numbers.map {
                it.toFloat()
            }.toFloatArray()
            PropertyValuesHolder.ofFloat(propertyName, *values).apply {
                mValues[this.propertyName] = this
            }
            return this
        }

        /**
         * @param view  target to animate
         *
         * @return Builder
         */
        fun target(view: View): Builder {
            mAnimator.setTarget(view)
            return this
        }

        /**
         * @param durationMs duration to animate
         *
         * @return Builder
         */
        fun duration(durationMs: Long): Builder {
            mAnimator.duration = durationMs
            return this
        }

        /**
         * @param interpolator interpolator
         *
         * @return Builder
         */
        fun interpolator(interpolator: TimeInterpolator): Builder {
            mAnimator.interpolator = interpolator
            return this
        }

        /**
         * @param runnable  animation start block
         *
         * @return Builder
         */
        fun startAction(runnable: Runnable): Builder {
            mStartAction = runnable
            return this
        }

        /**
         * @param action  animation start block
         *
         * @return Builder
         */
        fun startAction(action: () -> Unit) = startAction(Runnable { action() })

        /**
         * @param runnable  animation end block
         *
         * @return Builder
         */
        fun endAction(runnable: Runnable): Builder {
            mEndAction = runnable
            return this
        }

        /**
         * @param action  animation end block
         *
         * @return Builder
         */
        fun endAction(action: () -> Unit) = endAction(Runnable { action() })

        /**
         * @param delayMs start delay before animate
         *
         * @return Builder
         */
        fun startDelay(delayMs: Long): Builder {
            mAnimator.startDelay = delayMs
            return this
        }

        /**
         * @return an animator
         */
        fun build(): Animator {
            (if (mValues.isEmpty()) null else mAnimator as ValueAnimator)?.setValues(*mValues.values.toTypedArray())
            // The actions are read when the callbacks fire, so a startAction or endAction set
            // after build still runs if either was set before build.
            if (null != mStartAction || null != mEndAction) {
                mAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        super.onAnimationEnd(animator)
                        mEndAction?.run()
                    }

                    override fun onAnimationStart(animator: Animator) {
                        super.onAnimationStart(animator)
                        mStartAction?.run()
                    }
                })
            }
            return mAnimator
        }
    }
}
