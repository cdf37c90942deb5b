/*
 * Keeps one app account of a fixed type in the Android AccountManager and stores the session ID as
 * that account's user data under EXTRA_TOKEN. Checking for the account, reading the token and
 * removing the account all act on the first account found for the type. Removal is wrapped in an
 * RxJava Observable.
 */
package au.com.raltalin.sports.domain.local

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle

import io.reactivex.Observable

const val EXTRA_TOKEN = "user_token"

class SbsAccounts(val mManager: AccountManager, private val mAccountType: String, private val mAccountName: String) : Accounts {

    /**
     * Returns the first account of the configured type, or null when there is none; the account
     * name is not compared.
     */
    private val currentAccount: Account?
        get() {
            val accounts = mManager.getAccountsByType(mAccountType)
            return if (accounts.isNotEmpty()) accounts.first() else null
        }

    override fun addAccount(sessionId: String) {
        val userProfile = Bundle()

        // A second account is never added; the call simply returns when one already exists.
        if (hasAccount()) {
            userProfile.putString(AccountManager.KEY_ERROR_MESSAGE, "Account is already added")
            return
        }
        userProfile.putString(AccountManager.KEY_ACCOUNT_NAME, mAccountName)
        userProfile.putString(AccountManager.KEY_ACCOUNT_TYPE, mAccountType)
        userProfile.putString("MultipleLogin", "false")

        val account = Account(mAccountName, mAccountType)

        // The session ID is stored only after the explicit add succeeds, so a failed add leaves no
        // token behind.
        if (mManager.addAccountExplicitly(account, null, userProfile)) {
            mManager.setUserData(account, EXTRA_TOKEN, sessionId)
        } else {
            userProfile.clear()
            userProfile.putString(AccountManager.KEY_ERROR_MESSAGE, "Can't add the account")
        }
    }

    override fun hasAccount(): Boolean {
        val account = currentAccount
        return account != null
    }

    override fun removeAccount(): Observable<Boolean> {
        val account = currentAccount ?: return Observable.just(false)

        // Turns the callback-based removal into a stream: the callback emits one value, which is
        // false when the result is missing or reading it throws, and then completes.
        return Observable.create { emitter ->

            mManager.removeAccount(account, null, { future ->
                try {
                    emitter.onNext(future.result?.getBoolean(AccountManager.KEY_BOOLEAN_RESULT) == true)
                } catch (e: Exception) {
                    emitter.onNext(false)
                } finally {
                    emitter.onComplete()
                }
            }, null)
        }
    }

    override val authToken: String
        get() {
            // Gives an empty string when there is no account or no token has been stored.
            val account = currentAccount ?: return ""

            return mManager.getUserData(account, EXTRA_TOKEN) ?: ""
        }
}
