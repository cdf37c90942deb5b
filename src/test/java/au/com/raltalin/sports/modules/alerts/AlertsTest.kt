/*
 * Drives the alerts settings screen end to end inside Robolectric. Screen acts as the view:
 * AlertsDelegate calls showAlerts, which puts an AlertsAdapter on a RecyclerView. Each switch
 * toggle comes back through onAlertUpdate to the delegate, which writes the setting to the
 * AlertManager. The alert manager and user session share one MemoryStorage, so the test reads the
 * stored state back through getAlertStatus. The delegate must be assigned after the activity is
 * set up and before authorise is called.
 */
package au.com.raltalin.sports.modules.alerts

import android.accounts.AccountManager
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.raltalin.mobile.sdk.storage.MemoryStorage
import au.com.raltalin.sports.R
import au.com.raltalin.sports.analytics.AdobeAnalytics
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.local.SbsAccounts
import au.com.raltalin.sports.domain.local.UserSession
import au.com.raltalin.sports.domain.models.Alert
import au.com.raltalin.sports.modules.alerts.platform.AlertItem
import au.com.raltalin.sports.modules.alerts.platform.AlertsAdapter
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlertsTest {

    /** Shows the alerts the way AlertsSketch does: one switch row per item. */
    class Screen : AppCompatActivity(), AlertsView, AlertsAdapter.OnAlertUpdateCallback {
        /**
         * Set from outside after setup(); a toggle arriving before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var delegate: AlertsDelegate
        /**
         * First accessed inside onCreate, so it is created there with the activity as its context.
         */
        val recycler by lazy { RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@Screen) } }
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The theme is set before setContentView so the views built afterwards use it.
            setTheme(R.style.AppTheme)
            setContentView(FrameLayout(this).apply { addView(recycler, 480, 1200) })
        }
        override fun showAlerts(alerts: List<AlertItem>, alertManager: AlertManager?) {
            // Every call replaces the adapter outright; a null alert manager throws here.
            recycler.adapter = AlertsAdapter(alertManager!!, this).apply { addEntities(alerts) }
        }
        /**
         * Toggles go straight to the delegate; a null alert throws here.
         */
        override fun onAlertUpdate(alert: Alert?, enabled: Boolean) { delegate.onAlertUpdate(alert!!, enabled) }
        /**
         * The remaining view callbacks do nothing, so anything the delegate routes to them leaves
         * no trace this test can check.
         */
        override fun showSubscribe() {}
        override fun showEmailError(email: String) {}
        override fun showAuthMsg(alert: Alert?) {}
        override fun showLiveStatus(status: Boolean) {}
    }

    @Test
    fun alertsScreenListsTheThreeAlertsAndAToggleStoresTheSetting() {
        // One storage behind both the session and the alert manager, so a toggle written through
        // the delegate is what getAlertStatus reads back.
        val storage = MemoryStorage()
        val session = UserSession(Gson(), storage, null)
        // initAlerts runs before the screen exists, and the test then expects all three alerts
        // enabled.
        val alerts = AlertManager(Gson(), storage, null, session).apply { initAlerts() }
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val screen = controller.get()
        // Trampoline schedulers keep the view model's work on the test thread; the accounts
        // wrapper uses the screen's AccountManager.
        val viewModel = AlertsViewModel(SbsAccounts(AccountManager.get(screen), "test", "Test"), Schedulers.trampoline(), Schedulers.trampoline())
        screen.delegate = AlertsDelegate(alerts, screen, viewModel, AdobeAnalytics(screen, session))
        // The rows asserted below are expected to be in the adapter once this returns.
        screen.delegate.authorise(screen)
        // The raw numbers act as measure specs with no mode bits, which read as UNSPECIFIED at
        // those sizes. Laying out by hand binds the rows now, so childCount includes them.
        screen.recycler.measure(480, 1200); screen.recycler.layout(0, 0, 480, 1200)

        // Each child is cast to SwitchCompat, so every row view must be the switch itself; any
        // other row type throws ClassCastException.
        val rows = (0 until screen.recycler.childCount).map { screen.recycler.getChildAt(it) as SwitchCompat }
        assertEquals(listOf("Breaking news", "Live streaming", "Recommendations"), rows.map { it.text.toString() })
        assertTrue(rows.all { it.isChecked })

        // Toggling the second row, Live streaming, must switch off only that alert; Breaking news
        // stays on.
        rows[1].performClick()
        assertFalse(alerts.getAlertStatus(Alert.LIVE_STREAMING))
        assertTrue(alerts.getAlertStatus(Alert.BREAKING_NEWS))
    }
}
