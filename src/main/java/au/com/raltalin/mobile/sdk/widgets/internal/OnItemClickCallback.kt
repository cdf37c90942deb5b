/*
 * Declares a single callback that receives an item position.
 */
package au.com.raltalin.mobile.sdk.widgets.internal

internal interface OnItemClickCallback {

    fun onItemClick(position: Int)
}
