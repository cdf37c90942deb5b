/*
 * Adds a live-status callback that the delegate calls to the SDK view contract.
 */
package au.com.raltalin.sports.modules.common.mvvm

import au.com.raltalin.mobile.sdk.mvvm.View as AppView

interface View: AppView {
    fun showLiveStatus(status: Boolean)
}
