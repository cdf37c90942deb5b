package au.com.raltalin.mobile.sdk.widgets

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.raltalin.mobile.sdk.widgets.internal.OnItemClickCallback
import au.com.raltalin.mobile.sdk.widgets.internal.RecyclerParams
import au.com.raltalin.mobile.sdk.widgets.internal.SectionDecoration
import au.com.raltalin.mobile.sdk.widgets.internal.TypeParams
import au.com.raltalin.mobile.sdk.widgets.internal.createViewHolder
import au.com.raltalin.mobile.sdk.widgets.internal.getKey

class RecyclerUtils {
    /**
     * Custom Scroll Callback for RecyclerView
     */
    interface OnScrollCallback {
        /**
         * firstVisibleItem and lastVisibleItem come from LinearLayoutManager and are -1 when
         * nothing is visible.
         */
        fun onScrolled(recyclerView: RecyclerView, itemCount: Int, firstVisibleItem: Int, lastVisibleItem: Int)
    }

    /**
     * Delegate class for adapter
     */
    interface Delegate<in TYPE> {
        fun onEntitySelect(entity: TYPE, position: Int) {}
        fun onSectionSelect(data: Any) {}
    }

    /**
     * Item label
     */
    @Target(AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.RUNTIME)
    @MustBeDocumented
    annotation class Label(val value: String = "")

    /**
     * Abstract View Holder
     * @param itemView the view
     */
    abstract class ViewHolder<TYPE> protected constructor(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

        protected var data: TYPE? = null
            private set

        /**
         * Bind data to view
         *
         * @param data UI data model
         * @param payloads bind data accompanied with payload
         */
        internal fun bindData(data: TYPE, vararg payloads: Any?) {
            // Stored before setData so subclasses can read data during binding.
            this.data = data
            itemView.context?.let { context ->
                if (payloads.isEmpty()) {
                    setData(context, data)
                } else {
                    setData(context, data, payloads[0])
                }
            }
        }

        /**
         * Populate data to view with a payload, by default ignores the payload.
         *
         * @see setData(context: Context, data: TYPE)
         */
        protected open fun setData(context: Context, data: TYPE, payload: Any?) {
            setData(context, data)
        }

        /**
         * Populate data to view, this function mainly for the View Holder bring UI logic
         *
         * @param context context can use when need initiate some ui resource
         * @param data UI data model
         */
        protected open fun setData(context: Context, data: TYPE){}

        /**
         * Use this when release view
         */
        protected open fun onRelease() {}

        /**
         * Action from [itemView] OnClick Listener
         */
        internal fun setCallback(callback: OnItemClickCallback?) {
            itemView.setOnClickListener {
                // adapterPosition is -1 while the holder has no current position. onItemClick
                // drops any position outside the data range.
                callback?.onItemClick(adapterPosition)
            }
        }

        /**
         * Release view, clean resource
         */
        internal fun release() {
            onRelease()
        }
    }

