/*
 * Rewrites the src of each script in an Instagram embed through buildHttpsLink, but only when it
 * mentions platform.instagram.com, ignoring case.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document

class InstaEntity : HtmlEntity {
    override fun process(document: Document?, html: String?, config: HtmlConfig?) {
        document?.select("div.embed--instagram script")?.forEach { element ->
            element.attr("src")?.takeIf { it.contains("platform.instagram.com", true) }?.let {
                element.attr("src", it.buildHttpsLink())
            }
        }
    }
}
