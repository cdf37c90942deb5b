/*
 * Robolectric tests drive real screens and the messaging service, then check what they display or
 * start: visible texts, HTML handed to a WebView, launched intents and posted notifications.
 * Screens are opened through open, so their extras are in the intent before setup runs the
 * activity lifecycle. Results that can appear later are read inside await(5_000), around a block
 * that returns null until the result is there. StartApp.startProviders runs before every test. The
 * two push tests build RemoteMessage bundles by hand, call onMessageReceived directly, find each
 * notification by the hash of the text it should show, and read the intent stored in its pending
 * intent.
 */
package au.com.raltalin.sports.modules

import android.app.NotificationManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.sports.await
import au.com.raltalin.sports.R
import au.com.raltalin.sports.StartApp
import au.com.raltalin.sports.di.SbsApplication
import au.com.raltalin.sports.modules.articles.platform.ArticlesActivity
import au.com.raltalin.sports.modules.common.base.WebActivity
import au.com.raltalin.sports.modules.home.platform.HomeActivity
import au.com.raltalin.sports.modules.firebase.FirebaseCloudMessagingService
import au.com.raltalin.sports.modules.live.platform.LiveActivity
import au.com.raltalin.sports.modules.login.platform.LoginActivity
import au.com.raltalin.sports.modules.profile.platform.ProfileActivity
import au.com.raltalin.sports.utils.SocialUtils
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The live, article and settings screens and the push service, through SbsApplication's graph and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SbsApplication::class)
class LiveArticlesSettingsPushTest {

    /**
     * A getter, so each use reads the application Robolectric created for the running test instead
     * of one held from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = StartApp.startProviders()

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, so hidden rows never reach the lists compared below. A null view
     * gives an empty list, so an id missing from a layout makes an assertion fail instead of
     * throwing here.
     */
    private fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open(type: Class<out AppCompatActivity>, vararg extras: Pair<String, Any>) =
        Robolectric.buildActivity(type, Intent(app, type).putExtras(Bundle().apply {
            // Only Boolean and String extras are handled: any other value fails the cast to String
            // with a ClassCastException.
            extras.forEach { (key, value) -> if (value is Boolean) putBoolean(key, value) else putString(key, value as String) }
        })).setup().get()

    @Test
    fun liveScreenShowsTheLiveStreamAndTheUpcomingOnesAndPlayAsksForSignIn() {
        val live = open(LiveActivity::class.java)
        // The list may still be empty when setup returns, so this waits until it shows at least
        // one visible text.
        val upcoming = await(5_000) { texts(live.findViewById(R.id.upcoming_list)).takeIf { it.isNotEmpty() } }
        // The stream playing in the feed must not be listed again among the upcoming ones. The
        // list itself is the failure message.
        assertTrue(upcoming.toString(), "Live: Harbour City v River Rovers" in upcoming && "Live: Coast FC v Harbour City" !in upcoming)
        assertTrue("Live: Coast FC v Harbour City" in texts(live.findViewById(R.id.feed_container)))
        // The stream began 75 minutes ago.
        assertEquals(75 * 60.0, live.findViewById<View>(R.id.feed_container).findViewById<ProgressBar>(R.id.seek_bar).progress.toDouble(), 60.0)

        live.findViewById<View>(R.id.play_icon).performClick()
        // The prompt is taken as the only MelonDialog fragment. singleOrNull gives null for none
        // or for several, so await keeps polling in both cases.
        val prompt = await(5_000) { live.supportFragmentManager.fragments.filterIsInstance<MelonDialog>().singleOrNull()?.dialog as AlertDialog? }
        assertTrue(texts(prompt.window!!.decorView).contains(live.getString(R.string.login_title_live)))
        // Accepting the sign-in prompt must start LoginActivity, read from the activity's queue of
        // started intents.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, await(5_000) { shadowOf(live).nextStartedActivity }.component?.className)
    }

