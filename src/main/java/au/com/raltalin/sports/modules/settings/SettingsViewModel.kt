/*
 * Supplies the link targets for the settings entries, reading the config repository afresh on
 * every call so each tap sees the current config.
 */
package au.com.raltalin.sports.modules.settings

import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel

import io.reactivex.Scheduler

/**
 * Class providing data for the [SettingsSketch]
 */

class SettingsViewModel(private val mConfigRepository: ConfigRepository, ioScheduler: Scheduler, uiScheduler: Scheduler)
    : ViewModel(null, ioScheduler, uiScheduler) {

    /**
     * A missing config part yields an empty string rather than null, as in the market and terms
     * getters.
     */
    internal fun getPolicy(): String = mConfigRepository.config.content?.privacyUrl ?: ""

    internal fun getMarketUrl(): String = mConfigRepository.config.updateInfo?.version?.packageUrl ?: ""

    internal fun getTerms(): String = mConfigRepository.config.content?.termsUrl ?: ""

    internal fun getSupportEmail(): String = "feedback@app.example"
}
