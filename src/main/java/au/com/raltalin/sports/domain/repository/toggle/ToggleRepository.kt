/*
 * Serves feature toggles from Firebase Realtime Database through ToggleApi as an RxJava stream.
 * Construction turns on offline persistence for the database it is given. loadToggles picks the
 * toggle path by build flavour, then hands the stored token, the build version code and the device
 * language to the API. The API's path is shared state that every call overwrites before any
 * subscription runs.
 */
package au.com.raltalin.sports.domain.repository.toggle

import au.com.raltalin.mobile.domain.api.Result
import au.com.raltalin.mobile.domain.api.toggle.ToggleApi
import au.com.raltalin.mobile.domain.model.toggle.Toggle
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.BuildConfig
import au.com.raltalin.sports.domain.repository.Repository
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.FirebaseDatabase
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import timber.log.Timber
import java.util.Locale

class ToggleRepository @JvmOverloads constructor(
    database: FirebaseDatabase,
    private val mStorage: Storage,
    private val mToggleApi: ToggleApi = ToggleApi(database)
) : Repository() {

    init {
        try{
            // Firebase throws DatabaseException when persistence is set on an instance that is
            // already in use, for example when a second repository is built, so that case is only
            // logged.
            database.setPersistenceEnabled(true)
        }
        catch (e: DatabaseException){
            Timber.e(e)
        }
    }

    fun loadToggles(): Observable<List<Toggle>> {
        val token = mStorage.get("firebase_token", "")
        val language = Locale.getDefault().language.lowercase(Locale.getDefault())
        // Only a develop flavour reads from the root; this production build reads under "twg/".
        val path = if (BuildConfig.FLAVOR.equals("develop", ignoreCase = true)) "" else "twg/"
        mToggleApi.setPath(path + "featureToggles/toggles")
        // Nothing is fetched until subscription, and every subscriber starts its own load. A
        // result with data is emitted; otherwise its throwable, or a generic error when that is
        // null, ends the stream.
        return Observable.create { emitter: ObservableEmitter<List<Toggle>> ->
            mToggleApi.loadToggles(token,
                BuildConfig.VERSION_CODE,
                language) { result: Result<List<Toggle>> ->
                val data = result.data
                if (data != null) {
                    emitter.onNext((data))
                } else {
                    emitter.onError((result.throwable ?: RuntimeException("Unknown")))
                }
            }
        }
    }
}
