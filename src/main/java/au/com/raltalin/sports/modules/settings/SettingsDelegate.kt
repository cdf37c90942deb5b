/*
 * Feeds the settings screen and routes its taps: on each resume it pushes one SettingItem per Id
 * value to the view, in enum order, and logs a page view; a tap asks the view model for that
 * entry's target and hands it to the matching view method.
 */
package au.com.raltalin.sports.modules.settings

import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.modules.common.mvvm.Delegate
import au.com.raltalin.sports.modules.settings.platform.SettingItem

/**
 * Class providing the [ViewModel] to the [TabSketch]
 */

class SettingsDelegate(view: SettingsView?, viewModel: SettingsViewModel, analytics: Analytics) :
    Delegate<SettingsView, SettingsViewModel>(view, viewModel, analytics) {

    override fun onResume() {
        super.onResume()
        // Names stay empty here; the view fills them in.
        view?.showConfig(SettingItem.Id.values().map { item ->
            SettingItem(item, "")
        })
        mAnalytics.trackPage("settings", metadata("settings", "settings"))
    }

    fun onSettingClick(id: SettingItem.Id) {
        when (id) {
            SettingItem.Id.RateApp -> view?.showMarket(viewModel.getMarketUrl())
            SettingItem.Id.Feedback -> view?.showReportBug(viewModel.getSupportEmail())
            SettingItem.Id.Policy -> view?.showPolicy(viewModel.getPolicy())
            SettingItem.Id.Terms -> view?.showTerms(viewModel.getTerms())
        }
    }
}
