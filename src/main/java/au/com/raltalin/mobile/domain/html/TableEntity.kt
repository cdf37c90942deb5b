/*
 * Stretches every table to full width and automatic height through both the style and width
 * attributes, overwriting any inline style.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document

class TableEntity : HtmlEntity {
    override fun process(document: Document?, html: String?, config: HtmlConfig?) {
        document?.getElementsByTag("table")?.forEach { element ->
            element.attr("style", "width: 100%; height: auto;").attr("width", "100%")
        }
    }
}
