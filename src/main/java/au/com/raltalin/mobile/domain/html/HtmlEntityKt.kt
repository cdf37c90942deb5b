package au.com.raltalin.mobile.domain.html

import android.net.Uri

internal fun buildHttpsLink(link: String): String {
    return Uri.parse(link).buildUpon().scheme("https").build().toString()
}
