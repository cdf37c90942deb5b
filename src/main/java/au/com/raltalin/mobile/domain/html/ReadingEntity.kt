/*
 * Makes sure each linear preview in a list wrapper shows an image. When the preview has no
 * media-image block, a placeholder block is prepended; otherwise its first img swaps to the
 * placeholder on a load error.
 */
package au.com.raltalin.mobile.domain.html

import org.jsoup.nodes.Document

class ReadingEntity : HtmlEntity {
    override fun process(document: Document?, html: String?, config: HtmlConfig?) {
        val placeholder = config?.webAsset?.placeholderUrl ?: ""
        document?.select("div.preview__list-wrapper div.preview--linear")?.forEach { element ->
            val mediaImage = element.select("div.preview__wrap").select("div.media-image").first()
            if (mediaImage == null) {
                element.prepend("""<div class="media-image media-image--1-1 preview__image"><img src="$placeholder"></div>""")
            } else {
                mediaImage.getElementsByTag("img").first()?.attr(
                    "onerror", "this.src='$placeholder';"
                )
            }
        }
    }
}