    /**
     * Recycler View Adapter
     */
    open class Adapter<TYPE : Any> protected constructor(
        /**
         * Delegate for view item click
         * @return [Delegate]
         */
        private val mDelegate: Delegate<TYPE>? = null)
        : RecyclerView.Adapter<ViewHolder<Any?>>(), OnItemClickCallback, SectionDecoration.Helper {
        /**
         * ViewHolder type params
         * @param mType viewType
         * @param mLayoutRes layout resource from view
         */
        class Initiator(internal val mType: Int,
                        private val mLayoutRes: Int,
                        private val mClass: Class<out ViewHolder<*>>) {
            private val mParameters: MutableMap<String, TypeParams> by lazy { mutableMapOf<String, TypeParams>() }

            /**
             * To match the constructor parameter, you can use the [label] parameter or @[Label] annotation,
             * to identify the one parameter if there has multiple.
             */
            fun parameter(clazz: Class<*>, instance: Any?, label: String? = null): Initiator {
                val key = getKey(clazz, label)
                // The key combines class and label, so two parameters of one type need different
                // labels, or the second one throws.
                if (mParameters.containsKey(key)) {
                    throw RuntimeException(String.format("%s: parameter type %s already exists, use @RecyclerUtils.Label annotation parameter different value.", mClass.toString(), clazz.toString()))
                } else {
                    mParameters[key] = TypeParams(clazz, instance)
                }
                return this
            }

            internal fun <TYPE> initiate(parent: ViewGroup): ViewHolder<TYPE> {
                return createViewHolder(parent, mLayoutRes, mClass, mParameters)
            }
        }

        private var mParams: RecyclerParams? = null
        private var mScrollListener: RecyclerView.OnScrollListener? = null
        private var mSectionDecoration: RecyclerView.ItemDecoration? = null
        private val mDataSource: MutableList<Any?> = mutableListOf()
        private val mTokens: SparseArray<Initiator> = SparseArray()
        private val mSections: SparseArray<Pair<Any?, Int?>> = SparseArray()
        /**
         * With no sections this is the live backing list cast to TYPE, not a copy. Once any
         * section exists the rows mix section data with entities, so an empty list is returned
         * instead.
         */
        protected val entities: MutableList<TYPE>
            get() {
                @Suppress("UNCHECKED_CAST")
                return when (mSections.size()) {
                    0 -> mDataSource as MutableList<TYPE>
                    else -> null
                } ?: mutableListOf()
            }
        private val params: RecyclerParams
            get() {
                // Created on the first builder call and kept, so mParams stays null until one is
                // used. onAttachedToRecyclerView relies on that null to skip all custom setup.
                return mParams ?: RecyclerParams().apply { mParams = this }
            }

        /**
         * Override this if items need depend on entity instead of viewType
         * @param entity model bind to [this] view
         */
        protected open fun getViewType(entity: TYPE): Int = 0

        final override fun isSection(position: Int): Boolean = mSections[position] != null

        /**
         * SparseArray keys are sorted ascending, so scanning down returns the nearest section at
         * or before the item. Example: with sections at 0 and 5, item 7 gives 5 and item 3 gives
         * 0. With no sections the result is 0.
         */
        final override fun getSectionPosition(itemPosition: Int): Int {
            for (i in mSections.size() - 1 downTo 0) {
                if (mSections.keyAt(i) <= itemPosition) {
                    return mSections.keyAt(i)
                }
            }
            return 0
        }

        /**
         * Each call creates and binds a new holder outside the recycler pool, so the view is never
         * recycled.
         */
        final override fun getSectionView(parent: RecyclerView, position: Int): View {
            return onCreateViewHolder(parent, getItemViewType(position)).apply {
                onBindViewHolder(this, position)
            }.itemView
        }

        /**
         * Find position in [RecyclerView]
         */
        protected fun find(predicate: (TYPE) -> Boolean): Int? {
            // Returned indices are adapter positions, counting section rows. Section rows and null
            // entries are skipped.
            mDataSource.forEachIndexed { index, any ->
                if (mSections[index] != null) return@forEachIndexed
                @Suppress("UNCHECKED_CAST")
                any?.let {
                    if (predicate(any as TYPE)) {
                        return index
                    }
                }
            }
            return null
        }

        /**
         * Find and update the view
         */
        protected fun update(entity: TYPE, predicate: (TYPE) -> Boolean): Int? {
            // Only the first match is replaced.
            return find(predicate)?.apply {
                mDataSource[this] = entity
                notifyItemChanged(this)
            }
        }

        final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<Any?> {
            // Fails fast when no type was registered, and also when viewType has no registered
            // Initiator.
            if (mTokens.size() == 0) {
                throw RuntimeException("You must set at least 1 type for your item")
            }
            return mTokens[viewType]?.let {
                it.initiate<Any?>(parent).apply {
                    // The click listener is attached only when a delegate was given. Without one,
                    // overridden onEntitySelect/onSectionSelect never fire from clicks.
                    mDelegate?.let {
                        setCallback(this@Adapter)
                    }
                }
            } ?: throw RuntimeException("No ViewHolder type found.")
        }

        final override fun onBindViewHolder(holder: ViewHolder<Any?>, position: Int) {
            mSections[position]?.first?.let { section ->
                holder.bindData(section)
            } ?: holder.bindData(mDataSource[position])
        }

        final override fun onBindViewHolder(holder: ViewHolder<Any?>, position: Int, payloads: MutableList<Any>) {
            // Only the first payload is forwarded. A null payload still reaches bindData as one
            // argument, so this path always calls the three-argument setData.
            val payload = payloads.firstOrNull()
            mSections[position]?.first?.let { section ->
                holder.bindData(section, payload)
            } ?: holder.bindData(mDataSource[position], payload)
        }

        final override fun getItemCount(): Int = mDataSource.size

        @Suppress("UNCHECKED_CAST")
        final override fun getItemViewType(position: Int): Int {
            // Section rows keep the view type they were registered with. Only entity rows go
            // through getViewType.
            return mSections[position]?.second ?: getViewType(mDataSource[position] as TYPE)
        }

        @Suppress("UNCHECKED_CAST")
        final override fun onItemClick(position: Int) {
            if (position in 0 until mDataSource.size) {
                mSections[position]?.first?.let {
                    onSectionSelect(it)
                    return
                }
                onEntitySelect(mDataSource[position] as TYPE, position)
            }
        }

        /**
         * On section layout click
         * @param data binded data
         */
        protected open fun onSectionSelect(data: Any) {
            mDelegate?.onSectionSelect(data)
        }

        /**
         * On layout click
         * @param entity binded entity
         * @param position position (index) from recycler view
         */
        protected open fun onEntitySelect(entity: TYPE, position: Int) {
            mDelegate?.onEntitySelect(entity, position)
        }

        /**
         * @param entities UI data model
         * @param appending appending data or not. No appending means required *notifyDataSetChanged*
         * @param sectionData section
         * @param sectionViewType view type of the section, section is only added when the type is registered
         * @hide
         */
        @JvmOverloads
        open fun addEntities(entities: List<TYPE>?, appending: Boolean = false,
                             sectionData: Any? = null, sectionViewType: Int = -1) {
            // Taken before clearing so a full replace can report how many rows were removed.
            val before: Int = mDataSource.size
            if (!appending) {
                mDataSource.clear()
                mSections.clear()
            }

            if (!entities.isNullOrEmpty()) {
                // A section row is added only when there are entities, sectionData is non-null,
                // and sectionViewType is non-negative and already registered. Its key is the index
                // it takes, directly ahead of its entities.
                if (sectionData != null && sectionViewType >= 0 && mTokens[sectionViewType, null] != null) {
                    mSections.put(mDataSource.size, Pair(sectionData, sectionViewType))
                    mDataSource.add(sectionData)
                }
                mDataSource.addAll(entities)
                // Example: appending a section plus 3 entities to 10 rows notifies an insert at 10
                // of 4 rows, because the count includes the section row.
                if (before == 0 || !appending) {
                    notifyDataSetChanged()
                } else {
                    notifyItemRangeInserted(before, mDataSource.size - before)
                }
            } else if (!appending && before > 0) {
                notifyItemRangeRemoved(0, before)
            }
        }

        /**
         * set linear layout manager orientation.
         *
         * @param orientation orientation of current layout manager.
         *
         * @see LinearLayoutManager.VERTICAL
         * @see LinearLayoutManager.HORIZONTAL
         */
        fun orientation(@RecyclerView.Orientation orientation: Int): Adapter<TYPE> {
            params.orientation = orientation
            return this
        }

        /**
         * set layout manager to recycler view.
         *
         * @param layoutManager LayoutManager to be used.
         */
        fun layoutManager(layoutManager: RecyclerView.LayoutManager): Adapter<TYPE> {
            params.layoutManager = layoutManager
            return this
        }

        /**
         * set linear layout manager reverse layout.
         *
         * @param reverseLayout should layout be reverse
         */
        fun reverseLayout(reverseLayout: Boolean): Adapter<TYPE> {
            params.reverseLayout = reverseLayout
            return this
        }

        /**
         * set sticky section headers for a vertical linear layout.
         *
         * @param stickySection should sections stick to the top
         */
        fun stickySection(stickySection: Boolean): Adapter<TYPE> {
            params.stickySection = stickySection
            return this
        }

        /**
         * set callback on called on scrolling.
         *
         * @param callback Callback to be called on change in state
         */
        fun callback(callback: OnScrollCallback): Adapter<TYPE> {
            params.callback = callback
            return this
        }

        /**
         * add scroll listener to recycler view.
         *
         * @param listener listener to be called on scrolling
         */
        fun listener(listener: RecyclerView.OnScrollListener): Adapter<TYPE> {
            params.listener = listener
            return this
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            // Runs only if a builder method was called. A set listener takes precedence, so the
            // callback is not wired when both are given.
            var attachedManager: RecyclerView.LayoutManager? = null
            mParams?.let { params ->
                val paramsManager: RecyclerView.LayoutManager = params.layoutManager ?: LinearLayoutManager(recyclerView.context,
                            params.orientation, params.reverseLayout)
                attachedManager = paramsManager

                // add scroll listener if any to the recycler view.
                params.listener?.let { listener ->
                    mScrollListener = listener
                    recyclerView.addOnScrollListener(listener)
                } ?: run {
                    // get layout manager to set up scroll listener for on scrolling callback.
                    val manager: LinearLayoutManager? = if ((paramsManager is LinearLayoutManager)
                            && (params.callback != null)) {
                        // The scroll callback needs LinearLayoutManager positions; with other
                        // managers it is silently ignored.
                        paramsManager as LinearLayoutManager
                    } else null

                    manager?.let { layoutManager ->
                        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(rv, dx, dy)

                                // pass callback with required params.
                                params.callback?.onScrolled(rv, layoutManager.itemCount,
                                        layoutManager.findFirstVisibleItemPosition(),
                                        layoutManager.findLastVisibleItemPosition())
                            }
                        }.also { mScrollListener = it })
                    }
                }

