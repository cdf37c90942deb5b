/*
 * Operations the settings delegate calls on its screen: one shows the list of entries, and one per
 * entry opens that entry's target.
 */
package au.com.raltalin.sports.modules.settings

import au.com.raltalin.sports.modules.common.mvvm.View
import au.com.raltalin.sports.modules.settings.platform.SettingItem

/**
 * Interface specifying the [View] for the [SettingsSketch]
 */

interface SettingsView : View {

    fun showConfig(items: List<SettingItem>)

    fun showPolicy(policy: String)

    fun showReportBug(email: String)

    fun showTerms(terms: String)

    fun showMarket(marketUrl: String)
}
