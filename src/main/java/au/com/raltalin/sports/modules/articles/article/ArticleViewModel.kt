/*
 * Provides the article screen with values read from configuration and turns repository streams
 * into LiveData. Each getter reads the config repository again on every access, so it reflects the
 * current config. Each load call builds a fresh LiveData and passes the stream to the base
 * ViewModel's subscribe, along with the schedulers given in the constructor.
 */
package au.com.raltalin.sports.modules.articles.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.domain.model.config.WebAsset
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.domain.model.stream.StreamResponse
import au.com.raltalin.sports.ads.getInArticleAdsTag
import au.com.raltalin.sports.domain.models.Template
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.feed.FeedRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Observable
import io.reactivex.Scheduler

class ArticleViewModel(
  private val mConfigRepository: ConfigRepository,
  private val mArticleRepository: FeedRepository,
  private val mContentRepository: ContentRepository,
  ioScheduler: Scheduler, uiScheduler: Scheduler
) : ViewModel(null, ioScheduler, uiScheduler) {

  internal val baseUrl: String
    get() = mConfigRepository.config.baseUrl

  internal val webAsset: WebAsset?
    get() = mConfigRepository.config.webAsset

  internal val template: Template
    get() = mConfigRepository.template

  internal val inArticle: String
    get() = mConfigRepository.config.getInArticleAdsTag()

  /**
   * The pair holds the story with a null error on success, or a null story with the error on
   * failure. Each call returns a new LiveData, so observers must use the instance it returns.
   */
  fun loadStoryByPath(slug: String): LiveData<Pair<Story?, Throwable?>> {
    val data = MutableLiveData<Pair<Story?, Throwable?>>()

    val observable = mArticleRepository.getArticle(slug, mConfigRepository.template.articleTemplate)

    subscribe(
      observable,
      { story -> data.value = Pair(story, null) },
      { error -> data.value = Pair(null, error) }
    )

    return data
  }

  fun loadVideos(videos: List<String>): LiveData<List<StreamResponse>> {
    val data = MutableLiveData<List<StreamResponse>>()

    // Makes one stream request per id, each with an empty second argument. Merge subscribes to all
    // of them together, so responses arrive in completion order, not input order.
    val observables = videos.map { video -> mContentRepository.getVideoStream(video, "") }

    val observable = Observable.merge(observables)
        .filter { response -> response.contentUrl?.isNotBlank() == true }
        .toList()

    subscribe(observable, data)

    return data
  }
}
