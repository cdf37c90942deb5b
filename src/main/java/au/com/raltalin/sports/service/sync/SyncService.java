/*
 * Job service that, when a job starts, loads the app config on the injected I/O scheduler and
 * delivers the result on the UI scheduler. On success it schedules the next sync and reports the
 * job finished. onCreate injects the dependencies before any job can start, and onDestroy disposes
 * the subscription kept in mDisposable if a load is still running.
 */
package au.com.raltalin.sports.service.sync;

import au.com.raltalin.sports.di.annotions.IoScheduler;
import au.com.raltalin.sports.di.annotions.UiScheduler;
import au.com.raltalin.sports.domain.repository.config.ConfigRepository;
import au.com.raltalin.sports.utils.AppUtils;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import dagger.android.AndroidInjection;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Started by the {@link FirebaseJobDispatcher}, reloads the app config on
 * a background thread.
 */
public class SyncService extends JobService {

    @Inject ConfigRepository mConfigRepository;
    @IoScheduler @Inject Scheduler mIoScheduler;
    @UiScheduler @Inject Scheduler mUiScheduler;
    @Inject FirebaseJobDispatcher mJobDispatcher;

    /**
     * Holds only the most recent job's subscription; each onStartJob overwrites it.
     */
    private Disposable mDisposable;

    @Override
    public void onCreate() {
        super.onCreate();

        AndroidInjection.inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();

        mDisposable = null;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {

        mDisposable = mConfigRepository.loadConfig()
                .subscribeOn(mIoScheduler)
                .observeOn(mUiScheduler)
                .subscribe((config) -> {
                    // we have a new config now
                    Timber.d(config.getBaseUrl());

                    // reschedule the service to run again
                    AppUtils.scheduleSync(mJobDispatcher);

                    // mark the job done
                    jobFinished(params, false);

                }, (e) -> {
                    // The error path logs and finishes without calling scheduleSync, so a failed
                    // run queues no next sync from here.
                    Timber.e(e);

                    // job failed, mark it done without retrying
                    jobFinished(params, false);
                });

        // Returning true tells the dispatcher the work goes on in the background, so the job stays
        // open until one of the jobFinished calls.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
