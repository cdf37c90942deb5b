/*
 * Rebuilds a URL with its scheme forced to https, keeping its other parts.
 */
package au.com.raltalin.mobile.domain.html

import android.net.Uri

internal fun String.buildHttpsLink(): String {
    return Uri.parse(this).buildUpon().scheme("https").build().toString()
}
