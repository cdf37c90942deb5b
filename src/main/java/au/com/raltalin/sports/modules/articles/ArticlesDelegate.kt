/*
 * Builds an articles screen from its launch Bundle and grows the list of stories it shows.
 * onCreate reads the extras. It then either pages in a topic through the view model or shows the
 * stories that were passed in; failing both, it fetches one article or opens the link in a
 * browser. onDetailsDisplay asks for more stories as the user nears the end, and each page is
 * appended to mItems before the whole list is shown again.
 */
package au.com.raltalin.sports.modules.articles

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.mvvm.Delegate
import au.com.raltalin.sports.utils.AppUtils

class ArticlesDelegate(
    view: ArticlesView?,
    viewModel: ArticlesViewModel,
    analytics: Analytics,
    clickSource: ClickSource?
) : Delegate<ArticlesView, ArticlesViewModel>(view, viewModel, analytics, clickSource) {

    private var mSlug: String = ""
    /**
     * Null until the extras or a loaded page fill it; a single extra_story stands in when no list
     * was passed.
     */
    private var mItems: MutableList<Story>? = null
    private var mPosition: Int = 0
    private var mPageIndex: Int = 0
    private var mCategory: String = ""

    override fun onCreate(params: Bundle, data: Uri?) {
        super.onCreate(params, data)

        val isPush = params.getBoolean("push_extra", false)
        if (isPush) {
            mAnalytics.trackPage("s:twg:app:android:push", null)
        }
        mSlug = params.getString("extra_slug", "")
        mItems = params.getParcelableArrayList("extra_items")
        if (mItems.isNullOrEmpty()) {
            val story: Story? = params.getParcelable("extra_story")
            story?.let { mItems = mutableListOf(it) }
        }
        mPosition = params.getInt("extra_position", 0)
        mPageIndex = params.getInt("extra_data_page", 0)
        mCategory = params.getString("extra_category", "")
        // A related topic, sent with its name, shows its stories page by page.
        if (params.containsKey("extra_name")) prefetch() else checkItems(data)
    }

    fun onDetailsDisplay(position: Int) {
        mPosition = position
        val size = mItems?.size ?: 0
        // With 10 stories, remainingItems is 7, so positions 7 to 9 call prefetch; lists of 3 or
        // fewer never page.
        val remainingItems = size - 3
        // Load the next page once the user gets close to the end of the list
        if (size > 3 && position >= remainingItems) {
            prefetch()
        }
    }

    private fun checkItems(data: Uri?) {
        if (mItems?.isNotEmpty() == true) {
            showItems(mItems)
        } else {
            // The launch Uri, when present, is used instead of the slug.
            val deeplink = data?.toString() ?: mSlug
            if (AppUtils.isCorrectExternalLink(deeplink)) {
                loadArticle(deeplink)
            } else {
                view?.launchBrowser(deeplink)
            }
        }
    }

    private fun loadArticle(slug: String) {
        val liveData = viewModel.getArticle(slug)
        // Each call builds a fresh LiveData and observer, so a found story is appended to whatever
        // mItems already holds.
        liveData.observe(this, getObserver(slug))
    }

    private fun prefetch() {
        // Without a slug there is no topic to page, so nothing is requested.
        if (mSlug.isNotBlank()) {
            val liveData = viewModel.loadMoreTopics(mSlug)
            // Registering the same observer again with the same owner adds no second one, so
            // repeated calls do not show a page twice.
            liveData.observe(this, mMoreObserver)
        }
    }

    private fun showItems(items: MutableList<Story>?) {
        items?.let { view?.showArticles(it, mPosition, mCategory) }
    }

    private fun getObserver(deeplink: String) = object : Observer<Story?> {
        // A null story sends the deeplink to the browser instead of the list.
        override fun onChanged(item: Story?) {
            item?.let {
                if (this@ArticlesDelegate.mItems == null) {
                    this@ArticlesDelegate.mItems = mutableListOf()
                }
                this@ArticlesDelegate.mItems?.add(it)
                showItems(this@ArticlesDelegate.mItems)
            } ?: view?.launchBrowser(deeplink)
        }
    }

    // One observer for every page, as every request answers through the same LiveData.
    private val mMoreObserver = object : Observer<MutableList<Story>?> {
        override fun onChanged(items: MutableList<Story>?) {
            // A page joins the stories shown before it, so its sketches follow theirs. A null page
            // shows nothing.
            items?.let {
                mItems = (mItems ?: mutableListOf()).apply { addAll(it) }
                showItems(mItems)
            }
        }
    }
}
