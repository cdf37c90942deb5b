/*
 * Adds header_text to each h1 to h6 element, and gives h3 headings that already have a class a
 * 28px font size.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document

class HeadingEntity : HtmlEntity {
    override fun process(document: Document?, html: String?, config: HtmlConfig?) {
        for (level in 1..6) {
            document?.getElementsByTag("h$level")?.forEach {
                // This is checked before addClass, so header_text never counts as a class.
                val needsOverride = level == 3 && it.className().isNotBlank()
                if (needsOverride) it.attr("style", "font-size:28px")
                it.addClass("header_text")
            }
        }
    }
}