    @Test
    fun anArticleBySlugShowsItsTitleAndProcessedBodyAndAnUnknownSlugOpensTheLinkInTheWebScreen() {
        val article = open(ArticlesActivity::class.java, "extra_slug" to "/news/bay-united-beat-rovers")
        // The body is the data of the last loadDataWithBaseURL call on the web view's shadow, so
        // this waits until such a call has been made.
        val body = await(5_000) { shadowOf(article.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL?.data }
        assertEquals("Bay United run riot against ten-man Rovers", article.findViewById<TextView>(R.id.title).text.toString())
        // The exact markup, including the regular_text class, must appear in the loaded HTML; the
        // message prints the whole body on failure.
        assertTrue(body, body.contains("<p class=\"regular_text\">Bay United beat River Rovers 3-0.</p>"))

        val unknown = open(ArticlesActivity::class.java, "extra_slug" to "/news/no-such-story")
        // For this slug the article screen starts WebActivity instead, passing the path unchanged
        // as extra_url.
        val web = await(5_000) { shadowOf(unknown).nextStartedActivity }
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals("/news/no-such-story", web.getStringExtra("extra_url"))
    }

    @Test
    fun aShareWithOneInstalledAppOpensThatApp() {
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.ShareActivity")
        // Registers exactly one activity that accepts ACTION_SEND with text/plain, so the package
        // manager reports a single share target. With one match the share is expected to go
        // straight to that package, not through a chooser.
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsapp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsapp,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SocialUtils.Builder(activity).setContent("Bay United beat Rovers").share()
        // Read once without await, so share must start the activity before it returns.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals("com.whatsapp", sent?.`package`)
        assertEquals("Bay United beat Rovers", sent?.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun settingsListTheirRowsAndReportABugWritesTheMailWithDeviceAndVersion() {
        // The Boolean goes in through putBoolean in open.
        val settings = open(ProfileActivity::class.java, "extra_profile" to true)
        val list = await(5_000) { settings.findViewById<ViewGroup>(R.id.settings_list)?.takeIf { it.childCount > 0 } }
        // The order is asserted because the click below takes index 1 to be the bug-report row.
        assertEquals(listOf("Rate this app", "Report a bug", "Privacy policy", "Terms of use"), texts(list))

        list.getChildAt(1).performClick()
        // Read at once without await, so the click must send the mail intent before it returns.
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@app.example", mail.dataString)
        val text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
        // The body must carry Build.MODEL as Robolectric reports it and the version 5.7.9.
        assertTrue(text, text.contains("Device model: ${Build.MODEL}") && text.contains("App version: 5.7.9"))
    }

    @Test
    fun aPushForAnArticleOpensItsSlugAndOneForALiveStreamOpensTheLiveScreen() {
        // create() runs only onCreate. onMessageReceived is then called by hand, with no real
        // message delivery.
        val service = Robolectric.buildService(FirebaseCloudMessagingService::class.java).create().get()
        fun push(body: String, url: String): Intent {
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                // Setting gcm.n.e to 1 makes RemoteMessage treat the bundle as a notification
                // message, so gcm.n.title and gcm.n.body become its title and body. The url entry
                // stays in the message's data.
                putString("gcm.n.e", "1"); putString("gcm.n.title", "News"); putString("gcm.n.body", body); putString("url", url)
            }))
            // The notification is looked up with body.hashCode() as its id. For example, "Bay
            // United win" maps to that string's hash. The saved intent of its content intent shows
            // which screen a tap would open.
            val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(body.hashCode())
            return shadowOf(posted.contentIntent).savedIntent
        }

        val article = push("Bay United win", "/news/bay-united-beat-rovers")
        assertEquals(ArticlesActivity::class.java.name, article.component?.className)
        assertEquals("/news/bay-united-beat-rovers", article.getStringExtra("extra_slug"))
        // A full URL with the livestream path and id 7001 opens LiveActivity, while the bare /news
        // path above opens ArticlesActivity with the path as its slug.
        assertEquals(LiveActivity::class.java.name, push("Kick-off", "https://app.example/sbs-livestream/7001").component?.className)
    }

    @Test
    fun aPushWithABadMatchStillShowsAHomeNoticeAndAClipPushNamesTheStream() {
        val service = Robolectric.buildService(FirebaseCloudMessagingService::class.java).create().get()
        fun push(body: String, vararg data: Pair<String, String>) = service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "News"); putString("gcm.n.body", body)
            data.forEach { (key, value) -> putString(key, value) }
        }))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java))

        // A match value that is not valid JSON must still post the notice, and that notice opens
        // HomeActivity.
        push("Derby day", "match" to "{not json")
        assertEquals(HomeActivity::class.java.name,
            shadowOf(posted.getNotification("Derby day".hashCode()).contentIntent).savedIntent.component?.className)
        push("", "type" to "Clip", "name" to "Harbour City v Bay United")
        // With an empty body and type Clip, the notice is found by the hash of the name followed
        // by "is streaming live now". The shown text is therefore built from the name entry.
        assertNotNull(posted.getNotification("Harbour City v Bay United is streaming live now".hashCode()))
    }
}
