package au.com.raltalin.sports.analytics

import au.com.raltalin.mobile.sdk.storage.MemoryStorage
import au.com.raltalin.sports.domain.local.UserSession
import au.com.raltalin.sports.modules.common.models.ClickSource
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdobeAnalyticsTest {

    @Test
    fun aPageHitCarriesTheScreensParametersAndTheUserButNotTheAltetraKey() {
        val pages = mutableListOf<Pair<String, Map<String, String>>>()
        val tracker = object : Tracker() {
            override fun trackPage(name: String, params: Map<String, String>) { pages += name to params.toMap() }
        }
        val session = UserSession(Gson(), MemoryStorage(), null).apply { firebaseToken = "push-token" }
        val analytics = AdobeAnalytics(RuntimeEnvironment.getApplication(), session, tracker)

        // As the live screen tracks itself, opened from the drawer's third block.
        analytics.trackPage("livestreaming", metadata("livestreaming", "livestream"), ClickSource("block 3", "menu", "drawer").toMap, false)
        analytics.trackPage("settings", metadata("settings", "settings"), null, false)

        val (name, params) = pages[0]
        assertEquals("s:football:app:android:livestreaming", name)
        assertEquals(mapOf("screen.language" to "en-AU", "screen.screenName" to name, "screen.prevScreenInfo" to "",
            "user.pushID" to "push-token", "user.loginStatus" to "anonymous",
            "screen.category.priCat" to "twg", "screen.category.secCat" to "livestream",
            "screen.category.terCat" to "livestream", "screen.category.quaCat" to "livestream",
            "screen.clickSection.title" to "block 3", "screen.clickSection.type" to "menu",
            "screen.clickSection.placement" to "drawer"), params)
        assertEquals(name, pages[1].second["referrer"])
    }
}