                // Sticky sections work only with a vertical LinearLayoutManager. The decoration
                // is removed again on detach.
                if (paramsManager is LinearLayoutManager
                        && (paramsManager as LinearLayoutManager).orientation == RecyclerView.VERTICAL
                        && params.stickySection) {
                    recyclerView.addItemDecoration(au.com.raltalin.mobile.sdk.widgets.internal.SectionDecoration(this).also { mSectionDecoration = it })
                }
            }
            // Without params the default is a vertical, non-reversed LinearLayoutManager. With
            // params, a manager was already ensured above.
            val manager: RecyclerView.LayoutManager? = attachedManager ?: LinearLayoutManager(recyclerView.context,
                    LinearLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = manager
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            mScrollListener?.let { recyclerView.removeOnScrollListener(it) }
            mSectionDecoration?.let { recyclerView.removeItemDecoration(it) }
            mScrollListener = null
            mSectionDecoration = null
        }

        /**
         * Add your view type and item layout to any adapter you created. If your view type is 0, you can
         * see another [addHolderType] method
         *
         * @param type your view type. This number should be same as [getViewType]
         * @param layoutId your item layout
         */
        protected fun addHolderType(type: Int, @LayoutRes layoutId: Int,
                            clazz: Class<out ViewHolder<*>>): Initiator {
            // Registering a type a second time replaces the earlier Initiator for it.
            return Initiator(type, layoutId, clazz).also {
                mTokens.put(it.mType, it)
            }
        }

        /**
         * Add your view type and item layout to any adapter you created with 0 as a view type
         *
         * @param layoutId your item layout
         */
        protected fun addHolderType(@LayoutRes layoutId: Int,
                            clazz: Class<out ViewHolder<*>>): Initiator = addHolderType(0, layoutId, clazz)
    }
}
