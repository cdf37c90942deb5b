/*
 * Builds a DialogFragment that wraps an AlertDialog described by a Builder, then shows and tears
 * it down. Builder collects title, message, content, buttons, listeners and extra objects; build()
 * creates the fragment and stores the Builder in mBuilder. show() picks a FragmentManager,
 * registers the fragment for back stack changes and commits it. onCreateDialog then turns the
 * Builder's state into an AlertDialog and wires clicks through onClick using the shared
 * mViewEntries table. onStart applies window settings, and onDestroyView clears the Builder and
 * unregisters the listener, so the Builder is only usable between build() and the view's
 * destruction.
 */
package au.com.raltalin.mobile.sdk.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.ListAdapter
import android.widget.RelativeLayout
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

/**
 * MelonDialog
 * - use the [Builder] to create your dialog with all additional input
 * - view and button listeners are set for you
 * - no more setting onClickListener overrides
 *
 * Use default for simple alerts.
 *   MelonDialog.Builder()
 *     .build()
 *     .show(requireActivity())
 *
 * Use theme to set style overrides
 *   MelonDialog.Builder(R.style.MyDialogLayoutStyle)
 *      .build()
 *      .show(requireActivity())
 *
 * Use setLayout() to pass in custom layouts.
 * Use setViewClickListener() or setButtonListener() to assign button click listeners.
 *   MelonDialog.Builder(R.style.MyDialogLayoutStyle)
 *      .setLayout(R.layout.dialog_custom)
 *      .setViewClickListener(R.id.my_view) { view ->
 *          // be quiet android lint
 *          when (view.id) {
 *              R.id.my_view -> {
 *              }
 *          }
 *      }.setViewClickListener(R.id.my_view) { view ->
 *          // be quiet android lint
 *          when (view.id) {
 *              R.id.my_view -> {
 *              }
 *          }
 *      }
 *      .setCancelable(false)
 *      .build()
 *      .show(requireActivity())
 *
 * Construct the Builder using your color / button states and other common styles.
 * When creating the Builder add button listeners and any other custom functionality
 *
 */
@Suppress("unused")
class MelonDialog : DialogFragment(), View.OnClickListener, DialogInterface.OnShowListener, FragmentManager.OnBackStackChangedListener {

    /**
     * Builder pattern for the dialog widget
     */
    class Builder @JvmOverloads constructor(internal var mTheme: Int = 0, internal var mCancelable: Boolean = true) {
        /**
         * Theme 0 is passed straight to AlertDialog.Builder, which then uses the default alert
         * dialog theme of the activity.
         */
        constructor(cancelable: Boolean): this(0, cancelable)

        fun setTheme(@StyleRes theme: Int): Builder {
            mTheme = theme
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            mCancelable = cancelable
            return this
        }

        /**
         * Adapter, item list and item array all share one listener, so whichever setter runs last
         * decides it; onCreateDialog uses the first of adapter, list, then array resource that is
         * set, and only when no layout is set.
         */
        internal var mItemsListener: DialogInterface.OnClickListener? = null
        internal var mAdapter: ListAdapter? = null
        internal var mItems: List<CharSequence>? = null
        internal var mItemsId: Int = 0
        fun setAdapter(adapter: ListAdapter, listener: DialogInterface.OnClickListener): Builder {
            mAdapter = adapter
            mItemsListener = listener
            return this
        }

        fun setItems(items: List<CharSequence>, listener: DialogInterface.OnClickListener): Builder {
            mItems = items
            mItemsListener = listener
            return this
        }

        fun setItems(@ArrayRes itemsResId: Int, listener: DialogInterface.OnClickListener): Builder {
            mItemsId = itemsResId
            mItemsListener = listener
            return this
        }

        /**
         * Applied in onStart to the window's decor view, where it replaces the content description
         * of window state change events.
         */
        internal var mTalkback: CharSequence? = null
        fun setTalkback(talkback: CharSequence): Builder {
            mTalkback = talkback
            return this
        }

        internal var mTitle: String? = null
        internal var mTitleRes = 0
        /**
         * Each title setter clears the other form; if both were somehow set, onCreateDialog
         * prefers a non-empty string over the resource.
         */
        fun setTitle(@StringRes titleResId: Int): Builder {
            mTitle = null
            mTitleRes = titleResId
            return this
        }

