/*
 * Display calls the live delegate makes, covering the spinner, live and upcoming feeds, the empty
 * state, the auth prompt, opening a stream, the alert status and the newsletter prompt at a list
 * position.
 */
package au.com.raltalin.sports.modules.live

import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.modules.common.mvvm.View

interface LiveView : View {
    fun showConfig()
    fun showSpinner()
    fun hideSpinner()
    fun showAlertStatus(status: Boolean)
    fun showLive(feed: VideoFeed?)
    fun showUpcoming(feeds: List<VideoFeed>)
    fun showNoContent()
    fun showAuthPrompt()
    fun showStream(extras: Arguments)
    fun showNag(feed: VideoFeed, position: Int)
    fun hideNag(position: Int)
    fun showNagError()
}
