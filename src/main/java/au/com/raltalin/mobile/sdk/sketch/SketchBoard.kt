/*
 * Keeps an ordered stack of sketch entries (id, arguments, transient flag) next to a cache of
 * created Sketch objects keyed by id, and turns navigation calls into transitions carried out by
 * subclasses. A Builder gathers the starting entries and picks the concrete board; the constructor
 * seeds the stack from them. showSketch, showNext and showPrev resolve sketches through getSketch,
 * which creates and renders them through the Creator on a cache miss. They then move mSelection,
 * directly or through onBack or push, and hand the outgoing and incoming sketches to onTransition.
 * isExecuting gates every navigation call, and the container view is built and attached only on
 * first access. Saved state stores the selection and each entry in a nested Bundle; restoring
 * rebuilds the stack and shows the selected entry.
 */
package au.com.raltalin.mobile.sdk.sketch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import java.util.Stack

/**
 * The Context comes from the activity first, then the placeholder's context; when both are null,
 * construction throws NullPointerException.
 */
@Suppress("UnnecessaryVariable")
abstract class SketchBoard internal constructor(
    private val mCreator: SketchBoard.Creator?,
    private val mObserver: SketchBoard.Observer?,
    detector: Detector?,
    activity: FragmentActivity?,
    internal val mPlaceholder: ViewGroup?,
    array: List<Sketch.Entity>
) {
    /**
     * Navigation order: mSelection indexes into this stack. Entries appended through addSketch are
     * unique by id, and a transient entry on top is replaced by the next push.
     */
    internal val mStack = Stack<Sketch.Entity>()
    /**
     * Sketches are created lazily on first display, so this cache can hold fewer ids than the
     * stack. Entries leave it through remove or the clear methods.
     */
    internal val mCache = SparseArray<Sketch>()

    private val mContext: Context

    init {
        mContext = activity ?: mPlaceholder?.context ?: throw NullPointerException()
        mStack.addAll(array)
    }

    /**
     * Assignments here are not bounds-checked; currentEntity returns null whenever this index is
     * at or past the stack size.
     */
    internal var mSelection: Int = 0

    /**
     * Null when there is no current entry or when its sketch has not been created and cached yet;
     * it never creates one.
     */
    val activeSketch: Sketch?
        get() {
            val info = currentEntity
            return if (info != null) mCache.get(info.id) else null
        }

    internal val currentEntity: Sketch.Entity?
        get() = if (mStack.isEmpty() || mSelection >= mStack.size) null else mStack[mSelection]

    internal abstract fun getContainer(context: Context, detector: Detector?): ViewGroup

    /**
     * Built once, on first access. With a placeholder, the container is added to it at full size;
     * otherwise it replaces the activity's content view. Navigation methods touch it so that the
     * view exists before any transition.
     */
    private val mContainer: ViewGroup by lazy {
        if (mPlaceholder != null) {
            val context: Context = mPlaceholder.context
            val container: ViewGroup = getContainer(context, detector)
            val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mPlaceholder.addView(container, params)
            container
        } else {
            val activity: FragmentActivity = activity ?: throw IllegalArgumentException("No placeholder found, which could be an Activity or ViewGroup instance")
            val container: ViewGroup = getContainer(activity, detector)
            activity.setContentView(container)
            container
        }
    }

    /**
     * Append a sketch to the board unless it already exists in the stack.
     *
     * @param sketchId The sketchId of the sketch which is to be displayed.
     * @param updateNow Whether the board should be updated immediately.
     * @return False if the sketch is already in the stack, otherwise the result of appending it.
     */
    fun addSketch(sketchId: Int, updateNow: Boolean): Boolean {
        return addSketch(sketchId, null, updateNow)
    }

    fun addSketch(sketchId: Int, bundle: Bundle?, updateNow: Boolean): Boolean {
        return addSketch(sketchId, bundle, false, updateNow)
    }

    /**
     * A linear scan by id rejects duplicates before the subclass's appendSketch decides how to add
     * the entry and whether to update now.
     */
    fun addSketch(sketchId: Int, bundle: Bundle?, isTransient: Boolean, updateNow: Boolean): Boolean {
        if (0 < mStack.size) {
            for (info in mStack) {
                if (info.id == sketchId)
                    return false // Already exists.
            }
        }
        return appendSketch(sketchId, bundle, isTransient, updateNow)
    }

    /**
     * Example layout for a two-entry stack: the nested bundle holds the selection, a stack size of
     * 2, and parcelables under sb_entry_index_0 and sb_entry_index_1. Nothing is written when
     * outState is null.
     */
    fun onSaveState(outState: Bundle?) {
        if (outState != null) {
            val bundle: Bundle = Bundle()
            bundle.putInt(kKeySelection, mSelection)
            val totalSize: Int = mStack.size
            bundle.putInt(kKeyStackSize, totalSize)
            if (totalSize > 0) {
                for (index: Int in 0 until totalSize) {
                    val info: Sketch.Entity = mStack[index]
                    bundle.putParcelable(kKeyEntryIndex+index, info)
                }
            }
            outState.putBundle(kKeyBoardState, bundle)
        }
    }

    /**
     * The selection is read even when no entries were saved. The stack is replaced only when the
     * saved size is positive, and the result is whatever showing the selected entry returns, so it
     * is false when nothing was saved.
     */
    fun onRestoreState(savedState: Bundle?): Boolean {
        var succeeded: Boolean = false
        if (savedState != null) {
            val bundle: Bundle? = savedState.getBundle(kKeyBoardState)
            if (bundle != null) {
                mSelection = bundle.getInt(kKeySelection)
                val totalSize: Int = bundle.getInt(kKeyStackSize, 0)
                if (totalSize > 0) {
                    mStack.clear()
                    for (index: Int in 0 until totalSize) {
                        @Suppress("DEPRECATION")
                        val info: Sketch.Entity = bundle.getParcelable(kKeyEntryIndex+index)!!
                        mStack.add(info)
                    }

                    // Uses showSketch's default arguments, which are the restored entry's own
                    // stored Bundle.
                    succeeded = showSketch(mStack[mSelection].id)
                }
            }
        }
        return succeeded
    }

    fun setArguments(sketchId: Int, arguments: Bundle) {
        setArguments(sketchId, arguments, true)
    }

    /**
     * Only the first entry with a matching id is updated. Passing the same arguments again does
     * nothing. The sketch is redisplayed only when updateNow is set, the entry is current and its
     * sketch is cached.
     */
    internal fun setArguments(sketchId: Int, arguments: Bundle, updateNow: Boolean) {
        for (item: Sketch.Entity? in mStack) {
            if (item != null && item.id == sketchId &&
                item.arguments != arguments) {
                item.arguments = arguments
                if (updateNow) {
                    val sketch: Sketch? = activeSketch
                    if (currentEntity == item && sketch != null) {
                        sketch.doDisplay(arguments)
                    }
                }
                break
            }
        }
    }

    private fun getBundle(sketchId: Int): Bundle? {
        val info: Sketch.Entity? = mStack.firstOrNull { it.id == sketchId }
        return info?.arguments
    }

    /**
     * onDestroy releases every cached sketch and clears the cache before the stack is emptied, so
     * the subclass's onClear runs on an empty board.
     */
    fun clear() {
        onDestroy() // Make sure all have been released.
        mStack.clear()
        onClear()
    }

    /**
     * Without reset, only cached sketches are dropped and the stack stays, so the next display
     * recreates them through the Creator. mSelection is left unchanged in both cases.
     */
    @JvmOverloads
    fun clearCache(reset: Boolean = false) { // Reinit everything before next coming.
        mCache.clear()
        onClearCache(null)
        if (reset) {
            mStack.clear()
            onClear()
        }
    }

    /**
     * Releases and uncaches one sketch, then passes its layout to the subclass; it does nothing
     * when that id was never created.
     */
    fun clearCache(sketchId: Int) { // Reinit target before next coming.
        val sketch: Sketch? = mCache.get(sketchId)
        if (sketch != null) {
            remove(sketchId)
            onClearCache(sketch.layout)
        }
    }

    /**
     * Redisplays the current sketch with its stored arguments and schedules an observer update. It
     * returns false when no entry is selected or its sketch is not cached.
     */
    fun onActivate(): Boolean {
        var succeeded: Boolean = false
        val info: Sketch.Entity? = currentEntity
        if (info != null) {
            val sketch: Sketch? = mCache.get(info.id)
            if (sketch != null) {
                sketch.doDisplay(info.arguments)
                notifyState()
                succeeded = true
            }
        }
        return succeeded
    }

    fun onDeactivate(): Boolean {
        var succeeded: Boolean = false
        val sketch: Sketch? = activeSketch
        if (sketch != null) {
            sketch.doDismiss()
            succeeded = true
        }
        return succeeded
    }

    /**
     * Every cached sketch gets doRelease before clearCache() empties the cache and calls
     * onClearCache(null).
     */
    fun onDestroy() {
        val cacheSize: Int = mCache.size()
        for (index: Int in 0 until cacheSize) {
            val sketch: Sketch? = mCache.valueAt(index)
            sketch?.doRelease()
        }
        clearCache()
    }

    /**
     * Look for the sketch in cache, and then show it ...
     *
     * @param sketchId The sketchId of the sketch which is to be displayed.
     * @param arguments The arguments handed to the sketch; defaults to those stored in the stack for it.
     * @return The result of the transition, or false if nothing has been shown.
     */
    @JvmOverloads
    @Suppress("MemberVisibilityCanBePrivate")
    fun showSketch(sketchId: Int, arguments: Bundle? = getBundle(sketchId)): Boolean {
        var succeeded: Boolean = false
        // Refuses while a transition is executing; reading mContainer here forces the lazy view to
        // be built first.
        if (!isExecuting() && mContainer != null) {
            val target: Sketch? = mCache.get(sketchId)
            val info: Sketch.Entity? = currentEntity
            if (info?.id == sketchId && target != null ) {
                if (info.arguments != arguments) {
                    info.arguments = arguments
                    target.doDisplay(arguments)
                }
            } else {
                val stackSize: Int = mStack.size
                var stackIndex: Int = -1 // Note that mSelection might differ from this one.
                for (index: Int in 0 until stackSize) {
                    if (mStack[index].id == sketchId) {
                        stackIndex = index
                        break
                    }
                }
                var newInfo: Sketch.Entity
                val outgoit: Sketch? = getSketch(info)
                val incomit: Sketch?
                val forward: Boolean
                if (0 <= stackIndex) {
                    forward = stackIndex > mSelection
                    mSelection = onBack(stackIndex)
                    newInfo = mStack[stackIndex]
                    newInfo.arguments = arguments
                    incomit = getSketch(newInfo)
                } else {
                    incomit = getSketch(sketchId, arguments)
                    // A Creator that yields nothing leaves the stack and selection untouched.
                    if (null == incomit) return false
                    newInfo = Sketch.Entity(sketchId, arguments,
                        incomit.isTransient)
                    // push returns the new size after a possible transient pop, e.g. [A, T] with T
                    // transient becomes [A, X], size 2, selection 1. stackIndex stays -1 and is
                    // passed to onTransition as the position.
                    mSelection = push(newInfo) - 1
                    forward = true
                }
                succeeded = onTransition(outgoit, incomit, stackIndex, newInfo.arguments, forward)
            }
        }
        return succeeded
    }

    /**
     * Show the one ahead of currently-displaying one if a stack has been setup.
     * @param arguments The arguments to set on the next entry.
     * @return The result of the transition, or false if there is no next one.
     */
    @JvmOverloads
    fun showNext(arguments: Bundle? = null): Boolean {
        var succeeded: Boolean = false
        if (!isExecuting() && mSelection < mStack.size - 1) {
            val outgoit: Sketch? = getSketch(currentEntity)
            val info: Sketch.Entity = mStack[++mSelection]
            info.arguments = arguments
            val incomit: Sketch? = getSketch(info)
            succeeded = onTransition(outgoit, incomit, mSelection, arguments, true)
        }
        return succeeded
    }

    /**
     * The active sketch gets the first chance to consume back; only if it declines does the board
     * step back.
     */
    fun handleBack(): Boolean {
        val sketch: Sketch? = activeSketch
        return if (sketch != null && sketch.handleBack()) true else showPrev()
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val sketch: Sketch? = activeSketch
        // Returns false when no sketch is active.
        return if (sketch != null) sketch.handleActivityResult(requestCode, resultCode, data) else false
    }

    fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val sketch: Sketch? = activeSketch
        sketch?.handlePermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Returns true while executing, so a back press during a transition is consumed. Stepping back
     * needs at least two entries and a selection above 0. The outgoing entry is the old selection;
     * onBack(selection - 1) returns the index actually used, which onTransition receives along
     * with the incoming entry's own arguments. At the bottom it returns false.
     */
    fun showPrev(): Boolean {
        if (isExecuting()) return true
        var newInfo: Sketch.Entity? = null
        if (mStack.size > 1 && mSelection > 0) {
            newInfo = mStack[mSelection]
            mSelection = onBack(mSelection - 1)
        }
        return if (newInfo != null) {
            val outgoit: Sketch? = getSketch(newInfo)
            val currentInfo: Sketch.Entity? = currentEntity
            val stackIndex: Int = mSelection
            onTransition(outgoit, getSketch(currentInfo), stackIndex, currentInfo?.arguments, false)
        } else false
    }

    /**
     * Resolves an entry's sketch, creating it from the entry's id and arguments when not cached.
     */
    internal fun getSketch(info: Sketch.Entity?): Sketch? {
        return if (info != null) getSketch(info.id, info.arguments) else null
    }

    /**
     * On a cache miss, the Creator is asked for a sketch. The sketch is bound to this board before
     * doRender so rendering can already reach it, and it is cached only after rendering. Returns
     * null without a Creator or when the Creator returns null.
     */
    private fun getSketch(sketchId: Int, arguments: Bundle?): Sketch? {
        var sketch: Sketch? = mCache.get(sketchId)
        if (sketch == null && mCreator != null) {
            sketch = mCreator.initiate(sketchId)
            if (sketch != null) {
                sketch.setSketchBoard(this)
                sketch.doRender(mContext, mPlaceholder, arguments)
                mCache.put(sketchId, sketch)
            }
        }
        return sketch
    }

    /**
     * Returns the stack size after pushing. Example: for [A, B] where B is transient, B is popped
     * and released, then the new entry lands at index 1 and 2 is returned.
     */
    private fun push(sketchInfo: Sketch.Entity): Int {
        if (!mStack.isEmpty()) { // Remove ahead if previously transient.
            val lastInfo: Sketch.Entity? = mStack.peek()
            if (lastInfo != null && lastInfo.transient) {
                mStack.pop(); remove(lastInfo.id) // Remove un-needed from the cache.
            }
        }
        mStack.push(sketchInfo)
        onStackUpdate()
        return mStack.size
    }

    /**
     * The observer runs about 10 ms later and reads the current entry and selection at that
     * moment, not at posting time. It reports id 0 when no entry is current.
     */
    internal fun notifyState() {
        if (mContainer != null) {
            mContainer.postDelayed({
                val info: Sketch.Entity? = currentEntity
                if (mObserver != null) {
                    mObserver.onSketchDisplay(info?.id ?: 0, mSelection, mStack.size)
                }
            }, 10)
        }
    }

    /** If <var>delayIt</var> is set to true, the layout of the sketch only gets tagged with its sketch id.
     * If <var>delayIt</var> is set to false, the sketch is released and dropped from the cache.
     */
    @JvmOverloads
    internal fun remove(sketchId: Int, delayIt: Boolean = false) {
        val sketch: Sketch? = mCache.get(sketchId)
        if (sketch != null) {
            if (delayIt) {
                val layout: View? = sketch.layout
                layout?.tag = sketchId
            } else {
                sketch.doRelease()
                mCache.remove(sketchId)
            }
        }
    }

    /**
     * While true, showSketch and showNext return false and showPrev returns true without moving.
     */
    internal abstract fun isExecuting(): Boolean

    /**
     * Receives the target stack index and returns the index stored as mSelection.
     */
    internal abstract fun onBack(position: Int): Int

    /**
     * position is the target stack index, or -1 when showSketch pushed a new entry. moveForward
     * tells the direction.
     */
    internal abstract fun onTransition(previous: Sketch?, current: Sketch?, position: Int, bundle: Bundle?, moveForward: Boolean): Boolean

    internal abstract fun onClearCache(layout: View?)

    internal abstract fun onClear()

    internal abstract fun onStackUpdate()

    /**
     * Called by addSketch only after the id was found absent from the stack.
     */
    internal abstract fun appendSketch(sketchId: Int, bundle: Bundle?, isTransient: Boolean, updateNow: Boolean): Boolean

    internal abstract fun executePendingSharedTransition()

    interface Creator {
        /**
         * @param sketchId The sketchId of the sketch which is to be displayed.
         * @return The sketch for the given id, or null if there is none.
         */
        fun initiate(sketchId: Int): Sketch?
    }

    interface Observer {
        fun onSketchDisplay(sketchId: Int, position: Int, size: Int)
    }

    interface Detector {
        /**
         * @param sketchId The sketch id of the current one.
         * @param layout The layout being displayed for the current page.
         * @param relative The relative scroll offset of the page.
         */
        fun onSketchSlide(sketchId: Int, layout: View, relative: Float)

        fun onSketchFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float)
    }

    /**
     * Entries added here are never transient. build returns a SlidesBoard when slides mode is on,
     * and only that board receives the offscreen limit, page margin, auto-fit and selection;
     * otherwise a FlipperBoard gets the rest.
     */
    class Builder {
        private val mArray: java.util.ArrayList<Sketch.Entity>
        private var mAsSlides: Boolean = false
        private var mAutoFit: Boolean = false
        private var mSelection: Int = 0
        private var mOffscreenLimit: Int = 0
        private var mPageMargin: Int = 0
        private var mCreator: Creator? = null
        private var mObserver: Observer? = null
        private var mDetector: Detector? = null
        private var mActivity: FragmentActivity? = null
        private var mPlaceholder: ViewGroup? = null

        init {
            mArray = java.util.ArrayList<Sketch.Entity>()
        }

        /**
         * Leaves any earlier offscreen limit and page margin as they were.
         */
        fun setAsSlides(asSlides: Boolean): Builder {
            mAsSlides = asSlides
            return this
        }
        @JvmOverloads
        fun setAsSlides(asSlides: Boolean, offscreenLimit: Int, pageMargin: Int = 0): Builder {
            mAsSlides = asSlides
            mPageMargin = pageMargin
            mOffscreenLimit = offscreenLimit
            return this
        }
        fun setAutoFit(autoFit: Boolean): Builder {
            mAutoFit = autoFit
            return this
        }
        fun setSelection(selection: Int): Builder {
            mSelection = selection
            return this
        }
        @JvmOverloads
        fun addSketch(sketchId: Int, arguments: Bundle? = null): Builder {
            val info: Sketch.Entity = Sketch.Entity(sketchId, arguments, false)
            mArray.add(info)
            return this
        }
        fun setCreator(creator: Creator): Builder {
            mCreator = creator
            return this
        }
        fun setActivity(activity: FragmentActivity): Builder {
            mActivity = activity
            return this
        }
        fun setObserver(observer: Observer): Builder {
            mObserver = observer
            return this
        }
        fun setDetector(detector: Detector): Builder {
            mDetector = detector
            return this
        }
        fun setPlaceholder(placeholder: ViewGroup): Builder {
            mPlaceholder = placeholder
            return this
        }
        fun build(): SketchBoard {
            return if (mAsSlides) {
                SlidesBoard(mCreator, mObserver, mDetector, mActivity,
                    mPlaceholder, mArray, mOffscreenLimit, mPageMargin, mAutoFit, mSelection)
            } else {
                FlipperBoard(mCreator, mObserver, mDetector, mActivity, mPlaceholder, mArray)
            }
        }
    }

    /**
     * Keys of the nested Bundle written by onSaveState; per-entry keys get the stack index
     * appended.
     */
    companion object {
        private const val kKeyBoardState: String = "sb_board_state"
        private const val kKeySelection: String = "sb_selection"
        private const val kKeyStackSize: String = "sb_stack_size"
        private const val kKeyEntryIndex: String = "sb_entry_index_"
    }

}
