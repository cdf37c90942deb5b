/*
 * Extends the SDK delegate by wiring a screen to analytics and live-status updates. On create, it
 * copies an optional click source from the bundle into the click source given to the constructor,
 * and page tracking then sends that source's map. While the screen is resumed, an analytics
 * session runs and the view model's live status is observed; pausing stops both.
 */
package au.com.raltalin.sports.modules.common.mvvm

import android.os.Bundle

import androidx.lifecycle.Observer

import au.com.raltalin.mobile.sdk.mvvm.Delegate as AppDelegate
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.modules.common.models.ClickSource

open class Delegate<V : View, VM: ViewModel>
(
    view: V?,
    viewModel: VM,
    protected val mAnalytics: Analytics,
    private val mClickSource: ClickSource? = null)
    : AppDelegate<V, VM>(view as V, viewModel) {

    override fun onCreate(params: Bundle) {
        super.onCreate(params)

        params
            .takeIf { it.containsKey("extra_source") }
            ?.getParcelable<ClickSource>("extra_source")
            ?.let {
                setClickSource(
                    it.title,
                    it.type,
                    it.placement
                )
            }
    }

    override fun onResume() {
        super.onResume()

        mAnalytics.startSession(view)

        viewModel.liveStatus?.observe(this, mLiveObserver)
    }

    override fun onPause() {
        super.onPause()

        mAnalytics.stopSession()

        viewModel.unwatchLive()
    }

    fun trackPage(pageName: String, payload: Map<String, String>? = null, refresh: Boolean = false) {

        mAnalytics.trackPage(pageName, payload, mClickSource?.toMap, refresh)
    }

    fun setClickSource(title: String, type: String, placement: String) {

        // Blank titles are ignored, and nothing changes when the constructor got no click source.
        title
            .takeIf { it.isNotBlank() }
            ?.let {
                mClickSource?.apply {
                    this.title = it
                    this.type = type
                    this.placement = placement
                }
            }
    }

    fun setClickSource(pos: Int, type: String, placement: String) {

        // Positions are zero-based, so pos 0 becomes "block 1".
        setClickSource("block ${pos + 1}", type, placement)
    }

    // A null live status counts as not live
    private fun getObserver() = Observer<Boolean> { onLiveUpdate(it == true) }
    /**
     * Held in a field so each resume registers the same observer instance.
     */
    private val mLiveObserver = getObserver()
    open fun onLiveUpdate(hasLive: Boolean) {

        view?.showLiveStatus(hasLive)
    }
}
