/*
 * Loads single articles and pages of topic stories from the feed repository, using config for the
 * template id and base URL. Topic pages all go through one shared LiveData. mDisposable marks a
 * request in flight, so overlapping calls start nothing new.
 */
package au.com.raltalin.sports.modules.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.feed.FeedRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

class ArticlesViewModel(
    private val mConfigRepository: ConfigRepository,
    private val mArticleRepository: FeedRepository,
    contentRepository: ContentRepository,
    ioScheduler: Scheduler,
    uiScheduler: Scheduler
) : ViewModel(contentRepository, ioScheduler, uiScheduler) {

    private val mLiveData by lazy { MutableLiveData<MutableList<Story>>() }
    private var mDisposable: Disposable? = null
    /**
     * Next topic page to request; it only advances after a non-empty page, so an empty page is
     * asked for again.
     */
    private var pageIndex = 0

    fun getArticle(deeplink: String): LiveData<Story> {
        val liveData = MutableLiveData<Story>()
        val id = mConfigRepository.template.articleTemplate
        val observer = mArticleRepository.getArticle(deeplink, id)
        subscribe(observer, liveData)
        return liveData
    }

    internal fun loadMoreTopics(uuid: String): LiveData<MutableList<Story>> {
        // While a request is running, callers just get the shared LiveData and wait for its
        // result.
        if (mDisposable == null) {
            val observer = loadTopics(uuid)
            subscribe(observer, mLiveData)
        }
        return mLiveData
    }

    private fun loadTopics(uuid: String): Observable<MutableList<Story>> {
        val baseUrl = mConfigRepository.config.slBaseUrl
        // The uuid is appended straight to the base URL, with no separator added.
        val url = baseUrl + uuid
        // Pages are 10 stories; a null result becomes an empty list.
        return mArticleRepository.getTopics(url, pageIndex, 10).map { it.orEmpty().toMutableList() }
            .doOnSubscribe { mDisposable = it }
            .doOnNext {
                if (it.isNotEmpty()) {
                    pageIndex++
                }
            }
            .doOnTerminate {
                // Clearing it on completion or error lets the next loadMoreTopics call start a request.
                mDisposable?.dispose()
                mDisposable = null
            }
    }
}
