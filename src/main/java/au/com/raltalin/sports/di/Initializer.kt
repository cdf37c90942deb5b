/*
 * Sets up app-wide logging, the RxJava fallback error handler, vector resource support and an
 * advertising snapshot written into Storage. init() does this only when an Application was
 * supplied. As an AppStatus observer it also refreshes the advertising values each time the app
 * comes to the foreground. The advert read runs on mBgContext, and the Storage writes happen back
 * on the main thread.
 */
package au.com.raltalin.sports.di

import android.app.Application
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate

import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.mobile.sdk.utils.AppStatus
import au.com.raltalin.sports.domain.local.Adverts

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.plugins.RxJavaPlugins

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class Initializer @JvmOverloads constructor(private val mApplication: Application?,
                  val mStorage : Storage,
                  val mAdverts : Adverts,
                  val mBgContext : CoroutineContext = Dispatchers.IO,
                  private val mIsDebug: Boolean = false) : AppStatus.Observer {

    fun init() {
        if (mApplication !=null) {
            initLog()
            initRxErrorHandler()
            initMisc()
        }
    }

    private fun initLog() {

        Timber.plant(
            if (mIsDebug){
                Timber.DebugTree()
            } else {
                // In release builds every other message is dropped. Only ERROR or ASSERT entries
                // that carry a Throwable reach Crashlytics, so Timber.e(t) from onRxError is
                // recorded while plain error strings are not.
                object : Timber.Tree() {
                    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                        if (priority == Log.ERROR || priority == Log.ASSERT) {
                            t?.let {
                                FirebaseCrashlytics.getInstance().recordException(it)
                            }
                        }
                    }
                }
            }
        )
    }

    private fun initRxErrorHandler() {
        // Errors that RxJava cannot deliver to a subscriber come here instead of reaching the
        // thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler {
            onRxError(it)
        }
    }

    private fun onRxError(t: Throwable?) {
        t ?: return
        Timber.e(t)
    }
    private fun initMisc() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        loadAdvertInfo()
    }

    private fun loadAdvertInfo() {

        GlobalScope.launch(Dispatchers.Main) {
            // Adverts is read off the main thread. A null adId is stored as "OPTOUT", and tracking
            // is stored as enabled when isLimit is false.
            val advertInfo = withContext(mBgContext) {
                Pair(
                        mAdverts.adId ?: "OPTOUT",
                        !mAdverts.isLimit
                )
            }

            mStorage["aaid_token"] = advertInfo.first
            mStorage["ads_tracking_enabled"] = advertInfo.second
        }
    }

    /**
     * Background transitions do nothing. This path runs even if init() skipped setup because the
     * Application was null.
     */
    override fun onAppStatusUpdate(foreground: Boolean) {
        if (foreground)
            loadAdvertInfo()
    }
}
