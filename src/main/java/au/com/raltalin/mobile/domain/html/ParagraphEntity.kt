/*
 * Walks every paragraph of the document. In articles with more than five paragraphs, it puts an ad
 * container after the third, both in the element and in a working copy of the html string. Each
 * paragraph gets the regular_text class. A paragraph whose text holds an "[sbsondemand" shortcode
 * is emptied and refilled with one caption per config thumbnail whose key contains the shortcode's
 * video id. When no thumbnail matches, the paragraph's markup is removed from the string copy.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document
import java.util.Locale
import java.util.regex.Pattern

/**
 * Filled into both %s slots of the ad container, giving a 300 by 250 pixel box.
 */
private const val AD_WIDTH = 300

private const val AD_HEIGHT = 250

internal class ParagraphEntity : HtmlEntity {
    private val mStylePlayer by lazy {
        """<a style="float:left; width:100%%; position:relative" href="switch-js://%s">"""
    }

    override fun process(document: Document?, html: String?, config: HtmlConfig?) {
        val paragraphs = document?.getElementsByTag("p")
        var updatedHtml = html
        // The lazy .*? stops at the first closing quote, so only the attribute's own value is
        // captured.
        val videoPattern1 = Pattern.compile("(video=\".*?\")")
        val descriptionPattern = Pattern.compile("(description=\".*?\")")
        paragraphs?.forEachIndexed { index, element ->
            // Longer articles get an ad container after the third paragraph
            runCatching {
                // Six or more paragraphs are needed, and index 2 is the third one.
                if (paragraphs.size > 5) {
                    if (index == 2) {
                        updatedHtml = updatedHtml?.run {
                            val previousHtml = element.html()
                            // append changes the live element as well, so the document also gets
                            // the ad. Its new inner html then replaces every occurrence of the old
                            // inner html in the string.
                            val html = replace(
                                oldValue = previousHtml,
                                newValue = element.append("<p>").apply {
                                    val tag = config?.bannerTag
                                    append(getDfpContainer(adUnit = tag))
                                }.html()
                            )
                            html
                        }
                    }
                }
            }
            // addClass returns the same element, so randomSyntax is the paragraph itself.
            val randomSyntax = element.addClass("regular_text")
            var entry: Map.Entry<String, String>?
            var notAdded: Boolean
            var foundId: String?
            var description: String?
            if (randomSyntax.text()?.contains("[sbsondemand") == true) {
                try {
                    // Only the first child node is searched. A paragraph with no children throws
                    // here and is left as it is.
                    val childHtml = element.childNode(0).toString()
                    val match1 = videoPattern1.matcher(childHtml)
                    val matchedVideo = if (match1.find()) match1.group(0) else null
                    // For example, video="12<span>34</span>" becomes "1234".
                    val videoId = matchedVideo?.replace("video=\"", "")
                        ?.replace("\"", "")
                        ?.replace("<span>", "")
                        ?.replace("</span>", "")
                    description = when {
                        childHtml.contains("description") -> {
                            val descriptionMatcher = descriptionPattern.matcher(childHtml)
                            if (descriptionMatcher.find()) {
                                descriptionMatcher.group(0)
                                    ?.replace("description=\"", "")
                                    ?.replace("\"", "")
                            } else {
                                null
                            }
                        }
                        else -> null
                    }
                    var videoUrlMatched = false
                    // The paragraph is emptied before any captions are appended.
                    element.text("")
                    config?.thumbnails?.entries?.run {
                        var iterator = iterator()
                        val keysToBeRemoved = arrayListOf<Map.Entry<String, String>>()
                        while (iterator.hasNext()) {
                            entry = iterator.next()
                            notAdded = false
                            // With a null or blank id, notAdded stays false, so no thumbnail is
                            // collected. Despite its name, true here means the entry matched.
                            if (!videoId.isNullOrBlank()) {
                                foundId = entry?.key
                                videoId?.let {
                                    // This is a substring test, so id "12" matches both key "123"
                                    // and key "9120".
                                    notAdded = foundId?.contains(it) == true
                                }
                            }
                            if (notAdded) {
                                keysToBeRemoved.add(entry!!)
                            }
                        }

                        val keys = keysToBeRemoved
                        iterator = keys.iterator()
                        while (iterator.hasNext()) {
                            // The entry's value is used as the thumbnail image src.
                            val key = iterator.next().value
                            if (!key.isNullOrBlank()) {
                                element.append(
                                    "<p><div class=\"caption\">${
                                        String.format(
                                            Locale.getDefault(),
                                            mStylePlayer,
                                            videoId,
                                        )
                                    }<img src=\"$key\" />${getVideoButton(config?.webAsset?.playButtonUrl)}${
                                        String.format(
                                            Locale.getDefault(),
                                            mStylePlayer,
                                            videoId,
                                        )
                                    }</a> ${description ?: ""}</div></p>"
                                )
                            }
                            // This is set for every matched entry, even one with a blank value, so
                            // a blank thumbnail still counts as a match.
                            videoUrlMatched = true
                        }
                    }
                    // Reached when config or its thumbnails are missing, when the id is blank, or
                    // when no key contains the id.
                    if (!videoUrlMatched) {
                        updatedHtml?.let {
                            updatedHtml = it.replace(
                                oldValue = element.toString().replace("""<p class="regular_text">""", ""),
                                newValue = ""
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Embeds that cannot be parsed are left as they are
                }
            }
        }
    }

    private fun getVideoButton(url: String?): String = """<img style = "width: 40 !important;height: 40 !important;position: absolute;top : 50%;left : 50%;transform: translate(-50%, -50%);" src='$url'></a>"""
    /**
     * A null or blank ad unit falls back to "banner". The name serves both as the div id and as
     * the googletag.display target, so the two always agree.
     */
    private fun getDfpContainer(adUnit: String?): String {
        val bName = adUnit?.let {
            if (it.isNotBlank()) it else null
        } ?: "banner"
        return """<div id="$bName" style="width:%spx; height:%spx; margin: 0 auto;">
      <script type="text/javascript">
        googletag.cmd.push(function() {            googletag.display('$bName');
           googletag.pubads().refresh();
        });
      </script>
    </div>""".format(Locale.getDefault(), AD_WIDTH, AD_HEIGHT)
    }
}
