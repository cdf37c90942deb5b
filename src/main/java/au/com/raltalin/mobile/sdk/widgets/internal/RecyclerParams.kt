/*
 * Holds mutable settings for setting up a RecyclerView: reverse layout, orientation, a
 * sticky-section flag, an optional layout manager and two scroll hooks. The defaults give a
 * non-reversed vertical list.
 */
package au.com.raltalin.mobile.sdk.widgets.internal

import androidx.recyclerview.widget.RecyclerView

import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils

internal data class RecyclerParams(
    @JvmField var reverseLayout: Boolean = false,
    @JvmField var stickySection: Boolean = false,
    @JvmField var callback: RecyclerUtils.OnScrollCallback? = null,
    @JvmField var layoutManager: RecyclerView.LayoutManager? = null,
    @JvmField var orientation: Int = RecyclerView.VERTICAL,
    @JvmField var listener: RecyclerView.OnScrollListener? = null,
)
