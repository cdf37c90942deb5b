/*
 * Calls each attached child's RecyclerUtils.ViewHolder release, which runs its onRelease hook.
 */
@file:JvmName("RecyclerUtilsKt")

package au.com.raltalin.mobile.sdk.widgets

import androidx.recyclerview.widget.RecyclerView

/**
 * Release View Holder
 */
fun RecyclerView.release() {
    if (childCount > 0) {
        for (i in 0 until childCount) {
            // Holders of any other type cast to null and are skipped.
            val holder = getChildViewHolder(getChildAt(i)) as? RecyclerUtils.ViewHolder<*>
            holder?.run {
                release()
            }
        }
    }
}
