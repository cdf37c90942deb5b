/*
 * One in-place rewrite step over a parsed document, which may be null.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document

interface HtmlEntity {
    fun process(document: Document?, html: String?, config: HtmlConfig? = null)
}
