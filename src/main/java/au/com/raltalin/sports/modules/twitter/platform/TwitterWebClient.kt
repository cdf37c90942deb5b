package au.com.raltalin.sports.modules.twitter.platform

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class TwitterWebClient(private val mCallbackUrl: String, private val mCallback: OauthResponseCallback?) : WebViewClient() {

    private val kOauthToken = "oauth_token"
    private val kOauthVerifier = "oauth_verifier"

    /**
     * This string overload serves older API levels. The WebResourceRequest overload below covers
     * newer ones.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String) = handleCallbackUrl(url)

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The callback is also checked when a page starts, so a callback URL can be reported from
        // both places.
        handleCallbackUrl(url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = handleCallbackUrl(request.url)

    private fun handleCallbackUrl(url: String?) = handleCallbackUrl(Uri.parse(url))

    /**
     * Only the scheme and host are compared, ignoring case; the path and query are ignored. The
     * method returns true for a callback URL, so the WebView does not load it, and false otherwise.
     */
    private fun handleCallbackUrl(uri: Uri?): Boolean {
        uri?.let {
            if ("${it.scheme}://${it.host}".equals(mCallbackUrl, true)) {
                val oauthToken = it.getQueryParameter(kOauthToken)
                val oauthVerifier = it.getQueryParameter(kOauthVerifier)
                mCallback?.onOauthResult(oauthToken, oauthVerifier)
                return true
            }
        }
        return false
    }

    interface OauthResponseCallback {
        fun onOauthResult(oauthToken: String?, oauthVerifier: String?)
    }
}
