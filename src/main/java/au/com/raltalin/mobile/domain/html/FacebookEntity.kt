/*
 * Sets frameless, non-scrolling, transparent attributes on iframes inside embed--iframe divs whose
 * src contains the Facebook plugins URL, matched case-insensitively.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document

class FacebookEntity : HtmlEntity {
    override fun process(document: Document?, html: String?, config: HtmlConfig?) {
        document?.select("div.embed--iframe iframe")?.filter { element ->
            element.attr("src").contains("https://www.facebook.com/plugins/", ignoreCase = true)
        }?.forEach {
            // This replaces any style the iframe had.
            it.attr("style", "border:none;overflow:hidden")
            it.attr("scrolling", "no")
            it.attr("frameborder", "0")
            it.attr("allowTransparency", "true")
        }
    }
}
