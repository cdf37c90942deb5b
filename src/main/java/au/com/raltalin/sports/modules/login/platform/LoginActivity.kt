/*
 * Hosts the login flow. The getLaunchIntent overloads pack extras describing what prompted the
 * login, and onCreate injects the delegate and hands those extras to authorise. The delegate then
 * drives the screen through the LoginView callbacks. showLogin opens the external login screen for
 * a result, and onActivityResult turns that result into a success or failure call on the delegate.
 */
package au.com.raltalin.sports.modules.login.platform

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.models.Alert
import au.com.raltalin.sports.modules.common.base.DrawerActivity
import au.com.raltalin.sports.modules.login.LoginDelegate
import au.com.raltalin.sports.modules.login.LoginView

import dagger.android.AndroidInjection

import javax.inject.Inject

private const val LOGIN_REQUEST_CODE = 3648

class LoginActivity : DrawerActivity(), LoginView {

    companion object {
        @JvmStatic
        fun getLaunchIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }

        /**
         * Wraps the given bundle under a single extra key, unlike the other overloads, which add
         * separate extras.
         */
        fun getLaunchIntent(context: Context, action: Bundle): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            return intent.putExtra("auth_action", action)
        }

        @JvmStatic
        fun getLaunchIntent(context: Context, itemTobeFav: Any): Intent {
            // A Team goes under the team key; any other argument is cast to League and stored
            // under the league key.
            return if (itemTobeFav is Team) {
                Intent(context, LoginActivity::class.java).putExtra("extra_team", itemTobeFav)
            } else {
                Intent(context, LoginActivity::class.java).putExtra(
                    "extra_league",
                    itemTobeFav as League
                )
            }
        }

        @JvmStatic
        fun getLaunchIntent(context: Context, alert: Alert?, isEnable: Boolean): Intent {
            // The alert is stored by its ordinal, so the reader must map the int back through the
            // same enum order. With no alert, the plain intent is returned and isEnable is
            // dropped.
            return if (alert != null) {
                Intent(context, LoginActivity::class.java).putExtra("extra_alert", alert.ordinal)
                    .putExtra("extra_item_state", isEnable)
            } else {
                getLaunchIntent(context)
            }
        }

        @JvmStatic
        fun getLaunchIntent(
                context: Context,
                matchId: String,
                type: Int,
                isEnable: Boolean
        ): Intent {
            return Intent(context, LoginActivity::class.java).putExtra("extra_match_id", matchId)
                    .putExtra("extra_type", type)
                    .putExtra("extra_item_state", isEnable)
        }
    }

    @Inject
    internal lateinit var mDelegate: LoginDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish before authorise below, since mDelegate is lateinit and reading it
        // earlier throws.
        AndroidInjection.inject(this)
        toolbar?.findViewById<View>(R.id.logo)?.visibility = View.VISIBLE
        mDelegate.authorise(this, intent.extras);
    }

    override fun showAccountExists() {
        Toast.makeText(this, R.string.account_already_added, Toast.LENGTH_SHORT).show()
    }

    /**
     * The login screen is started for a result, and its outcome comes back through
     * onActivityResult under LOGIN_REQUEST_CODE.
     */
    override fun showLogin() {
        startActivityForResult(
            StripySocksLoginActivity.buildLoginIntent(
                this,
                mConfigRepository.config.baseUrl + "/api/"
            ), LOGIN_REQUEST_CODE
        )
    }

    override fun showSuccess() {
        Toast.makeText(this, R.string.message_login_sucessful, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun dismiss() {
        finish()
    }

    override fun showStream(arguments: Arguments) {
        navigate(arguments)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for the login request are handled here; all other request codes go to the
        // superclass. RESULT_OK passes the token, which is null when no data or extra came back.
        // Any other result code, such as a cancel, counts as a failed login.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val token = data?.getStringExtra("com.raltalin.ondemand.login.LoginActivity.access_token")
                mDelegate.onLoginSuccess(token)
            } else {
                mDelegate.onLoginFailed()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun hasMenu(): Boolean = false

    override fun getCurrentMenuId(): Int = 0

    override fun getLayoutResId(): Int = R.layout.activity_login_layout
}
