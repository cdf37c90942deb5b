/*
 * Restyles blockquotes that have no class in a parsed article. The first paragraph becomes a
 * quoted title and the last an uppercase author. Each quote then turns into a div, wrapped in a
 * container with a side line.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document

class BlockQuoteEntity : HtmlEntity {

    override fun process(document: Document?, html: String?, config: HtmlConfig?) {
        document?.getElementsByTag("blockquote")?.let { blockQuotes ->
            blockQuotes
                .filter {
                    // Blockquotes carrying any class are skipped.
                    it.className().isEmpty()
                }
                .forEach { blockQuote ->
                    val paragraphs = blockQuote.getElementsByTag("p")?.takeIf { paragraphs ->
                        paragraphs.isNotEmpty()
                    } ?: return@forEach
                    val first = paragraphs.firstOrNull() ?: return@forEach
                    first.addClass("block_quote_title_style")
                    first.text("\"" + first.text() + "\"")
                    // The last paragraph is treated as the author only when there is more than one
                    paragraphs.takeIf { it.size > 1 }?.lastOrNull()?.let { last ->
                        last.addClass("block_quote_author_style")
                        last.text(last.text().toUpperCase())
                    }
                    // The order matters here: wrap runs before before(), so the line is inserted
                    // inside the new container, ahead of the quote, as the flex layout needs.
                    blockQuote.tagName("div")
                    blockQuote.addClass("block_quote_text")
                    blockQuote.wrap("<div class=\"blockquote_container\"></div>")
                    blockQuote.before("<div class=\"vertical_blockquote_line\"></div>")
                }
        }
    }
}
