/*
 * Adds nothing to its base view model and only passes the nullable content repository and both
 * schedulers up.
 */
package au.com.raltalin.sports.modules.tables

import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Scheduler

class TablesViewModel(contentRepository: ContentRepository?, ioScheduler: Scheduler, uiScheduler: Scheduler) :
    ViewModel(contentRepository, ioScheduler, uiScheduler) {

}
