/*
 * Callbacks the articles delegate drives: show the story list at a position, or open a URL.
 */
package au.com.raltalin.sports.modules.articles

import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.sports.modules.common.mvvm.View

interface ArticlesView : View {

    fun showArticles(items: MutableList<Story>, position: Int, category: String)

    fun launchBrowser(url: String)
}
