/*
 * Adjusts embedded-content divs by exact class string. Iframe, Instagram and Twitter video embeds
 * get full width, and tweets are centred. Image embeds without an attribution child get that
 * class.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document

class EmbedEntity : HtmlEntity {
    override fun process(document: Document?, html: String?, config: HtmlConfig?) {
        document?.getElementsByTag("div")?.forEach { div ->
            val divAttribute = div.className()
            // className() returns the whole class attribute, so a div with extra classes or
            // another class order does not match.
            if (divAttribute == "embed embed--iframe" ||
                divAttribute == "embed embed--instagram" ||
                divAttribute == "twitter-video"
            ) {
                div.attr("style", "width: 100%; height: auto;")
            }
            if (divAttribute == "embed embed--twitter-tweet") {
                div.attr("align", "center")
            }
            if (divAttribute == "embed embed--image") {
                val containsAttributionClass = div
                    .getElementsByTag("div")
                    .any { it.className().contains("attribution") }
                if (!containsAttributionClass) {
                    div.addClass("attribution")
                }
            }
        }
    }
}
