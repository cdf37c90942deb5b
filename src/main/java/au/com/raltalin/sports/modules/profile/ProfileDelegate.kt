/*
 * Reads the profile flag from the creation bundle and forwards it to the view, which then decides
 * which single screen to show.
 */
package au.com.raltalin.sports.modules.profile

import android.os.Bundle

import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.modules.common.mvvm.Delegate

/**
 * [Delegate] for [Profile][ProfileView] authorisation.
 */
class ProfileDelegate(view: ProfileView?, viewModel: ProfileViewModel, analytics: Analytics) :
    Delegate<ProfileView, ProfileViewModel>(view, viewModel, analytics) {

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        // A missing key yields false.
        val isProfile = params.getBoolean("extra_profile", false)
        view?.showProfile(isProfile)
    }
}
