/*
 * Contract for a single stored account, its token and its asynchronous removal.
 */
package au.com.raltalin.sports.domain.local

import io.reactivex.Observable

interface Accounts {
    fun hasAccount(): Boolean
    fun addAccount(sessionId: String)
    fun removeAccount(): Observable<Boolean>
    val authToken: String
}
