/*
 * Declares the tracking calls the app makes; default arguments let callers pass only a page or
 * action name. AdobeAnalytics implements it.
 */
package au.com.raltalin.sports.analytics

/**
 * Report analytics data to server.
 */
interface Analytics {

    fun startSession(target: Any?)

    fun stopSession()

    fun trackSession(sessionId: String? = null)

    fun trackPage(pageName: String?,
                  payload: Map<String, String>? = null,
                  clickSource: Map<String, String>? = null,
                  refresh: Boolean = false
    )

    fun trackAction(action: String?, payload: Map<String, String>? = null)

    fun trackError(pageName: String?, throwable: Throwable? = null)

    fun trackDeeplink(deeplink: String, vararg params: String)
}
