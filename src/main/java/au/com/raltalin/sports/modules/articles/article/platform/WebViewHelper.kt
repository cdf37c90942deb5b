/*
 * Sets up an optional video web view to render story HTML and to route taps on links inside it.
 * The constructor builds the HTML processor only when the web view and its display metrics exist,
 * then enables JavaScript and installs the navigation client. setStory renders the HTML, and the
 * client reports stream and link taps through OnContentCallback. Lifecycle calls are forwarded to
 * the web view, and onRelease destroys it. Every method does nothing to a null web view.
 */
package au.com.raltalin.sports.modules.articles.article.platform

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import au.com.raltalin.mobile.domain.html.HtmlProcessor
import au.com.raltalin.mobile.domain.model.config.WebAsset
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.sports.widget.DMWebVideoView

class WebViewHelper(
  private val mWebView: DMWebVideoView?, private val mWebAsset: WebAsset?,
  dfpScript: String, callback: OnContentCallback
) {

  interface OnContentCallback {
    fun onLaunchUrl(url: String)
    fun onPlayStream(path: String?)
  }

  private val mProcessor: HtmlProcessor?

  init {
    val resources = mWebView?.resources
    val metrics = resources?.displayMetrics
    mProcessor = if (mWebView != null && resources != null && metrics != null)
      // Passes the screen width in density-independent pixels. For example, 1080 px at density 3.0
      // gives 360.
      HtmlProcessor(dfpScript, metrics.widthPixels / metrics.density, "banner")
    else
      null

    this.initialise(callback)
  }

  private fun initialise(callback: OnContentCallback) {
    val client = VideoWebViewClient(callback)

    mWebView?.settings?.let {
      it.javaScriptEnabled = true
      it.allowContentAccess = true
      it.javaScriptCanOpenWindowsAutomatically = true
    }

    mWebView?.webViewClient = client
  }

  fun setVisibility(visibility: Int) {
    mWebView?.visibility = visibility
  }

  fun onResume() {
    this.mWebView?.onResume()
  }

  fun onPause() {
    this.mWebView?.onPause()
  }

  fun onRelease() {
    this.mWebView?.destroy()
  }

  /**
   * Returns whether the story has non-blank text. The web view is made visible even when it
   * returns false.
   */
  fun setStory(story: Story, thumbnails: Map<String, String>?): Boolean {
    mWebView?.visibility = View.VISIBLE
    val nonEmptyStory: Story? = story.takeIf { !it.text.isNullOrBlank() }
    nonEmptyStory?.let { story1 ->
      val base = "https://www.newsroom.example"
      val html = mProcessor?.process(story1, thumbnails, mWebAsset)

      // The fixed base URL makes relative links in the generated HTML resolve against it. Nothing
      // loads when the processor is null.
      html?.let { mWebView?.loadDataWithBaseURL(base, it, "text/html", "UTF-8", null) }
    }

    return nonEmptyStory != null

  }

  private class VideoWebViewClient    /**
     * Instantiates a new Video web view client.
     */
    (private val mCallback: OnContentCallback?) : DMWebVideoView.DMWebViewClient() {

    // Checks cases in order: ad hosts first, then the switch-js scheme, then the parent client.
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      val urlValue = Uri.parse(url)
      if (urlValue != null) {
        // The host match is case-sensitive. A host such as pubads.g.doubleclick.net is sent to an
        // external app.
        if (urlValue.host?.contains("googleads", ignoreCase = false) == true || urlValue.host?.contains("doubleclick", ignoreCase = false) == true) {
          // Ad links are opened outside the web view
          try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, urlValue))
          } catch (e: ActivityNotFoundException) {
            // Used when no activity can handle the view intent.
            WebUtils.launchUrl(view.context, url)
          }

          return true
        } else if (urlValue.scheme?.equals("switch-js", ignoreCase = true) == true) {
          mCallback?.onPlayStream(urlValue.host)
          return true

        } else {
          // Both branches return true, so the web view never loads these URLs itself. The callback
          // receives the URL only when the parent client declines it.
          return if (!super.shouldOverrideUrlLoading(view, url)) {
            mCallback?.onLaunchUrl(url)
            true
          } else {
            true
          }
        }
      }
      return false
    }
  }

}
