/*
 * Runs HtmlProcessor over story HTML under Robolectric and parses the result with Jsoup to check
 * the finished page. All three tests share one processor and one WebAsset. The processor is built
 * with a head script, a float and the ad slot id "banner". The WebAsset holds two image URLs. The
 * tests cover a long article with every kind of embed, a short article, an empty story, and a
 * preview block whose media image is empty.
 */
package au.com.raltalin.mobile.domain.html

import au.com.raltalin.mobile.domain.model.config.WebAsset
import au.com.raltalin.mobile.domain.model.story.Story
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HtmlProcessorTest {

    private val processor = HtmlProcessor("<script>var dfp = 'in-article';</script>", 400f, "banner")
    private val webAsset = WebAsset("https://img.example/play.png", "https://img.example/square.png")

    @Test
    fun longArticleGetsEachEntityAndTheAdAfterTheThirdParagraph() {
        val text = (1..6).joinToString("") { "<p>Paragraph $it</p>" } +
            "<div class=\"embed embed--twitter-tweet\"><blockquote class=\"twitter-tweet\">A tweet</blockquote>" +
            "<script src=\"http://platform.twitter.com/widgets.js\"></script></div>" +
            "<iframe src=\"https://www.youtube.com/embed/abc\" width=\"560\" height=\"315\"></iframe>" +
            "<table style=\"width: 900px\"><tr><td>1</td></tr></table>" +
            "<p>[sbsondemand video=\"1234\" description=\"Highlights\"]</p>"
        // The map's value is the thumbnail the video card must show. The !! asserts that a story
        // with text yields a page.
        val page = processor.process(Story(text = text), mapOf("https://videos.example/1234" to "https://img.example/1234.jpg"), webAsset)!!
        val document = Jsoup.parse(page)

        assertTrue(document.head().html().contains("var dfp = 'in-article';"))
        // The head gets both the given script and a resizeIframe function, which the iframe's
        // onload below calls.
        assertTrue(document.head().html().contains("function resizeIframe"))
        assertTrue(document.select("p:containsOwn(Paragraph)").all { it.hasClass("regular_text") })
        // One ad slot, between the third and the fourth paragraph
        val banner = page.indexOf("<div id=\"banner\"")
        // Six paragraphs give one slot, after the third; the short-article test shows that five
        // give none.
        assertTrue(page.indexOf("Paragraph 3") < banner && banner < page.indexOf("Paragraph 4"))
        assertEquals(banner, page.lastIndexOf("<div id=\"banner\""))
        assertTrue(document.select("div#banner script").html().contains("googletag.display('banner')"))

        val tweet = document.selectFirst("div.embed--twitter-tweet")
        assertEquals("center", tweet.attr("align"))
        // The tweet script's http source comes out as https.
        assertEquals("https://platform.twitter.com/widgets.js", tweet.selectFirst("script").attr("src"))

        val iframe = document.selectFirst("div.video-container > iframe")
        assertEquals("360", iframe.attr("width"))
        // The 560x315 iframe is scaled to width 360 with its ratio kept: 315 × 360 / 560 = 202.5,
        // written as 203.
        assertEquals("203", iframe.attr("height"))
        assertEquals("resizeIframe(this)", iframe.attr("onload"))

        assertEquals("100%", document.selectFirst("table").attr("width"))
        assertEquals("width: 100%; height: auto;", document.selectFirst("table").attr("style"))

        val video = document.selectFirst("div.caption")
        assertEquals("switch-js://1234", video.selectFirst("a").attr("href"))
        assertTrue(video.select("img").any { it.attr("src") == "https://img.example/1234.jpg" })
        assertTrue(video.select("img").any { it.attr("src") == "https://img.example/play.png" })
        assertTrue(video.text().contains("Highlights"))
    }

    @Test
    fun shortArticleHasNoAdSlotAndNoTextNoPage() {
        val page = processor.process(Story(text = (1..5).joinToString("") { "<p>Paragraph $it</p>" }), null, null)!!
        assertFalse(page.contains("id=\"banner\""))
        assertEquals(5, Jsoup.parse(page).select("p.regular_text").size)
        // A Story with no text gives null rather than an empty page.
        assertNull(processor.process(Story(), null, null))
    }

    @Test
    fun previewItemWhoseMediaImageHasNoPictureStillGivesThePage() {
        val text = "<div class=\"preview__list-wrapper\"><div class=\"preview--linear\"><div class=\"preview__wrap\">" +
            "<div class=\"media-image\"></div></div><p>Read next</p></div></div>"
        // This passes only if process returns without throwing and keeps the item's text.
        val page = processor.process(Story(text = text), null, webAsset)!!
        assertTrue(page.contains("Read next"))
    }
}
