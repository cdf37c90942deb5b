package au.com.raltalin.mobile.domain.api

import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

private typealias JobList = ArrayList<WeakReference<Job>>

open class DomainApi protected constructor(
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val bgContext: CoroutineContext = Dispatchers.IO,
) {
    private val mJobs: JobList by lazy { arrayListOf<WeakReference<Job>>() }

    protected fun <T> execute(
        call: suspend () -> T?,
        callback: ((Result<T>) -> Unit),
    ) {
        execute(call, { it }, callback)
    }

    protected fun <T, R> execute(
        call: suspend () -> T?,
        map: ((T) -> R)?,
        callback: ((Result<R>) -> Unit),
    ) {
        // Held strongly by the pending job so the result always reaches the callback; cancel or
        // cancelAll releases it.

        // Launched on uiContext so the callback runs there; call runs on bgContext.
        val job = GlobalScope.launch(uiContext) {
            val result = withContext(bgContext) {
                try {
                    val result = call()
                    if (result != null) {
                        // Keeps the unmapped value when there is no map or it yields null
                        @Suppress("UNCHECKED_CAST")
                        Result(map?.invoke(result) ?: result as R, null)
                    } else {
                        // A null from call is reported as a failure, not as empty data.
                        Result(null, RuntimeException("Unknown"))
                    }
                } catch (e: Exception) {
                    Result(null, e)
                }
            }
            callback(result)
        }
        // Finished jobs stay listed until cancelAll, or until cancel removes them while still
        // active.
        mJobs += WeakReference(job)
    }

    open fun cancel(job: Job?) {
        if (job?.isActive == true) {
            job.cancel()
            mJobs.removeAll { it.get() == job }
        }
    }

    open fun cancelAll() {
        mJobs.forEach { jobRef ->
            jobRef.get()?.run {
                if (isActive) cancel()
            }
        }
        mJobs.clear()
    }
}
