/*
 * A row: a non-zero titleRes marks a heading, otherwise an alert toggle labelled by nameRes.
 */
package au.com.raltalin.sports.modules.alerts.platform

import au.com.raltalin.sports.domain.models.Alert

data class AlertItem @JvmOverloads constructor(val alert: Alert? = null, val nameRes: Int = 0, val titleRes: Int = 0)
