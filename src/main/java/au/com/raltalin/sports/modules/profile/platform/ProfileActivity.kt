/*
 * Tab-based screen that shows either a settings tab or a notifications tab, chosen by a flag the
 * delegate pushes in through showProfile. Injection supplies the component and the delegate in
 * onCreate, and the delegate is then given the intent extras. showProfile stores the flag, sets
 * the title and reloads the configs so that initConfigs can register the one matching tab.
 */
package au.com.raltalin.sports.modules.profile.platform

import android.os.Bundle

import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.alerts.platform.AlertsSketch
import au.com.raltalin.sports.modules.common.base.TabsActivity
import au.com.raltalin.sports.modules.profile.ProfileDelegate
import au.com.raltalin.sports.modules.profile.ProfileView
import au.com.raltalin.sports.modules.settings.platform.SettingsSketch

import butterknife.ButterKnife

import dagger.android.AndroidInjection

import javax.inject.Inject

/**
 * Setting Screen.
 */
class ProfileActivity : TabsActivity(), ProfileView {

    @JvmField
    @Inject
    var mComponent: ProfileComponent? = null

    @JvmField
    @Inject
    var mDelegate: ProfileDelegate? = null

    private var mIsProfile: Boolean? = null

    override fun getCurrentMenuId(): Int = R.id.menu_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        AndroidInjection.inject(this)
        // This must follow inject, because before it mDelegate is null and the safe call would
        // silently do nothing.
        mDelegate?.authorise(this, intent.extras)
    }

    override fun hasMenu(): Boolean {
        return false
    }

    override fun initConfigs() {
        val component = mComponent
        // No tab is added until showProfile has run, or when no component was injected.
        if (component != null && mIsProfile != null) {
            if (mIsProfile!!) {
                addConfig(SKETCH_PROFILE, R.string.menu_settings, SettingsSketch::class.java, component)
            } else {
                addConfig(SKETCH_ALERTS, R.string.menu_notifications, AlertsSketch::class.java, component)
            }
        }
    }

    override fun showProfile(isProfile: Boolean) {
        mIsProfile = isProfile
        val title = getString(if (isProfile) R.string.menu_settings else R.string.menu_notifications)
        setTitle(title, false)
        loadConfigs(false)
    }
}

private const val SKETCH_PROFILE = 512

private const val SKETCH_ALERTS = 513