        fun setTitle(title: String): Builder {
            mTitle = title
            mTitleRes = 0
            return this
        }

        internal var mMessage: CharSequence? = null
        internal var mMessageRes: Int = 0
        /**
         * Same rule as the title: the setter clears the string form, and a non-empty string wins
         * over the resource id.
         */
        fun setMessage(@StringRes messageResId: Int): Builder {
            mMessage = null
            mMessageRes = messageResId
            return this
        }

        fun setMessage(message: CharSequence): Builder {
            mMessage = message
            mMessageRes = 0
            return this
        }

        internal var mLayout: View? = null
        internal var mLayoutId: Int = 0
        internal var mListener: OnViewCreateCallback? = null
        @JvmOverloads
        fun setLayout(@LayoutRes layoutId: Int, listener: OnViewCreateCallback? = null) : Builder {
            mLayout = null
            mLayoutId = layoutId
            mListener = listener
            return this
        }

        /**
         * Leaves mListener as it was, but it goes unused because onCreateDialog takes the View
         * branch before the inflation branch.
         */
        fun setLayout(layout: View) : Builder {
            mLayout = layout
            mLayoutId = 0
            return this
        }

        internal var mFullscreen = false
        internal var mShowStatusBar = false
        internal var mBackgroundColor: Int = Color.WHITE
        @JvmOverloads
        fun setFullscreen(fullScreen: Boolean, showStatusBar: Boolean = true, @ColorInt backgroundColor: Int = Color.WHITE): Builder {
            mFullscreen = fullScreen
            mShowStatusBar = showStatusBar
            mBackgroundColor = backgroundColor
            return this
        }

        @JvmOverloads
        fun setViewClickListener(viewId: Int, listener: View.OnClickListener?, autoDismiss: Boolean = true): Builder {
            val entry = ViewEntry(viewId, autoDismiss = autoDismiss, viewCallback = listener)
            mViewEntries.put(viewId, entry)
            return this
        }

        @JvmOverloads
        fun setViewClickListener(view: View?, listener: View.OnClickListener?, autoDismiss: Boolean = true) : Builder {
            // A null view leaves the Builder unchanged.
            return if (view != null) setViewClickListener(view.id, listener, autoDismiss) else this
        }

        @JvmOverloads
        fun setButtonListener(viewId: Int, eventId: Int, listener: DialogInterface.OnClickListener? = null): Builder {
            val entry = ViewEntry(viewId, eventId, dialogCallback = listener)
            mViewEntries.put(viewId, entry)
            return this
        }

        internal var mKeyListener: DialogInterface.OnKeyListener? = null
        fun setOnKeyListener(keyListener: DialogInterface.OnKeyListener?): Builder {
            mKeyListener = keyListener
            return this
        }

        internal var mCancelListener: DialogInterface.OnCancelListener? = null
        fun setOnCancelListener(cancelListener: DialogInterface.OnCancelListener?): Builder {
            mCancelListener = cancelListener
            return this
        }

        internal var mShowListener: DialogInterface.OnShowListener? = null
        fun setOnShowListener(showListener: DialogInterface.OnShowListener?): Builder {
            mShowListener = showListener
            return this
        }

        internal var mDismissListener: DialogInterface.OnDismissListener? = null
        fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener?): Builder {
            mDismissListener = dismissListener
            return this
        }

        @JvmOverloads
        fun setPositiveButton(@StringRes textRes: Int, listener: DialogInterface.OnClickListener? = null): Builder {
            // BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL are non-zero, so they pass the
            // id check in setButtonInfo.
            return setButtonInfo(DialogInterface.BUTTON_POSITIVE, textRes, listener)
        }

        @JvmOverloads
        fun setPositiveButton(buttonText: String, listener: DialogInterface.OnClickListener? = null): Builder  {
            return setButtonInfo(DialogInterface.BUTTON_POSITIVE, buttonText, listener)
        }

        @JvmOverloads
        fun setNegativeButton(@StringRes textRes: Int, listener: DialogInterface.OnClickListener? = null): Builder {
            return setButtonInfo(DialogInterface.BUTTON_NEGATIVE, textRes, listener)
        }

