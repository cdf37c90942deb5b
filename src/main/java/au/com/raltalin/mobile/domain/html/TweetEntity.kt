/*
 * Rewrites the src of each script in a Twitter tweet embed through buildHttpsLink when it contains
 * "platform.twitter.com/", ignoring case; other scripts are left unchanged.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document

class TweetEntity : HtmlEntity {
    override fun process(document: Document?, html: String?, config: HtmlConfig?) {
        document?.select("div.embed--twitter-tweet script")?.forEach {
            val src = it.attr("src")
            // jsoup returns an empty string for a missing attribute, so a script without a src
            // fails this test.
            src?.takeIf { return_element ->
                return_element.contains("platform.twitter.com/", true)
            }?.let { src ->
                it.attr("src", src.buildHttpsLink())
            }
        }
    }
}
