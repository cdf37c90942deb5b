/*
 * Callbacks the alerts delegate uses to show the alert list with its state manager, an email form,
 * an email error and a sign-in prompt for one alert.
 */
package au.com.raltalin.sports.modules.alerts

import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.models.Alert
import au.com.raltalin.sports.modules.alerts.platform.AlertItem
import au.com.raltalin.sports.modules.common.mvvm.View

interface AlertsView : View {
    fun showSubscribe()

    fun showEmailError(email: String)

    fun showAlerts(alerts: List<AlertItem>, alertManager: AlertManager?)

    fun showAuthMsg(alert: Alert?)
}
