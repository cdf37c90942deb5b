/*
 * Provides the app configuration, trying memory, then persisted JSON in Storage, then the bundled
 * asset, and supplies sports, leagues and templates derived from it. loadConfig refreshes it from
 * ConfigApi, saving each result to memory and Storage. If the network call fails, the current
 * config is emitted instead.
 */
package au.com.raltalin.sports.domain.repository.config

import au.com.raltalin.mobile.domain.model.config.AppConfig
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Sport
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.BuildConfig
import au.com.raltalin.sports.domain.assets.Assets
import au.com.raltalin.sports.domain.models.Template
import au.com.raltalin.sports.domain.repository.Repository

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.net.URI

class ConfigRepository(
    private val mGson: Gson,
    private val mAssets: Assets,
    private val mStorage: Storage,
    private val mConfigApi: ConfigApi
) : Repository() {
    private var mConfig: AppConfig? = null
    private var mTemplate: Template? = null

    /**
     * Once loaded, later reads return the in-memory copy without touching storage.
     */
    var config: AppConfig
        get() {
            mConfig?.let { return it }
            val storedValue = mStorage.get(kConfigKey, "")
            val appConfig = storedValue?.takeIf { it.isNotBlank() }?.let {
                mGson.fromJson(it, AppConfig::class.java)
            } ?: mAssets.parse<JsonObject>("app_config.json", JsonObject::class.java)?.let { bundled ->
                // The bundled config names the backend that the app is pointed at.
                val backend = URI(BuildConfig.CONFIG_BASE_URL).resolve("/").toString()
                // The replace works on the whole JSON text, so every occurrence of the bundled
                // base URL string is swapped, not only the baseurl field.
                mGson.fromJson(bundled.toString().replace(bundled["baseurl"].asString, backend), AppConfig::class.java)
            } as AppConfig
            mConfig = appConfig
            return appConfig
        }
        /**
         * Private so only loadConfig can change the config, and each change is persisted as JSON.
         */
        private set(value) {
            mConfig = value
            mStorage.set(kConfigKey, mGson.toJson(value))
        }

    /**
     * Built from the config on first access and reused afterwards.
     */
    val template: Template
        get() = mTemplate ?: Template(config.template).also { mTemplate = it }

    /**
     * Searches only the first sport's countries and returns the first league whose id matches, or
     * null.
     */
    fun getLeague(gsmId: Int): League? {
        val sport = getSport() ?: return null
        for (country in sport.countries ?: emptyList()) {
            val league = country.leagues.firstOrNull { it.id == gsmId }
            if (league != null) {
                return league
            }
        }
        return null
    }

    fun getSports(): List<Sport>? =
        config.sports

    fun getSport(): Sport? =
        getSports()?.firstOrNull()

    fun loadConfig(): Observable<AppConfig> {
        return mConfigApi.loadAppConfig()
            .doOnNext { value ->
                config = value
                value.cacheTimestamp?.takeIf { it.isNotBlank() }
                    ?.let { mStorage.set(kCacheTimestamp, it) }
            }
            .onErrorResumeNext(Function<Throwable, Observable<AppConfig>> { Observable.just(config) })
    }
}
