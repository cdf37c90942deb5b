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
        block: suspend () -> T?,
        callback: ((Result<T>) -> Unit),
    ) {
        execute(block, { it }, callback)
    }

    protected fun <T, R> execute(
        block: suspend () -> T?,
        mapper: ((T) -> R)?,
        callback: ((Result<R>) -> Unit),
    ) {
        // Held weakly so a pending job does not keep the caller alive; if it is collected, the
        // result is dropped.
        val callbackRef = WeakReference(callback)

        // Launched on uiContext so the callback runs there; block runs on bgContext.
        val job = GlobalScope.launch(uiContext) {
            val result = withContext(bgContext) {
                try {
                    val result = block()
                    if (result != null) {
                        // Keeps the unmapped value when there is no mapper or it yields null
                        @Suppress("UNCHECKED_CAST")
                        Result(mapper?.invoke(result) ?: result as R, null)
                    } else {
                        // A null from block is reported as a failure, not as empty data.
                        Result(null, RuntimeException("Unknown"))
                    }
                } catch (e: Exception) {
                    Result(null, e)
                }
            }
            callbackRef.get()?.invoke(result)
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