        @JvmOverloads
        fun setNegativeButton(buttonText: String, listener: DialogInterface.OnClickListener? = null): Builder  {
            return setButtonInfo(DialogInterface.BUTTON_NEGATIVE, buttonText, listener)
        }

        @JvmOverloads
        fun setNeutralButton(@StringRes textRes: Int, listener: DialogInterface.OnClickListener? = null): Builder {
            return setButtonInfo(DialogInterface.BUTTON_NEUTRAL, textRes, listener)
        }

        @JvmOverloads
        fun setNeutralButton(buttonText: String, listener: DialogInterface.OnClickListener? = null): Builder  {
            return setButtonInfo(DialogInterface.BUTTON_NEUTRAL, buttonText, listener)
        }

        /**
         * A zero resource id stores nothing and leaves any earlier entry for that button in place;
         * the button id is used both as key and as event id.
         */
        fun setButtonInfo(buttonId: Int, @StringRes textRes: Int, listener: DialogInterface.OnClickListener?) : Builder {
            if (buttonId != 0 && textRes != 0) {
                val entry = ViewEntry(buttonId, buttonId, textRes, dialogCallback = listener)
                mViewEntries.put(buttonId, entry)
            }
            return this
        }

        /**
         * An empty text stores nothing, as with a zero resource id above.
         */
        fun setButtonInfo(buttonId: Int, buttonText: String, listener: DialogInterface.OnClickListener?): Builder  {
            if (buttonId != 0 && buttonText.isNotEmpty()) {
                val entry = ViewEntry(buttonId, buttonId, text = buttonText, dialogCallback = listener)
                mViewEntries.put(buttonId, entry)
            }
            return this
        }

        /**
         * Created on first access; shared by onClick and loadClickInfo and emptied by clear().
         */
        internal val mViewEntries: SparseArray<ViewEntry> by lazy {  SparseArray<ViewEntry>() }
        private val mInstance: ArrayMap<String, Any?> by lazy {
            ArrayMap<String, Any?>()
        }

        // one instance per type; use a label to keep several of the same type
        fun <T> set(clazz: Class<T>, instance: T) : Builder {
            return set(clazz, null, instance)
        }

        fun <T> set(clazz: Class<T>, label: String?, instance: T) : Builder {
            // The key is the class name followed by the label, and a blank label counts as none;
            // for example String with label "a" gives "java.lang.Stringa", and without a label
            // gives "java.lang.String".
            val key = getKey(clazz, label)
            mInstance.put(key, instance)
            return this
        }

        @JvmOverloads
        fun <T> fetch(clazz: Class<T>, label: String? = null) : T {
            // The cast is unchecked; when nothing is stored under the key, the map returns null
            // and that null is returned as is.
            return mInstance[getKey(clazz, label)] as T
        }

        private fun <T> getKey(clazz: Class<T>, label: String?) : String {
            return "${clazz.name}${if (label.isNullOrBlank()) "" else label}"
        }

        /**
         * Each call makes a new fragment that holds this same Builder, so dialogs built from one
         * Builder share its entries and listeners.
         */
        fun build() : MelonDialog {
            val result = MelonDialog()
            result.initialise(this)
            return result
        }

