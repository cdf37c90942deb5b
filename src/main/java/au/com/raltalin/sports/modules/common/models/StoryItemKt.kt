/*
 * Builds thumbnail URLs and a league name from a Story.
 */
package au.com.raltalin.sports.modules.common.models

import au.com.raltalin.mobile.domain.model.story.Story

/**
 * Uses the first entry's thumbnail, or the large one when large is true. If that URL is missing or
 * empty, it falls back to the first photo: uuid u gives slBaseUrl/public/image/file/u/crop/1x1, or
 * full when large. A whitespace-only entry URL skips the fallback and yields null.
 */
@JvmOverloads
fun Story.getThumbnail(slBaseUrl: String, large: Boolean = false) = this.entries?.getOrNull(0)?.let {
    if (large) it.thumbnailLargeUrl else it.thumbnailUrl
} // Story thumbnail

    ?.takeUnless { it.isEmpty() }

    ?: let {
        photos.takeIf { it?.isNotEmpty() == true }
                ?.get(0)
                ?.uuid
                ?.let { uuid -> "$slBaseUrl/public/image/file/$uuid/crop/${if (large) "full" else "1x1"}" }
    } // Drupal thumbnail

    ?.takeIf { it.isNotBlank() }

@JvmOverloads
fun Story.getDrupalThumbnail(slBaseUrl: String, large: Boolean = false) = this.photos.takeIf { it?.isNotEmpty() == true }
        ?.get(0)
        ?.uuid
        ?.let { uuid -> "$slBaseUrl/public/image/file/$uuid/crop/${if (large) "full" else "1x1"}" }

/**
 * Takes the first term whose vocabulary machine name equals football_league, ignoring case, and
 * drops the name's first word, so "A B C" becomes "B C". A single word stays whole, and no match
 * yields an empty string.
 */
fun Story.getLeague(): String {
    return terms?.firstOrNull { it.vocabulary?.machineName.equals(
            "football_league", ignoreCase = true
    ) }?.name
            ?.trim()
            ?.takeUnless { it.isEmpty() }
            ?.let {
                val index = it.indexOf(" ")
                if (index > 0) it.substring(index + 1) else it
            }

            ?: ""
}
