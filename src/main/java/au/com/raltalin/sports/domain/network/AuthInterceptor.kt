/*
 * Adds credentials and client identification to outgoing HTTP requests as an OkHttp interceptor.
 * Each request passes through processRequest before the chain continues, and any exception from
 * building or sending it is logged and rethrown unchanged. A request with no headers at all, or
 * with a blank Authorization header, gets a Basic token, JSON Accept, the context and device query
 * parameters and the User-Agent. Any other request only has its User-Agent set.
 */
package au.com.raltalin.sports.domain.network

import android.util.Base64

import au.com.raltalin.sports.BuildConfig
import au.com.raltalin.sports.domain.local.Accounts

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import timber.log.Timber

class AuthInterceptor(private val mAccounts: Accounts?, private val mPassword: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(processRequest(request))
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
    }

    /**
     * A request that carries other headers but no Authorization header takes the else branch,
     * because the null header check does not equal true.
     */
    private fun processRequest(original: Request): Request {
        // Credentials are only added when the request has no headers or an empty Authorization header
        if (original.headers().size() == 0 || original.header(HEADER_AUTH)?.isBlank() == true) {
            // A missing Accounts instance falls back to an empty token, so the encoded pair is
            // just ":" followed by the password.
            val authToken = mAccounts?.authToken ?: ""
            val auth = "$authToken:$mPassword"
            val token = Base64.encodeToString(auth.toByteArray(), Base64.NO_WRAP)
            val url = original.url().newBuilder()
                .addQueryParameter("context", mPassword)
                .addQueryParameter("device", "android")
                .build()
            return original.newBuilder()
                .header(HEADER_AUTH, "$BASIC $token")
                .header("Accept", "application/json")
                .header("User-Agent", userAgent)
                .method(original.method(), original.body())
                .url(url)
                .build()
        } else {
            // Header replaces any existing User-Agent rather than adding a second one.
            return original.newBuilder()
                .header("User-Agent", userAgent)
                .build()
        }
    }

    private val userAgent get() = "theworldgame-android/${BuildConfig.VERSION_NAME}"
}
