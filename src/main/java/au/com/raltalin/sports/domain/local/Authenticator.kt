/*
 * Answers the Android account manager for one account type. addAccount returns an intent rather
 * than creating the account itself, getAuthToken reads the token kept in the account's user data
 * without any network call, and the remaining operations return null or report no features.
 */
package au.com.raltalin.sports.domain.local

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import au.com.raltalin.sports.modules.login.platform.LoginActivity

/**
 * The system authenticator for the app's account type, handed out by AccountService: adding an
 * account opens the sign-in screen, and the auth token is the session token SbsAccounts stored.
 */
class Authenticator(private val mContext: Context) : AbstractAccountAuthenticator(mContext) {

    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
                            requiredFeatures: Array<out String>?, options: Bundle?): Bundle {
        // The response is attached so the sign-in screen can report its result back to the account
        // manager; placing the intent under KEY_INTENT makes the manager launch it instead of
        // treating the bundle as a finished result.
        val intent = LoginActivity.getLaunchIntent(mContext)
                .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        return Bundle().apply { putParcelable(AccountManager.KEY_INTENT, intent) }
    }

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account, authTokenType: String?,
                              options: Bundle?): Bundle {
        // No stored token gives an empty string, not null, so the caller still gets a result
        // bundle with an empty KEY_AUTHTOKEN; authTokenType and options are ignored.
        val token = AccountManager.get(mContext).getUserData(account, EXTRA_TOKEN) ?: ""
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        }
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?,
                                   options: Bundle?): Bundle? = null

    /**
     * Every feature query answers false.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
            Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }
}
