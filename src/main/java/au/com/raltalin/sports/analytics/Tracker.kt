package au.com.raltalin.sports.analytics

/**
 * Sends page and action hits to the Adobe Mobile SDK's Analytics; named apart from this package's
 * own [Analytics] interface.
 */
open class Tracker {

    open fun trackPage(name: String, params: Map<String, String>) {
        com.adobe.mobile.Analytics.trackState(name, HashMap<String, Any>(params))
    }

    open fun trackAction(name: String, params: Map<String, String>) {
        com.adobe.mobile.Analytics.trackAction(name, HashMap<String, Any>(params))
    }
}
