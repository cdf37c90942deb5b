/*
 * Resolves a short link to its final address by sending a HEAD request and reading the URL of the
 * response OkHttp ends on.
 */
package au.com.raltalin.sports.domain.network

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.Request

class UrlExpand(private val okHttpClient: OkHttpClient) {
    /**
     * The call runs only on subscription, and a non-2xx response emits an empty string instead of
     * failing.
     */
    fun expandUrl(shortUrl: String): Observable<String> {
        val request = Request.Builder().url(shortUrl).head().build()
        return Observable.fromCallable {
            okHttpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    response.request().url().toString()
                } else ""
            }
        }
    }
}
