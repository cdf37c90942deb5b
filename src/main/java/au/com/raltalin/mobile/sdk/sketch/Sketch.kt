package au.com.raltalin.mobile.sdk.sketch

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import au.com.raltalin.mobile.sdk.extension.layoutInflater

/**
 * Every sketch should extends this class.
 *
 * The view lifecycle of sketch is as below.
 * <ul>
 * <li>[.onRender]</li>
 * <li>[.onDisplay]</li>
 * <li>[.onDismiss]</li>
 * <li>[.onRelease]</li>
 * </ul>
 */
abstract class Sketch protected constructor(
    private @param:LayoutRes val mLayoutRes: Int,
    /**
     * Returns if this sketch is a transient sketch.
     */
    val isTransient: Boolean
) : LifecycleOwner {

    protected constructor(@LayoutRes layoutRes: Int) : this(layoutRes, false)

    /**
     * @param resId StringRes String ID.
     * @return String according to ID.
     */
    protected fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    /**
     * @param resId      StringRes String ID.
     * @param formatArgs The format arguments that will be used for substitution.
     * @return String if exists.
     */
    protected fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return context.getString(resId, *formatArgs)
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Status

    data class Entity(val id: Int, var arguments: Bundle?, val transient: Boolean = false) : Parcelable {

        /**
         * Fields are read in the same order writeToParcel writes them: id, arguments, then
         * transient as a byte (1 for true).
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readBundle(Entity::class.java.classLoader),
            parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeBundle(arguments)
            parcel.writeByte(if (transient) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Entity> {
            override fun createFromParcel(parcel: Parcel): Entity {
                return Entity(parcel)
            }

            override fun newArray(size: Int): Array<Entity?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Target(AnnotationTarget.FIELD)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SharedElement(

        @IdRes
        val id: Int = 0,
        val tag: String
    )

    private class AnimInfo
    /**
     * @param animRes Resource id for an animation to be loaded.
     */
    internal constructor(private val mAnimRes: Int) {

        private var mAnimation: Animation? = null

        internal fun getAnimation(context: Context, interpolator: Interpolator?): Animation? {

            // The animation is loaded once and cached. The interpolator is applied only on that
            // first load, so a later setInterpolator has no effect until the transition is set
            // again.
            if (mAnimation == null && mAnimRes != ANIM_NONE) {
                mAnimation = AnimationUtils.loadAnimation(context, mAnimRes)
                interpolator?.let {
                    mAnimation!!.interpolator = interpolator
                }
            }

            return mAnimation
        }
    }

    private var mSketchBoard: SketchBoard? = null

    private val mAnimates = SparseArray<AnimInfo>()
    private val mInterpolator by lazy { SparseArray<Interpolator>() }
    private val mSharedElements = ArrayMap<String, View>()
    /**
     * Returns a collections of shared elements, which mapping as tag-view.
     * @return A collections of shared elements.
     */
    val sharedElements: Map<String, View>
        get() = mSharedElements
    /**
     * Created lazily with this sketch as owner, so its state moves only through the do* methods
     * below.
     */
    private val mRegistry by lazy { LifecycleRegistry(this) }
    private var mStatus: Long = 0L
    private var mContext: Context? = null
    /**
     * Throws until doRender has been called with a non-null context.
     */
    protected val context: Context
        get() = mContext!!
    /**
     * Returns the activity of the sketch's context, or null if the context is not a [FragmentActivity].
     */
    protected val activity: FragmentActivity?
        get() = context as? FragmentActivity
    private var mRootView: ViewGroup? = null
    private var bundle: Bundle? = null

    /**
     * @return Resources of sketch.
     */
    protected val resources: Resources
        get() = context.resources

    /**
     * @return Root view of the sketch's layout.
     */
    val layout: View?
        get() = mRootView

    internal fun setSketchBoard(sketchBoard: SketchBoard) {
        mSketchBoard = sketchBoard
    }

    /**
     * @param requestCode The integer request code originally supplied to
     * startActivityForResult(), allowing you to identify who this
     * result came from.
     * @param resultCode The integer result code returned by the child activity
     * through its setResult().
     * @param data An Intent, which can return result data to the caller
     * (various data can be attached to Intent "extras").
     * @return true if the result is handled.
     */
    protected open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    /**
     * Callback for the result from requesting permissions.
     *
     * @param requestCode  The request code passed when requesting permissions.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     */
    protected open fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    /**
     * Life cycle method, when view is created.
     *
     * @param rootView ViewGroup is inflated by view inflater. Never be null.
     * @param bundle   the arguments supplied to the sketch.
     */
    protected open fun onRender(rootView: ViewGroup, bundle: Bundle?) {
        // By default this forwards to the single-argument overload and drops the bundle.
        onRender(rootView)
    }

    /**
     * Alternative life cycle method, when view is created.
     *
     * @param rootView ViewGroup is inflated by view inflater. Never be null.
     */
    protected open fun onRender(rootView: ViewGroup) {}

    /**
     * Life cycle method, when view is came to front.
     *
     * @param bundle the arguments supplied to the sketch.
     */
    protected open fun onDisplay(bundle: Bundle?) {}

    /**
     * Life cycle method, when view is moved to back.
     */
    protected open fun onDismiss() {}

    /**
     * Life cycle method, when view is released. Subclass should release all resources in it.
     */
    protected open fun onRelease() {
        // Overrides that skip super keep the board reference, and navigation calls then still
        // reach the board.
        mSketchBoard = null
    }

    protected fun setArguments(sketchId: Int, arguments: Bundle) {
        runTask { mSketchBoard?.setArguments(sketchId, arguments) }
    }

    @JvmOverloads
    protected fun showSketch(sketchId: Int, arguments: Bundle? = null) {
        runTask { mSketchBoard?.showSketch(sketchId, arguments) }
    }

    @JvmOverloads
    protected fun showNext(arguments: Bundle? = null) {
        runTask { mSketchBoard?.showNext(arguments) }
    }

    protected fun showPrev() {
        runTask { mSketchBoard?.showPrev() }
    }

    protected fun runTask(action: (() -> Unit)?) {
        if (action == null) return
        // The action is dropped without notice when there is no root view, no board, or the sketch
        // is released. Because mRootView is assigned before onRender, navigation calls made inside
        // onRender are posted.
        mRootView?.let { rootview ->
            mSketchBoard?.let {
                if (!isStatusSet(STATUS_RELEASE))
                    // Posted with a 10 ms delay on the root view, so board changes never happen
                    // inside the current callback.
                    rootview.postDelayed(action, kAsyncDelayMs)

            }
        }
    }

    /**
     * Set animation resources for starting forward of view.
     * Can be overwrite by [.setInterpolator].
     * @param entryRes Resource id of animation for entrance.
     * @param exitRes  Resource id of animation for exit.
     */
    protected fun setForwardTransition(@AnimRes entryRes: Int, @AnimRes exitRes: Int) {
        // A new AnimInfo replaces any cached animation for these slots.
        mAnimates.put(ANIM_FORWARD_ENTRY, AnimInfo(entryRes))
        mAnimates.put(ANIM_FORWARD_EXIT, AnimInfo(exitRes))
    }

    /**
     * Set animation resources for starting backward of view.Can be overwrite by [.setInterpolator].
     *
     * @param entryRes Resource id of animation for entrance.
     * @param exitRes  Resource id of animation for exit.
     * @see .setForwardTransition
     */
    protected fun setBackwardTransition(@AnimRes entryRes: Int, @AnimRes exitRes: Int) {
        mAnimates.put(ANIM_BACKWARD_ENTRY, AnimInfo(entryRes))
        mAnimates.put(ANIM_BACKWARD_EXIT, AnimInfo(exitRes))
    }

    /**
     * Set interpolator for entrance and exit animation.
     *
     * @param interpolatorIn  Interpolator for entrance animation, ignored if null.
     * @param interpolatorOut Interpolator for exit animation, ignored if null.
     */
    protected fun setInterpolator(interpolatorIn: Interpolator?, interpolatorOut: Interpolator?) {
        // A null argument keeps the interpolator set by an earlier call.
        interpolatorIn?.let {
            mInterpolator.put(INTERPOLATOR_IN, interpolatorIn)
        }
        interpolatorOut?.let {
            mInterpolator.put(INTERPOLATOR_OUT, interpolatorOut)
        }
    }

    internal fun getEntryAnim(moveForward: Boolean): Animation? {
        val animType = if (moveForward) ANIM_FORWARD_ENTRY else ANIM_BACKWARD_ENTRY
        // Returns null when no transition was set for this direction.
        return mAnimates.get(animType)?.getAnimation(context, mInterpolator.get(INTERPOLATOR_IN))
    }

    internal fun getExitAnim(moveForward: Boolean): Animation? {
        val animType = if (moveForward) ANIM_FORWARD_EXIT else ANIM_BACKWARD_EXIT
        return mAnimates.get(animType)?.getAnimation(context, mInterpolator.get(INTERPOLATOR_OUT))
    }

    /**
     * Adds a status flag and clears the given ones.
     * @param status to be added to current status
     * @param resetStatuses to be deleted from current status
     */
    private fun setStatus(status: Long, vararg resetStatuses: Long)
    {
        // Bits are added before any are cleared, so a flag passed both as status and in
        // resetStatuses ends up cleared.
        this.mStatus = this.mStatus or status
        for (resetStatus in resetStatuses)
        {
            this.mStatus = this.mStatus and resetStatus.inv()
        }
    }

    private fun isStatusSet(status: Long): Boolean
    {
        // True only when every bit of status is set in mStatus. Passing STATUS_INITIAL (0) always
        // returns true.
        return status == this.mStatus and status
    }

    fun pushSharedElements(instance: Any)
    {
        pushSharedElements(null, instance)
    }

    fun pushSharedElements(view: View?, instance: Any)
    {

        loadSharedElements(view, instance)
        // Runs even when no element was found, using whatever the map already holds.
        mSketchBoard?.executePendingSharedTransition()
    }

    private fun initSharedElements()
    {
        val rootView = mRootView ?: return

        loadSharedElements(rootView, this)
    }

    private fun loadSharedElements(container: View?, instance: Any?)
    {

        if (instance == null)
        {
            return
        }

        val clazz = instance.javaClass
        // declaredFields covers only the runtime class itself, not its superclasses.
        for (f in clazz.declaredFields)
        {
            if (f.isAnnotationPresent(SharedElement::class.java))
            {
                val annotation = f.getAnnotation(SharedElement::class.java)
                // Fields whose annotation has an empty tag are ignored.
                if (!TextUtils.isEmpty(annotation.tag))
                {
                    val idRes = annotation.id
                    var view: View? = null
                    // A non-zero id is looked up in the container. With id 0 or no container, the
                    // field's own value is used if it is a View.
                    if (idRes != 0 && container != null)
                    {
                        view = container.findViewById<View>(idRes)
                    }
                    else
                    {
                        try
                        {
                            f.isAccessible = true
                            val value = f.get(instance)
                            if (value != null && value is View)
                            {
                                view = value
                            }
                        }
                        catch (e: IllegalAccessException)
                        {
                            // Access failed.
                        }
                    }
                    view?.let {
                        val element = it
                        // A tag that is already present is overwritten, so the last matching field
                        // wins.
                        mSharedElements.put(annotation.tag, element)

                    }
                }
            }
        }
    }

    /**
     * @return true if sketch will handle back pressed.
     */
    internal fun handleBack(): Boolean {
        // Always false, so back presses are never consumed here.
        return false
    }

    internal fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    {
        return onActivityResult(requestCode, resultCode, data)
    }

    internal fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        onPermissionsResult(requestCode, permissions, grantResults)
    }

    internal fun doRender(context: Context?, hostView: ViewGroup?, arguments: Bundle?)
    {
        // ON_CREATE is dispatched before the null check, so observers see creation even when no
        // view gets inflated.
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        if (context == null)
        {
            return
        }
        mContext = context
        // Inflation and onRender run at most once per instance, and never after doRelease.
        if (!isStatusSet(STATUS_RENDER) && !isStatusSet(STATUS_RELEASE))
        {
            val inflater = context.layoutInflater
            val group = inflater?.inflate(mLayoutRes, hostView, false) as ViewGroup?
            if (group == null)
            {
                return
            }
            mRootView = group
            onRender(group, arguments)
            // Clearing DISPLAY and DISMISS here lets the first doDisplay and the first doDismiss
            // after a render run their callbacks.
            setStatus(STATUS_RENDER, STATUS_DISPLAY, STATUS_DISMISS, STATUS_RELEASE)
            initSharedElements()
        }
    }

    internal fun doDisplay(bundle: Bundle?)
    {
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        // Bundle does not override equals, so this compares references: passing a different Bundle
        // object re-runs onDisplay even if its contents are the same.
        if ((!isStatusSet(STATUS_DISPLAY) && !isStatusSet(STATUS_RELEASE)) || bundle != this.bundle)
        {
            onDisplay(bundle)
            setStatus(STATUS_DISPLAY, STATUS_DISMISS)
            this.bundle = bundle
        }
    }

    internal fun doDismiss()
    {
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        if (!isStatusSet(STATUS_DISMISS) && !isStatusSet(STATUS_RELEASE))
        {
            onDismiss()
            // Clearing DISPLAY lets the next doDisplay call onDisplay again, even with the same
            // bundle.
            setStatus(STATUS_DISMISS, STATUS_DISPLAY)
        }
    }

    internal fun doRelease()
    {
        mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)

        // Only the RELEASE bit is added; RENDER and the other bits stay set.
        if (!isStatusSet(STATUS_RELEASE))
        {
            onRelease()
            setStatus(STATUS_RELEASE)
        }
    }

    override fun getLifecycle(): Lifecycle {
        return mRegistry
    }

    class ViewModelProviders private constructor() {

        companion object
        {

            /**
             * Creates a [ViewModelProvider], which retains ViewModels while the activity of given
             * `sketch` is alive. More detailed explanation is in [ViewModel].
             *
             * @param sketch a sketch, whose activity retains the ViewModels
             * @return a ViewModelProvider instance
             */
            fun of(sketch: Sketch): ViewModelProvider
            {
                // Throws when the sketch's context is not a FragmentActivity or has not been set
                // yet.
                return androidx.lifecycle.ViewModelProviders.of(sketch.activity!!)
            }

            /**
             * Creates a [ViewModelProvider], which retains ViewModels while the activity of given
             * `sketch` is alive. More detailed explanation is in [ViewModel].
             *
             * <p>
             * It uses the given `factory` to instantiate new ViewModels.
             *
             * @param sketch  a sketch, whose activity retains the ViewModels
             * @param factory a `Factory` to instantiate new ViewModels
             * @return a ViewModelProvider instance
             */
            fun of(sketch: Sketch, factory: ViewModelProvider.Factory): ViewModelProvider {
                return androidx.lifecycle.ViewModelProviders.of(sketch.activity!!, factory)
            }
        }
    }

    companion object
    {
        const val STATUS_INITIAL = 0x00L
        // Each status is a separate bit, so several can be held in mStatus at once.
        const val STATUS_RENDER = 0x01L
        const val STATUS_DISPLAY = 0x02L
        const val STATUS_DISMISS = 0x04L
        const val STATUS_RELEASE = 0x08L

        private const val ANIM_NONE = 0
        const val ANIM_FORWARD_ENTRY = 1
        const val ANIM_FORWARD_EXIT = 2
        const val ANIM_BACKWARD_ENTRY = 3
        const val ANIM_BACKWARD_EXIT = 4
        const val kAsyncDelayMs = 10L

        private const val INTERPOLATOR_NONE = 0
        const val INTERPOLATOR_IN = 1
        const val INTERPOLATOR_OUT = 2
    }
}
