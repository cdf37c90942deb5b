/*
 * Turns FeedApi responses into the stories, videos, topics or banner that callers need. Article
 * loading takes a slug from the given url, puts its encoded form into a template, always requests
 * no-cache, and on an HTTP error retries once with a slug read from the error body through Gson.
 */
package au.com.raltalin.sports.domain.repository.feed

import android.net.Uri
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.domain.model.story.StoryResponse
import au.com.raltalin.mobile.domain.model.story.StorySlug
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.sports.domain.models.banner.TxBannerResponse
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import retrofit2.HttpException
import timber.log.Timber

/**
 * The `FeedRepository` class fetches stories, videos, topics and banners
 * from the feed api.
 *
 * @property mGson The configured decoder
 * @property mFeedApi The feed api client
 */
class FeedRepository(
    private val mGson: Gson,
    private val mFeedApi: FeedApi
) {

  /**
   * The constant values
   */
  private companion object {
    const val kNoCache = "no-cache"
    const val kTagSlug = "[SLUG]"
  }

  @JvmOverloads
  fun getStories(url: String, device: String? = null): Observable<List<Story>> {
    // A non-blank device adds a device query parameter, so device=tablet turns feed?x=1 into
    // feed?x=1&device=tablet; a null or blank device leaves the url unchanged.
    return mFeedApi.getStories((device?.takeIf { it.isNotBlank() }
        ?.let { Uri.parse(url).buildUpon().appendQueryParameter("device", it).build().toString() }
        ?: url))
        .map { it.stories }
  }

  fun getVideos(url: String): Observable<List<VideoFeed>> {
    return mFeedApi.getVideos(url)
      .map { it.videos }
  }

  @JvmOverloads
  fun getArticle(url: String, template: String? = null): Observable<Story> {
    return mFeedApi.getArticle(formatUrl(template, Uri.parse(url).let { url.replace("${it.scheme}://${it.host}/", "") }), kNoCache)
        // On an HTTP error, retry with the slug given in the error body.
        .onErrorResumeNext(Function<Throwable, Observable<StoryResponse>> {
          if (it is HttpException) {
            // A missing body, an undecodable body or a blank slug falls through to rethrowing the
            // original error, and an error from the retry is passed on without another retry.
            it.response()?.errorBody()?.byteStream()
                ?.let { inputStream ->
                  mGson.fromJson(BufferedReader(InputStreamReader(inputStream)),
                      StorySlug::class.java)
                      ?.slug?.ifBlank { null }
                      ?.let { slug -> mFeedApi.getArticle(formatUrl(template, slug), kNoCache) }
                } ?: Observable.error(it)
          } else {
            Observable.error(it)
          }
        }).map { it.story }
  }

  fun getTopics(url: String, paging: Int, limit: Int): Observable<List<Story>?> {
    return mFeedApi.getTopics(url, paging, limit).map { it.topics?.stories.orEmpty() }
  }

  /**
   * An empty map emits nothing; otherwise only the first value of the map is emitted.
   */
  fun getTxBanner(url: String): Observable<TxBannerResponse?> = mFeedApi.getTxBanner(url).filter { it.isNotEmpty() }.map { it.values.first() }

  private fun formatUrl(template: String?, slug: String): String {
    // Adds a leading slash, then percent-encodes the whole path, so sport/story becomes
    // %2Fsport%2Fstory before it replaces [SLUG]; a null template gives an empty string.
    val pathSlug = if (slug.startsWith("/")) slug else "/$slug"
    val slugEncoded = encode(pathSlug)
    return template?.replace(kTagSlug, slugEncoded).orEmpty()
  }

  private fun encode(query: String): String {
    var result = query
    if (query.isNotBlank()) {
      // Encode the string.
      try {
        // If encoding fails, the error is logged and the input is returned unencoded.
        result = URLEncoder.encode(query, "utf-8")
      }
      catch (exception: UnsupportedEncodingException) {
        Timber.e(exception)
      }
    }
    return result
  }
}
