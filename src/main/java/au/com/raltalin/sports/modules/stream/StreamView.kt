/*
 * Declares what the stream delegate asks of its screen: set up the player, start playback with
 * trackers, show the error, sign-in, ended or tip messages, and share an item.
 */
package au.com.raltalin.sports.modules.stream

import au.com.raltalin.mobile.domain.model.stream.Rendition
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.hellstone.StonePlayer
import au.com.raltalin.mobile.hellstone.adapter.MediaData
import au.com.raltalin.sports.modules.common.mvvm.View

/**
 * [StreamView] is responsible for display on the view used to render data
 */
interface StreamView : View {
    fun initPlayer(isLive: Boolean, enableChromecast: Boolean)
    /**
     * settings takes the MediaConfig's raw config, and trackers are the observers the delegate
     * builds for the player.
     */
    fun playStream(mediaData: MediaData, settings: String?, renditions: List<Rendition>?, trackers: List<StonePlayer.Observer>)
    fun showGenericError()
    fun showBlockError()
    fun showAuthPrompt(feed: VideoFeed?, isLive: Boolean)
    fun shareItem(item: Any)
    fun showVideoEnded()
    fun showTips(message: String)
}
