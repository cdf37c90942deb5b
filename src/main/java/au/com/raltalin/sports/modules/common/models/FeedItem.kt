/*
 * Pairs a Parcelable feed value, which may be null, with an integer type and an optional untyped
 * extra.
 */
package au.com.raltalin.sports.modules.common.models

import android.os.Parcelable

data class FeedItem<T: Parcelable>(
        var type: Int,
        val feed: T?,
        val extra: Any? = null
)
