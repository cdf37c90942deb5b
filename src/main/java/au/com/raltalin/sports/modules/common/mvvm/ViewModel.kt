/*
 * A base view model that runs RxJava streams on an IO scheduler, delivers results on a UI
 * scheduler and tracks each subscription in one CompositeDisposable. It also keeps an in-memory
 * cache keyed by non-blank strings, and onRelease clears both together. The LiveData overloads
 * push each value, or null on error, into a MutableLiveData and can store it in the cache so a
 * later call with reload false replays it. liveStatus starts a poll every minute, and unwatchLive
 * stops it.
 */
package au.com.raltalin.sports.modules.common.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.sdk.mvvm.ViewModel as BaseViewModel
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.extension.isLive
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

open class ViewModel(private val mContentRepository: ContentRepository?,
                     private val mIoScheduler: Scheduler,
                     private val mUiScheduler: Scheduler,
                     private val mDisposables: CompositeDisposable = CompositeDisposable()) : BaseViewModel() {

    /**
     * Handle of the live-status poll; null or disposed means no poll is running.
     */
    private var mDisposable: Disposable? = null

    private val mStatus by lazy { MutableLiveData<Boolean>() }

    private val mPersists by lazy { mutableMapOf<String, Any?>() }

    override fun onRelease() {
        // Cancels every tracked subscription, including the live poll; after this, addDisposable
        // no longer tracks new ones.
        mDisposables.dispose()
        mPersists.clear()
    }

    /**
     * Polls the live stream every minute while not already watching; null when already watching or without a repository.
     */
    val liveStatus: LiveData<Boolean>? get() {
        return mContentRepository?.let {
            // True when no poll exists or the last one was disposed; while a poll runs the getter
            // yields null instead of starting a second one.
            if (mDisposable?.isDisposed != false) {
                // interval(0, 1, MINUTES) ticks at once and then each minute; switchMap drops an
                // unfinished fetch when the next tick arrives, and errors are logged and swallowed
                // so polling continues; each result becomes true if any feed is live.
                mDisposable = subscribe(Observable.interval(0, 1, TimeUnit.MINUTES)
                    .switchMap { mContentRepository.getLiveStream()
                        .doOnError { Timber.e(it) }
                        .onErrorResumeNext(Observable.empty()) }
                    .map { it.any { feed -> feed.isLive() } }, mStatus)
                mStatus
            } else null
        }
    }

    fun unwatchLive() {
        dispose(mDisposable)
    }

    protected fun <T> subscribe(observable: Observable<T>,
                                onNext: (T) -> Unit,
                                onError: ((Throwable) -> Unit)? = { Timber.e(it) },
                                onSubscribe: (() -> Unit)? = {},
                                onComplete: (() -> Unit)? = {}): Disposable {
        return addDisposable(observable.subscribeOn(mIoScheduler).observeOn(mUiScheduler)
            .doOnComplete(onComplete)
            .doOnSubscribe { onSubscribe?.invoke() }
            .subscribe(onNext, onError))
    }

    protected fun <T> subscribe(observable: Observable<T>,
                                liveData: MutableLiveData<T>,
                                cachingId: String? = null,
                                reload: Boolean = true): Disposable {
        // With reload false and cached value 5 under "x", Observable.just(5) is emitted without
        // touching the source; a cached null counts as absent, so the source is subscribed.
        val persist: T? = if (reload) null else get(cachingId)
        return subscribe(if (persist == null) { observable } else { Observable.just(persist) },
            onNext = { value -> cachingId?.takeIf { it.isNotBlank() }?.let { set(value, it) }; liveData.value = value },
            onError = { Timber.e(it); liveData.value = null })
    }

    protected fun <T> subscribe(single: Single<T>,
                                onNext: (T) -> Unit,
                                onError: ((Throwable) -> Unit)? = { Timber.e(it) },
                                onSubscribe: (() -> Unit)? = {},
                                onComplete: (() -> Unit)? = {}): Disposable {
        // doAfterTerminate runs onComplete after success or error, whereas the Observable overload
        // runs it only on completion.
        return addDisposable(single.subscribeOn(mIoScheduler).observeOn(mUiScheduler)
            .doAfterTerminate { onComplete?.invoke() }
            .doOnSubscribe { onSubscribe?.invoke() }
            .subscribe(onNext, onError))
    }

    protected fun <T> subscribe(single: Single<T>,
                                liveData: MutableLiveData<T>): Disposable {
        return subscribe(single,
            onNext = { liveData.value = it },
            onError = { Timber.e(it); liveData.value = null })
    }

    protected fun <T> set(target: T, identifier: String?) {
        // Null or blank identifiers are ignored, so nothing is cached.
        identifier?.takeIf { it.isNotBlank() }?.let { mPersists[it] = target }
    }

    protected fun remove(identifier: String?) {
        identifier?.takeIf { it.isNotBlank() }?.let { mPersists.remove(it) }
    }

    protected fun <T> get(identifier: String?): T? {
        // The cast is unchecked, so a value stored under another type fails only where the caller
        // uses it.
        @Suppress("UNCHECKED_CAST")
        return identifier?.takeIf { it.isNotBlank() }?.let { mPersists[it] as T? }
    }

    private fun addDisposable(disposable: Disposable): Disposable {
        mDisposables.run {
            // Once the composite is disposed, the subscription is returned but no longer tracked.
            disposable.takeIf { !isDisposed }?.let { add(it) }
        }
        return disposable
    }

    protected fun dispose(disposable: Disposable?) {
        mDisposables.run {
            // CompositeDisposable.remove also disposes the removed item, which is how unwatchLive
            // ends the poll.
            disposable?.let { if (!isDisposed) { remove(it) } }
        }
    }
}
