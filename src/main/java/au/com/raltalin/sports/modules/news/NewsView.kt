/*
 * Screen contract that the news delegate drives: spinner toggling, first-page and appended rows,
 * an empty message, story sharing and opening articles with prepared Arguments.
 */
package au.com.raltalin.sports.modules.news

import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.modules.common.models.FeedItem
import au.com.raltalin.sports.modules.common.mvvm.View

interface NewsView : View {

    fun showSpinner()
    fun hideSpinner()

    fun showNews(news: List<FeedItem<Story>>)
    fun showMore(news: List<FeedItem<Story>>)

    fun showEmptyMsg()

    fun shareStory(story: Story)
    fun showArticles(arguments: Arguments)
}
