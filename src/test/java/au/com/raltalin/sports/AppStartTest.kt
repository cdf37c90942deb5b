/*
 * Drives the real app under Robolectric against a stub backend that is started once for the class.
 * Each test starts the providers, then brings up HomeActivity or a helper and checks a result. The
 * results covered are the splash dialog and the booked sync job, a pause-stop-resume round trip,
 * an image load, and playback reached from the Videos tab. Polling uses waitFor, which advances
 * both the main looper clock and real time, so network threads and the player's thread can finish.
 */
package au.com.raltalin.sports

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.sports.di.SbsApplication
import au.com.raltalin.sports.domain.repository.config.kConfigKey
import au.com.raltalin.sports.modules.home.platform.HomeActivity
import au.com.raltalin.sports.modules.stream.platform.StreamActivity
import au.com.raltalin.sports.utils.ViewUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The app as it starts: SbsApplication and its real graph, the home screen, and the sync job it books. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SbsApplication::class)
class AppStartTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            // Starts the stub backend once, before any test method in the class.
            stubs.server.BackendServer.start()
        }

    }

    @Test
    fun homeReachesItsSplashAndTheBookedSyncJobStoresTheLoadedConfig() {
        StartApp.startProviders()
        // The splash shows while the home screen comes up on a cold start; its animation ends once it is drawn.
        val home = Robolectric.buildActivity(HomeActivity::class.java).create().start().postCreate(null).resume().get()
        assertNotNull(home.mDelegate)
        // single() fails unless exactly one MelonDialog fragment is attached.
        val splash = home.supportFragmentManager.fragments.filterIsInstance<MelonDialog>().single()
        assertNotNull(splash.dialog!!.findViewById(R.id.animation_layout))

        // The platform runs the booked job (its service must be bound by the scheduler alone): it creates the
        // job's service and starts the job.
        val app = RuntimeEnvironment.getApplication()
        val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        // The job's service must require BIND_JOB_SERVICE.
        assertEquals(JobService.PERMISSION_BIND, app.packageManager.getServiceInfo(job.service, 0).permission)
        val preferences = app.getSharedPreferences("conf_prefs", 0)
        // The stored config is cleared first, so the value read at the end can only have come from
        // the job.
        preferences.edit().remove(kConfigKey).commit()
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(job.service.className) as Class<JobService>).create().get()
        // onStartJob returning true means the job goes on after the call returns, so completion is
        // then watched through the shadow's isJobFinished.
        assertTrue(service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)))
        waitUntil { shadowOf(service).isJobFinished }
        val stored = preferences.getString(kConfigKey, "")!!
        // The stored JSON's baseurl must be the stub server URL with a trailing slash.
        assertEquals(System.getProperty("stubs.server.url") + "/", com.google.gson.JsonParser.parseString(stored).asJsonObject["baseurl"].asString)
    }

    @Test
    fun aScreenCoveredByAnotherStopsAndComesBack() {
        StartApp.startProviders()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Being covered runs pause then stop; coming back runs restart, start and resume, which
        // must end in RESUMED.
        home.pause().stop().restart().start().resume()
        assertEquals(Lifecycle.State.RESUMED, home.get().lifecycle.currentState)
    }

    @Test
    fun anImageFromTheBackendLoadsIntoItsView() {
        val app = RuntimeEnvironment.getApplication()
        val image = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(96, 96) }
        ViewUtils.loadImage(app, System.getProperty("stubs.server.url") + "/images/t-socceroos/square.png", image)
        assertNotNull(await { image.drawable })
    }

    @Test
    fun aVideoOnDemandFromTheVideosTabReachesThePlayersReadyState() {
        StartApp.startProviders()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.mDelegate!!.onTutorialFinish()  // as the tutorial's last page does: the tabs come up, Videos first
        // Waits for the first Highlights row to appear, then clicks it, which starts
        // StreamActivity.
        waitFor { videoRows(home.window.decorView).firstOrNull() }!!.performClick()
        // The stream screen is built from the intent that home actually started, so its extras are
        // the ones the click produced.
        val stream = Robolectric.buildActivity(StreamActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val view = stream.findViewById<PlayerView>(R.id.player_view)
        // takeIf maps every state except STATE_READY to null, so waitFor keeps polling until the
        // player is ready or the deadline passes.
        assertEquals(Player.STATE_READY, waitFor { view.player?.playbackState?.takeIf { it == Player.STATE_READY } })
    }

    private fun videoRows(view: View): List<View> = when {
        // A row is a direct child of a RecyclerView whose title starts with Highlights. Other view
        // groups are searched depth first, and plain views yield nothing.
        view.parent is RecyclerView && view.findViewById<TextView>(R.id.title_view)?.text?.startsWith("Highlights") == true -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { videoRows(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lets the network answers and the player's own thread work (it waits on the clock, which idling moves) arrive. */
    private fun <T> waitFor(value: () -> T?): T? {
        // The deadline is ten seconds. On timeout, the last value() is returned, possibly null,
        // and the caller's !! or assertion fails.
        val end = System.currentTimeMillis() + 10_000
        while (value() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return value()
    }
}
