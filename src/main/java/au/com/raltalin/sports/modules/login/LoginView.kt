/*
 * The screen actions LoginDelegate calls: show the login, dismiss, report an existing account or
 * success, and open a stream.
 */
package au.com.raltalin.sports.modules.login

import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.modules.common.mvvm.View

interface LoginView : View {
    fun showLogin()
    fun dismiss()
    fun showAccountExists()
    fun showSuccess()
    fun showStream(arguments : Arguments)
}
