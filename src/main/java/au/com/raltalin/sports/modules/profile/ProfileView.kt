/*
 * Lets the delegate tell the screen which mode to show.
 */
package au.com.raltalin.sports.modules.profile

import au.com.raltalin.sports.modules.common.mvvm.View

/**
 * [View] for [Profile][ProfileModule]
 */

interface ProfileView : View {

    fun showProfile(isProfile: Boolean)
}
