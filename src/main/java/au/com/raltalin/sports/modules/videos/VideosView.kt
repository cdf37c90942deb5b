/*
 * Screen operations the videos delegate calls: show or hide the spinner, show the list or the
 * empty message, show or hide the live banner, open a stream, share a video, and prompt for
 * sign-in.
 */
package au.com.raltalin.sports.modules.videos

import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.domain.models.banner.Banner
import au.com.raltalin.sports.modules.common.models.FeedItem
import au.com.raltalin.sports.modules.common.mvvm.View

interface VideosView : View {

    fun showSpinner()

    fun hideSpinner()

    fun showVideos(items: List<FeedItem<VideoFeed>>)

    fun showEmptyMsg()

    fun showStream(payload: Arguments)

    fun showBanner(it: Banner)

    fun hideBanner()

    fun shareVideo(feed: VideoFeed)

    fun showAuthPrompt()
}
