/*
 * Drives the notification settings screen. On each resume it builds one list item per visible
 * alert, gets each item's label from a fixed resource map, passes the list and the alert manager
 * to the view, and records a page view. Toggle changes come back through onAlertUpdate. If the
 * alert needs an account and none exists, the view is asked to prompt for sign-in; otherwise the
 * new state is stored in the manager. onSubscribe checks an entered address and calls the view's
 * error path when the address does not match.
 */
package au.com.raltalin.sports.modules.alerts

import android.util.Patterns

import au.com.raltalin.sports.R
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.models.Alert
import au.com.raltalin.sports.modules.alerts.platform.AlertItem
import au.com.raltalin.sports.modules.common.mvvm.Delegate

class AlertsDelegate(
    private val mAlertManager: AlertManager?,
    view: AlertsView?, viewModel: AlertsViewModel, analytics: Analytics
) : Delegate<AlertsView, AlertsViewModel>(view, viewModel, analytics) {

    // Label string resource for each alert toggle
    private val mNameRes: Map<Alert, Int> by lazy {
        // Built on first use and then reused for every later resume.
        mapOf<Alert, Int>(
            Pair(Alert.LIVE_STREAMING, R.string.alert_live_streaming),
            Pair(Alert.BREAKING_NEWS, R.string.alert_breaking_news),
            Pair(Alert.RECOMMENDATIONS, R.string.alert_marketing),
            Pair(Alert.TEAM_ANNOUNCED, R.string.alert_teams_announced),
            Pair(Alert.START_OF_MATCH, R.string.alert_start_of_match),
            Pair(Alert.HALF_TIME_SCORE, R.string.alert_half_time_score),
            Pair(Alert.SECOND_HALF, R.string.alert_second_half),
            Pair(Alert.GOAL, R.string.alert_goal),
            Pair(Alert.END_OF_MATCH, R.string.alert_end_of_match),
            Pair(Alert.EXTRA_TIME, R.string.alert_extra_time),
            Pair(Alert.PENALTIES, R.string.alert_penalties)
        )
    }

    override fun onResume() {
        super.onResume()
        showAlerts()
        this.mAnalytics.trackPage(
            "notifications",
            metadata("notifications", "manage notifications")
        )
    }

    private fun showAlerts() {
        val alertItems = ArrayList<AlertItem>()
        // Only alerts flagged visible are listed, and they keep the enum's declaration order.
        for (alert in Alert.values().filter { a -> a.visible }) {
            var nameRes = mNameRes[alert]
            // An alert with no entry in the map gets 0 instead of a null label.
            if (nameRes == null) nameRes = 0
            val alertItem = AlertItem(alert, nameRes)
            alertItems.add(alertItem)
        }
        // The manager goes with the list so the view can read each alert's current state; with a
        // null view nothing is shown.
        view?.showAlerts(alertItems, mAlertManager)
    }

    fun onAlertUpdate(alert: Alert, enabled: Boolean) {
        // Without an account, the manager's state for this alert stays unchanged and the view
        // explains why.
        if (alert.needAuth && !viewModel.accounts.hasAccount()) {
            view?.showAuthMsg(alert)
        } else {
            mAlertManager?.setAlertState(alert, enabled)
        }
    }

    fun onSubscribe(email: String) {
        // matches() passes only if the whole input matches the email pattern, not just a part
        // of it.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view?.showEmailError(email)
        }
    }
}
