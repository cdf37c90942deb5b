/*
 * Adjusts every iframe in the parsed document in place; the html string is not used. YouTube
 * frames are first wrapped in a video-container div. Frames whose class is not exactly
 * "iframe--full-width" are then resized from the config ratio, keeping their aspect ratio, with a
 * full-width fallback when their size cannot be parsed. Last, every frame gets overflow,
 * fullscreen and onload attributes.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class IFrameEntity : HtmlEntity {
    override fun process(document: Document?, html: String?, config: HtmlConfig?) {
        document?.getElementsByTag("iframe")?.forEach { iframe ->
            val src = iframe.attr("src")
            // This is a case-sensitive substring test, so any src containing "youtube" anywhere
            // counts as a video.
            val isVideo = src.contains("youtube")
            if (isVideo) {
                iframe.wrap("<div class='video-container'></div>")
            }
            // The whole class value is compared, so a frame with "iframe--full-width" plus another
            // class is still resized.
            iframe?.takeIf { it.attr("class") != "iframe--full-width" }?.run {
                try {
                    val originalHeight = attr("height").replace("px", "")
                    var originalWidth = attr("width").replace("px", "")
                    // For a percentage width, the pixel width comes from the text after the last
                    // "width=" in src, so "...&width=560" gives "560".
                    if (originalWidth.contains("%")) {
                        val srcParam = attr("src")
                        originalWidth = srcParam.substring(srcParam.lastIndexOf("width="))
                            .replace("width=", "")
                    }
                    // Keeps the aspect ratio. Height 315, width 560 and ratio 360 give 315*324/560
                    // = 182.25, rounded to 182, and the width becomes 360*0.9 = 324.
                    val requiredHeight =
                        (originalHeight.toFloat() * (config?.ratio ?: 1f) * 0.9f) / originalWidth.toFloat()
                    // The new width ignores the original width and is always ratio times 0.9; with
                    // no config it is 0.9, which rounds to 1.
                    val requiredWidth = ((config?.ratio ?: 1f) * 0.9).toFloat()
                    attr("width", Math.round(requiredWidth).toString())
                    attr("height", Math.round(requiredHeight).toString())
                } catch (ex: Exception) {
                    attr("width", "100%")
                    attr("height", "auto")
                }
            }
            iframe.apply {
                attr("overflow", "auto")
                attr("allowfullscreen", true)
                attr("mozallowfullscreen", true)
                attr("msallowfullscreen", true)
                attr("oallowfullscreen", true)
                attr("webkitallowfullscreen", true)
                attr("onload", "resizeIframe(this)")
                attr("mozallowfullscreen", true)
            }
        }
    }
}
