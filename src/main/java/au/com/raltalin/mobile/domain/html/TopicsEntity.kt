/*
 * Adds the link-underlay class to every link inside a preview content div, keeping the link's
 * existing classes.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document

class TopicsEntity : HtmlEntity {
    override fun process(document: Document?, html: String?, config: HtmlConfig?) {
        document?.select("div.preview__content a")?.forEach { element ->
            element.addClass("link-underlay")
        }
    }
}
