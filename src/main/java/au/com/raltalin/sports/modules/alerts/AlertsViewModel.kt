/*
 * Holds the account store so the alerts delegate can check for an account, and passes null plus
 * the io and ui schedulers to the base view model.
 */
package au.com.raltalin.sports.modules.alerts

import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.modules.common.mvvm.ViewModel

import io.reactivex.Scheduler

class AlertsViewModel(private val mAccounts: Accounts,
                      ioScheduler: Scheduler, uiScheduler: Scheduler)
    : ViewModel(null, ioScheduler, uiScheduler) {

    internal val accounts: Accounts
        get() = mAccounts
}
