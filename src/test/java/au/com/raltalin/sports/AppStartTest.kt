package au.com.raltalin.sports

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.sports.di.SbsApplication
import au.com.raltalin.sports.domain.repository.config.kConfigKey
import au.com.raltalin.sports.modules.home.platform.HomeActivity
import au.com.raltalin.sports.utils.ViewUtils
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

/** The app as it starts: SbsApplication and its real graph, the home screen, and the sync job it books. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SbsApplication::class)
class AppStartTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            stubs.server.BackendServer.start()
        }

    }

    @Test
    fun homeReachesItsSplashAndTheBookedSyncJobStoresTheLoadedConfig() {
        StartApp.startProviders()
        // The splash shows while the home screen comes up on a cold start; its animation ends once it is drawn.
        val home = Robolectric.buildActivity(HomeActivity::class.java).create().start().postCreate(null).resume().get()
        assertNotNull(home.mDelegate)
        val splash = home.supportFragmentManager.fragments.filterIsInstance<MelonDialog>().single()
        assertNotNull(splash.dialog!!.findViewById(R.id.animation_layout))

        // The platform runs the booked job (its service must be bound by the scheduler alone): it creates the
        // job's service and starts the job.
        val app = RuntimeEnvironment.getApplication()
        val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        assertEquals(JobService.PERMISSION_BIND, app.packageManager.getServiceInfo(job.service, 0).permission)
        val preferences = app.getSharedPreferences("conf_prefs", 0)
        preferences.edit().remove(kConfigKey).commit()
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(job.service.className) as Class<JobService>).create().get()
        assertTrue(service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)))
        val end = System.currentTimeMillis() + 10_000
        while (!shadowOf(service).isJobFinished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(shadowOf(service).isJobFinished)
        val stored = preferences.getString(kConfigKey, "")!!
        assertEquals(System.getProperty("stubs.server.url") + "/", com.google.gson.JsonParser.parseString(stored).asJsonObject["baseurl"].asString)
    }

    @Test
    fun aScreenCoveredByAnotherStopsAndComesBack() {
        StartApp.startProviders()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home.pause().stop().restart().start().resume()
        assertEquals(Lifecycle.State.RESUMED, home.get().lifecycle.currentState)
    }

    @Test
    fun anImageFromTheBackendLoadsIntoItsView() {
        val app = RuntimeEnvironment.getApplication()
        val image = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(96, 96) }
        ViewUtils.loadImage(app, System.getProperty("stubs.server.url") + "/images/t-socceroos/square.png", image)
        val end = System.currentTimeMillis() + 10_000
        while (image.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(image.drawable)
    }
}
