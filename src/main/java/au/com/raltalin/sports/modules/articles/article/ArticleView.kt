/*
 * Screen operations that ArticleDelegate calls to render a story, its videos or the empty state,
 * and to open streams, details, the browser or sharing.
 */
package au.com.raltalin.sports.modules.articles.article

import au.com.raltalin.mobile.domain.model.config.WebAsset
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.domain.models.Template
import au.com.raltalin.sports.modules.common.mvvm.View

interface ArticleView : View {

    fun showStory(story: Story,
                  dfpScript: String,
                  webAsset: WebAsset?,
                  template: Template)

    /**
     * Thumbnails maps each video URL to its thumbnail URL, and the whole map is null when no
     * usable video URL was found.
     */
    fun showVideo(story: Story,
                  thumbnails: Map<String, String?>?)

    fun showStream(arguments: Arguments)

    fun showBrowser(url: String)

    fun showDetails(arguments: Arguments)

    fun shareStory(story: Story,
                   baseUrl: String)

    fun showEmpty()

}