        /**
         * Drops listeners, click entries and stored objects; title, message, layout, adapter,
         * items and window settings are kept.
         */
        internal fun clear() {
            mViewEntries.clear()
            mInstance.clear()
            mListener = null
            mKeyListener = null
            mCancelListener = null
            mShowListener = null
            mDismissListener = null
            mItemsListener = null
        }
    }

    /**
     * Used when custom layouts have been set via setLayout()
     */
    fun interface OnViewCreateCallback {
        /**
         * Called after the layout set via setLayout() is inflated.
         */
        fun onViewCreate(dialog: MelonDialog, layout: View?)
    }

    /**
     * textRes is used over text when both are non-zero; eventId is the which value given to
     * dialogCallback, and autoDismiss decides whether onClick dismisses afterwards.
     */
    data class ViewEntry(internal val viewId: Int,
                         internal val eventId: Int = 0,
                         @StringRes internal val textRes: Int = 0,
                         internal val text: String? = null,
                         internal val autoDismiss: Boolean = true,
                         internal val viewCallback: View.OnClickListener? = null,
                         internal val dialogCallback: DialogInterface.OnClickListener? = null)

    // the builder used in the dialog's setup
    private var mBuilder: Builder? = null

    /**
     * Show the dialog with the passed in args.
     */
    @JvmOverloads
    fun show(activity: FragmentActivity?, tag: String? = null, ignoreState: Boolean = true): MelonDialog {
        // Returns this even when no usable FragmentManager was found and nothing was shown.
        return performShow(activity, null, tag, ignoreState)
    }

    @JvmOverloads
    fun show(fragment: Fragment?, tag: String? = null, ignoreState: Boolean = true): MelonDialog {
        return performShow(null, fragment, tag, ignoreState)
    }

    @JvmOverloads
    fun show(context: Context?, tag: String? = null, ignoreState: Boolean = true): MelonDialog? {
        // This is an unsafe cast, so a non-null context that is not a FragmentActivity throws
        // ClassCastException; a null context returns null without showing.
        return (context as FragmentActivity?)?.let {
            show(it, tag, ignoreState)
        }
    }

    /**
     * Weak references keep the dialog from holding its host alive; in the fragment path the
     * activity passed in is null, so only the fragment reference counts.
     */
    private class HostInfo(host: FragmentActivity?, fragment: Fragment?) {
        private val mFragmentRef = WeakReference(fragment)
        private val mActivityRef = WeakReference(host)

        /**
         * True while either referent has not been collected; it does not check whether the host is
         * finishing or destroyed.
         */
        internal val isValid get() = mFragmentRef.get() != null || mActivityRef.get() != null
    }

    /**
     * Handle the back stack events.
     */
    override fun onBackStackChanged() {
        // mHostInfo is null until performShow finds a manager, so before that back stack changes
        // do nothing.
        mHostInfo?.apply {
            // if the host it not alive, close
            if (!isValid) {
                performDismiss()
            }
        }
    }

    /**
     * Customise the dialog if it was setup with the Melon Builder.
     *
     * If not set up for you, return a very simple non-shown dialog to exit from.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // if not a Melon Dialog, return a hidden dialog to exit from
        var builder: Builder? = mBuilder
        // Without an activity the Builder is ignored and the hidden fallback dialog below is
        // returned.
        if (activity == null) {
            builder = null
        }
        if (builder != null) {
            // create the builder considering the theme
            val b = AlertDialog.Builder(requireActivity(), builder.mTheme)

            // set the title
            if (!builder.mTitle.isNullOrEmpty()) {
                b.setTitle(builder.mTitle)
            } else if (builder.mTitleRes != 0) {
                b.setTitle(builder.mTitleRes)
            }

            // set the message
            if (!builder.mMessage.isNullOrEmpty()) {
                b.setMessage(builder.mMessage)
            } else if (builder.mMessageRes != 0) {
                b.setMessage(builder.mMessageRes)
            }

            // apply the layout
            if (builder.mLayout != null) {
                b.setView(builder.mLayout)
            } else if (builder.mLayoutId != 0) {
                // The result is stored back into mLayout, so loadClickInfo searches the inflated
                // views for click targets.
                builder.mLayout = if (builder.mFullscreen) {
                    // Full-screen wrapper: a RelativeLayout filling the window with the content
                    // id, an empty zero-height view aligned to the bottom, and the inflated layout
                    // added as a further child.
                    RelativeLayout(context).apply {
                        id = android.R.id.content
                        layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

                        View(context).apply {
                            RelativeLayout.LayoutParams(MATCH_PARENT, 0).apply {
                                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            }.also { params ->
                                addView(this, params)
                                layoutParams = params
                            }
                        }

                        // Passing the wrapper as root attaches the layout to it and returns the
                        // wrapper itself.
                        LayoutInflater.from(context).inflate(builder.mLayoutId, this)
                    }
                } else {
                    // With a null root and no attach, the inflated root view is returned without a
                    // parent, so its own layout_ attributes are not applied.
                    LayoutInflater.from(context).inflate(builder.mLayoutId, null, false)
                }
                b.setView(builder.mLayout)

                // Runs before the AlertDialog is created, so the layout is not yet in a window at
                // this point.
                builder.mListener?.onViewCreate(this, builder.mLayout)
            } else if (builder.mAdapter != null) {
                b.setAdapter(builder.mAdapter, builder.mItemsListener)
            } else if (builder.mItems.isNullOrEmpty() == false) {
                b.setItems(builder.mItems?.toTypedArray(), builder.mItemsListener)
            } else if (builder.mItemsId != 0) {
                val textArray = resources.getTextArray(builder.mItemsId)
                // Caches the resolved array as the item list in the Builder.
                builder.mItems = textArray.toList()
                b.setItems(textArray, builder.mItemsListener)
            }

            // assign any button actions
            loadClickInfo(b, builder.mLayout)

            // set the cancelable state
            this.isCancelable = builder.mCancelable
            b.setCancelable(builder.mCancelable)

            // assign any flags
            val d = b.create()
            // Only the key listener goes straight on the dialog; show is routed through this
            // fragment's onShow, and cancel and dismiss reach the Builder's listeners through
            // onCancel and onDismiss, since DialogFragment uses the dialog's own cancel and
            // dismiss listeners.
            d.setOnKeyListener(builder.mKeyListener)
            d.setOnShowListener(this)
            return d
        }

        // dismisses itself as soon as it is shown
        return super.onCreateDialog(savedInstanceState).also { result ->
            result.setOnShowListener { it.dismiss() }
        }
    }

    /**
     * Replaces any existing accessibility delegate; a null view or blank text leaves the view
     * untouched.
     */
    private fun setTalkback(view: View?, talkback: CharSequence?) {
        if (view != null && !talkback.isNullOrBlank()) {
            view.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onPopulateAccessibilityEvent(host, event)
                    // Only window state change events get the text; all other events keep what the
                    // default population set.
                    if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                        event.contentDescription = talkback
                    }
                }
            }
        }
    }

    /**
     * Fires when the dialog is cancelled, such as by back press while cancelable; after
     * onDestroyView the Builder is null and no listener is called.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mBuilder?.apply {
            mCancelListener?.onCancel(dialog)
        }
    }

    /**
     * After onDestroyView has cleared mBuilder, the Builder's dismiss listener is no longer
     * reached.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mBuilder?.apply {
            mDismissListener?.onDismiss(dialog)
        }
    }

    override fun onStart() {
        // super.onStart shows the dialog, so its window exists before it is adjusted here.
        super.onStart()
        dialog?.window?.also { window ->
            mBuilder?.also { builder ->
                if (builder.mFullscreen) {
                    if (!builder.mShowStatusBar) {
                        // Hides the status bar only when full screen was requested without it.
                        window.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                    }
                    // Default background is white unless setFullscreen got a colour; the window is
                    // then stretched to fill the screen.
                    window.setBackgroundDrawable(ColorDrawable(builder.mBackgroundColor))
                    window.setLayout(MATCH_PARENT, MATCH_PARENT)
                }
                setTalkback(window.decorView, builder.mTalkback)
            }
        }
    }

    /**
     * Registered on the AlertDialog in onCreateDialog and forwards to the Builder's show listener.
     */
    override fun onShow(dialog: DialogInterface?) {
        mBuilder?.also {
            dialog?.apply {
                it.mShowListener?.onShow(this)
            }
        }
    }

    /**
     * Only views found in the custom layout are wired here; AlertDialog's own buttons call their
     * listeners directly. For example, after setButtonListener(id, 5, l), a click on that view
     * calls l.onClick(dialog, 5) and then dismisses.
     */
    override fun onClick(v: View) {
        mBuilder?.also {
            val entry = it.mViewEntries[v.id]

            if (entry != null) {
                // A dialog callback takes precedence; entries made by the setters carry only one
                // of the two callbacks.
                if (entry.dialogCallback != null) {
                    entry.dialogCallback.onClick(dialog, entry.eventId)
                } else if (entry.viewCallback != null) {
                    entry.viewCallback.onClick(v)
                }

                // Dismisses even when the entry has no callback at all.
                if (entry.autoDismiss) {
                    performDismiss()
                }
            }
        }
    }

    /**
     * Destroy any referenced objects.
     */
    override fun onDestroyView() {
        // Clearing the shared Builder also removes listeners for any other dialog built from it.
        mBuilder?.apply {
            clear()
        }

        mBuilder = null

        // remove the persistent listener for the back stack handling
        fragmentManager?.removeOnBackStackChangedListener(this)

        super.onDestroyView()
    }

    /**
     * route every dismissal through the guarded dismiss handling
     */
    override fun dismiss() {
        // Every dismissal, including one from a clicked view or a dead host, goes through the
        // exception-swallowing path.
        performDismiss()
    }

    /**
     * An activity with a manager is used first; otherwise the fragment must be resumed and its
     * FragmentManager, not its child manager, must exist and not be destroyed. In every other case
     * nothing is committed.
     */
    private fun performShow(activity: FragmentActivity?, fragment: Fragment?, tag: String?, ignoreState: Boolean): MelonDialog {
        // if host or context is destroyed, skip
        val host = activity
        var manager: FragmentManager? = host?.supportFragmentManager
        if (host != null && manager != null) {
            // host is always valid
        } else if (fragment != null && fragment.isResumed) {
            manager = fragment.fragmentManager
            if (manager == null || manager.isDestroyed) {
                manager = null
            }
        } else {
            manager = null
        }

        // if there is a scope, we can continue to build
        manager?.apply {
            mHostInfo = HostInfo(host, fragment)
            // Removing first keeps repeated show calls from registering the listener twice.
            removeOnBackStackChangedListener(this@MelonDialog)
            addOnBackStackChangedListener(this@MelonDialog)

            // With ignoreState false, DialogFragment.show commits normally, which throws if the
            // host's state has already been saved.
            if (ignoreState) {
                commitAllowingStateLoss(this, tag)
            } else {
                show(this, tag)
            }
        }

        return this
    }

    private var mHostInfo: HostInfo? = null

    /**
     * Any exception from super.dismiss is caught and dropped, so callers never see it.
     */
    private fun performDismiss() {
        try {
            super.dismiss()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Adds this fragment with the given tag in a transaction that may be lost if the host's state
     * is already saved.
     */
    private fun commitAllowingStateLoss(fragmentManager: FragmentManager, tag:String?) {
        val fragmentTransaction = fragmentManager.beginTransaction()

        fragmentTransaction
                .add(this, tag)
                .commitAllowingStateLoss()
    }

    /**
     * Two passes over the entries: first every entry id found in the custom layout gets this
     * fragment as its click listener, then the three standard button ids become AlertDialog
     * buttons.
     */
    private fun loadClickInfo(builder: AlertDialog.Builder, layout: View?) {
        // find any supported views / buttons
        mBuilder?.mViewEntries?.takeIf { array ->
            array.size() > 0
        }?.apply {
            layout?.apply {
                // add click listeners
                for (i in 0 until size()) {
                    val entry = valueAt(i)
                    val view = findViewById<View>(entry.viewId)
                    view?.apply {
                        setOnClickListener(this@MelonDialog)
                    }
                }
            }

            // setup buttons, use the supported ids
            val buttonArray = mutableListOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)

            // An entry under a button id with neither text resource nor text, as made by
            // setButtonListener, adds no button.
            buttonArray.forEach { btnId ->
                val entry = get(btnId)

                if (entry != null) {
                    val dialogListener = entry.dialogCallback

                    when (btnId) {
                        // A text resource wins over a string; an empty or null string adds no
                        // button.
                        DialogInterface.BUTTON_POSITIVE -> if (entry.textRes != 0) {
                            builder.setPositiveButton(entry.textRes, dialogListener)
                        } else {
                            entry.text?.takeIf { it.isEmpty() == false }?.apply {
                                builder.setPositiveButton(this, dialogListener)
                            }
                        }

                        DialogInterface.BUTTON_NEGATIVE -> if (entry.textRes != 0) {
                            builder.setNegativeButton(entry.textRes, dialogListener)
                        } else {
                            entry.text?.takeIf { it.isEmpty() == false }?.apply {
                                builder.setNegativeButton(this, dialogListener)
                            }
                        }

                        DialogInterface.BUTTON_NEUTRAL -> if (entry.textRes != 0) {
                            builder.setNeutralButton(entry.textRes, dialogListener)
                        } else {
                            entry.text?.takeIf { it.isEmpty() == false }?.apply {
                                builder.setNeutralButton(this, dialogListener)
                            }
                        }
                    }
                }
            }
        }
    }

    // external init
    private fun initialise(apply: Builder?) {
        // build() always passes its Builder; a null argument throws.
        mBuilder = apply ?: throw IllegalArgumentException()
    }
}
