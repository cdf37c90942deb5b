package au.com.raltalin.sports.modules.profile

import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel

import io.reactivex.Scheduler

/**
 * [ViewModel] for [Profile][ProfileModule]
 */

class ProfileViewModel(
    contentRepository: ContentRepository?,
    ioScheduler: Scheduler,
    uiScheduler: Scheduler
) : ViewModel(contentRepository, ioScheduler, uiScheduler)
