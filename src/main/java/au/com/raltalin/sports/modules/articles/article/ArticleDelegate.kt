/*
 * Drives an article screen. onCreate reads a slug and category from the bundle and asks the view
 * model for the story. When the story arrives, the view gets it along with an ad script chosen by
 * the story's first topic, and a page view is recorded. Later link, video, stream and share
 * requests become view navigation or further view-model loads, each handled by an observer built
 * below. The loaded story is kept so trackPage can build analytics terms from it after loading and
 * on every resume.
 */
package au.com.raltalin.sports.modules.articles.article

import android.os.Bundle
import androidx.lifecycle.Observer
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.domain.model.stream.StreamResponse
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.getSportKey
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.extension.getTimestamp
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.modules.common.mvvm.Delegate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap

class ArticleDelegate(view: ArticleView?,
                      viewModel: ArticleViewModel,
                      analytics: Analytics,
                      clickSource: ClickSource?
) : Delegate<ArticleView, ArticleViewModel>(view, viewModel, analytics, clickSource) {

    /**
     * Substring that marks a requested link path as an article rather than an external page.
     */
    private val kArticle = "news"

    /**
     * Passed into the page metadata, and stays null when the bundle has no category.
     */
    private var category: String? = null
    /**
     * Set only when the story observer receives a story, and until then trackPage records nothing.
     */
    private var story: Story? = null
    /**
     * Lazy, so the formatter is created only when a publish date is first formatted.
     */
    private val format: SimpleDateFormat by lazy { SimpleDateFormat("dd/MM/yyyy") }

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        category = params.getString("extra_category")
        // A missing or blank slug shows the empty state and skips loading, so story stays null and
        // no page view is ever tracked.
        val slug = params.getString("extra_slug", "")
        if (slug == null || slug.isBlank()) {
            view?.showEmpty()
            return
        }
        // Observed with this delegate as the lifecycle owner, and the observer either shows the
        // story or the empty state.
        viewModel.loadStoryByPath(slug).observe(this, getMStoryObserver())
    }

    override fun onResume() {
        super.onResume()
        // Before the first story arrives this returns early, and after that each resume records
        // another page view.
        trackPage()
    }

    fun onShareClick(story: Story?) {
        if (story == null) return
        view?.shareStory(story, viewModel.baseUrl)
        mAnalytics.trackAction("shareContent")
    }

    fun onPlayVideo(story: Story?) {
        if (story == null) return
        val arguments = getArguments(Module.Stream)
        // Only the first video id is streamed, and a story with no videos sends an empty id.
        val id = story.videos?.firstOrNull() ?: ""
        view?.showStream(arguments.with("extra_id", id))
    }

    // Article links are opened in the app, anything else goes to the browser.
    fun onRequestUrl(url: String) {
        // Strips the base URL and one fixed site host, so a link made of the base URL followed by
        // "/news/x" becomes the path "/news/x".
        val path = url.replace(viewModel.baseUrl, "").replace("http://www.sportsnews.example", "")
        // A path containing the substring anywhere counts as an article.
        if (path.contains(kArticle)) {
            // The details observer chooses between in-app details and the browser once this load
            // finishes.
            viewModel.loadStoryByPath(path).observe(this, getDetailsObserver(path, url))
            return
        }
        view?.showBrowser(url)
    }

    fun onRequestStream(path: String) {
        val arguments = getArguments(Module.Stream).with("extra_path", path)
        view?.showStream(arguments)
    }

    fun onRequestVideos(story: Story, videos: List<String>) {
        viewModel.loadVideos(videos).observe(this, getVideoObserver(story))
    }

    private fun getVideoObserver(story: Story): Observer<List<StreamResponse>> {

        // Maps each non-blank content URL to its "Full" thumbnail URL, or to null when none is
        // found, and skips items without a URL. The LinkedHashMap keeps response order. A repeated
        // URL keeps its first position but takes the later thumbnail.
        fun toMap(list: List<StreamResponse>): Map<String, String?> {
            val main = LinkedHashMap<String, String?>()
            for (item in list) {
                val url = item.contentUrl ?: continue
                if (url.isNotBlank()) {
                    val thumb = item.videoFeed?.findThumbnail("Full")?.url
                    main[url] = thumb
                }
            }
            return main
        }

        return Observer {
            val main = toMap(it ?: emptyList())
            // An empty map is passed as null so the view can tell that no usable video was found.
            view?.showVideo(story, if (main.isEmpty()) null else main)
        }
    }

    private fun getDetailsObserver(path: String, webUrl: String): Observer<Pair<Story?, Throwable?>> {
        return Observer {
            val story = it?.first
            // A load that yields no story, whether from an error or a null result, falls back to
            // opening the original URL in the browser.
            if (story != null) {
                // The path and the already loaded story are passed on so the details screen has
                // both.
                val arguments = getArguments(Module.Articles)
                    .with("extra_slug", path)
                    .with("extra_story", story)
                view?.showDetails(arguments)
                return@Observer
            }
            view?.showBrowser(webUrl)
        }
    }

    private fun getMStoryObserver(): Observer<Pair<Story?, Throwable?>> {
        return Observer {
            val story = it?.first
            if (story != null) {
                // Stored before trackPage runs, because trackPage reads this field rather than the
                // argument.
                this.story = story
                val attributes = getDpfScript(story)
                view?.showStory(story, attributes, viewModel.webAsset, viewModel.template)
                trackPage()
                return@Observer
            }
            // Any response without a story, including an error pair, shows the empty state.
            view?.showEmpty()
        }
    }

    private fun getDpfScript(story: Story): String {
        val inArticleAdUnitId = getInArticleAdUnitId(story.topics)
        return AdsUtils.getDFPScript(inArticleAdUnitId)
    }

    private fun getInArticleAdUnitId(topics: List<Story>?): String {
        // Only the first topic picks the ad unit, and when there are no topics the slug
        // "unclassified" is used.
        val topic = topics?.firstOrNull()
        val topicSlug = topic?.slug ?: "unclassified"
        return AdsUtils.getInArticleTag(viewModel.inArticle, topicSlug)
    }

    private fun trackPage() {
        val story = story ?: return
        val name = "news:${story.name}"
        val path = story.slug
        // Keeps only the last slug segment, so "a/b/c" gives "c". A slug with no slash is used
        // whole, since lastIndexOf returns -1 and the substring starts at 0.
        val url = "https://www.sportsnews.example/${path.substring(path.lastIndexOf("/") + 1)}"
        // Editorial keys get the screen attribute prefix, while football keys go through
        // getSportKey. Every value is a comma-joined string, and it is empty when nothing matches.
        val terms = mapOf(
            getAttribute("pageId") to story.uuid.orEmpty(),
            getAttribute("articleType") to getArticleType(story),
            getAttribute("articleTitle") to story.name,
            getAttribute("publishedDate") to getPublishDate(story),
            getAttribute("author") to getAuthor(story),
            getAttribute("editorialFormat") to getEditorialFormat(story),
            getAttribute("subject") to getSubject(story),
            getAttribute("source") to getSource(story),
            getAttribute("person") to getPerson(story),
            getAttribute("geography") to getPlace(story),
            getAttribute("tone") to getTone(story),
            getAttribute("organisation") to getOrganization(story),
            getAttribute("footballGroup") to getGroup(story),
            getSportKey("league") to getLeague(story),
            getSportKey("team") to getTeam(story),
            getSportKey("match") to getMatch(story),
            getSportKey("round") to getRound(story),
            getSportKey("season") to getSeason(story)
        )
        val metadata = metadata(url, category, "news", story.name, terms)
        trackPage(name, metadata)
    }

    private fun getAttribute(attribute: String): String {
        return "screen.attribute.${attribute}"
    }

    private fun getPublishDate(story: Story): String {
        // A missing publish value, or a zero or negative timestamp, gives an empty string instead
        // of a formatted date.
        val timestamp = story.published?.getTimestamp()?.takeIf { it > 0L }
        return if (timestamp != null) format.format(Date(timestamp)) else ""
    }

    private fun getAuthor(story: Story): String {
        // Names are joined with commas and no spaces, and a null author list gives an empty
        // string.
        return story.authors?.joinToString(",") { it.name } ?: ""
    }

    private fun getArticleType(story: Story): String {
        return getTerms(story, "article_type")
    }

    private fun getEditorialFormat(story: Story): String {
        return getTerms(story, "editorial_format")
    }

    private fun getSubject(story: Story): String {
        return getTerms(story, "subject")
    }

    private fun getSource(story: Story): String {
        return getTerms(story, "source")
    }

    private fun getPerson(story: Story): String {
        return getTerms(story, "person")
    }

    private fun getPlace(story: Story): String {
        return getTerms(story, "place")
    }

    private fun getTone(story: Story): String {
        return getTerms(story, "tone")
    }

    private fun getOrganization(story: Story): String {
        return getTerms(story, "organization")
    }

    private fun getGroup(story: Story): String {
        return getTerms(story, "football_group")
    }

    private fun getLeague(story: Story): String {
        return getTerms(story, "football_league")
    }

    private fun getMatch(story: Story): String {
        return getTerms(story, "football_match")
    }

    private fun getRound(story: Story): String {
        return getTerms(story, "football_round")
    }

    private fun getSeason(story: Story): String {
        return getTerms(story, "football_season")
    }

    private fun getTeam(story: Story): String {
        return getTerms(story, "football_team")
    }

    private fun getTerms(story: Story, machineName: String): String {
        // Keeps terms whose vocabulary machine name matches ignoring case, so "Football_Team"
        // matches "football_team". Terms without a vocabulary or machine name are dropped.
        return story.terms?.filter { it.vocabulary?.machineName?.equals(machineName, true) == true }?.joinToString(",") { it.name } ?: ""
    }

}
