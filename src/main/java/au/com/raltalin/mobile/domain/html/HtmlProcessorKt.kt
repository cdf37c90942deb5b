package au.com.raltalin.mobile.domain.html

import au.com.raltalin.mobile.domain.model.config.WebAsset
import au.com.raltalin.mobile.domain.model.story.Story
import org.jsoup.Jsoup

/**
 * Literal marker text, private to this file.
 */
private const val TAG_SCRIPT = "[SCRIPT]"

/**
 * Head of the article page: the styles the entities' classes use, the iframe resize hook and the
 * ad script in place of TAG_SCRIPT.
 */
private const val HEAD = """<meta name="viewport" content="width=device-width, initial-scale=1">
<style>
body { margin: 0 12px; font-family: sans-serif; color: #222222; background: #ffffff; word-wrap: break-word; }
img, iframe, video { max-width: 100%; }
.header_text { font-weight: bold; }
.regular_text { font-size: 16px; line-height: 1.5; }
.blockquote_container { display: flex; margin: 16px 0; }
.vertical_blockquote_line { flex: 0 0 4px; background: #0a58ca; margin-right: 12px; }
.block_quote_title_style { font-size: 20px; font-style: italic; }
.block_quote_author_style { font-size: 12px; font-weight: bold; }
.caption { position: relative; font-size: 13px; color: #555555; }
.video-container, .iframe--full-width { width: 100%; }
.attribution { font-size: 12px; color: #666666; }
.link-underlay { text-decoration: underline; }
.preview--linear { display: flex; margin: 8px 0; }
.media-image img { width: 96px; height: 96px; object-fit: cover; margin-right: 8px; }
</style>
<script type="text/javascript">
function resizeIframe(el) {
  try { el.style.height = el.contentWindow.document.body.scrollHeight + 'px'; } catch (e) {}
}
</script>
$TAG_SCRIPT"""

/**
 * Turns a story's HTML into the page the article web view loads. ratio is the screen width in dp;
 * bannerTag names the in-article ad slot.
 */
class HtmlProcessor(
    private val dfpScript: String,
    private val ratio: Float,
    private val bannerTag: String
) {
    private val mEntities: List<HtmlEntity> = listOf(
        HeadingEntity(), ParagraphEntity(), BlockQuoteEntity(), EmbedEntity(), FacebookEntity(),
        IFrameEntity(), InstaEntity(), ReadingEntity(), TableEntity(), TopicsEntity(), TweetEntity()
    )

    /**
     * thumbnails maps a video's content URL to its image; null when the story has no text.
     */
    fun process(story: Story, thumbnails: Map<String, String>?, webAsset: WebAsset?): String? {
        val html = story.text ?: return null
        val document = Jsoup.parse(html)
        val config = HtmlConfig(ratio, bannerTag, webAsset, thumbnails)
        // The entities edit the document, which is what gets written out.
        mEntities.forEach { it.process(document, html, config) }
        document.head().append(HEAD.replace(TAG_SCRIPT, dfpScript))
        return document.outerHtml()
    }
}
