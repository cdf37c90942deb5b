/*
 * Loads the app configuration for a context by handing a blocking ConfigService request to the
 * inherited execute helper.
 */
package au.com.raltalin.mobile.domain.api.config

import au.com.raltalin.mobile.domain.api.DomainApi
import au.com.raltalin.mobile.domain.api.Result
import au.com.raltalin.mobile.domain.model.config.AppConfig

class ConfigApi(private val mService: ConfigService) : DomainApi() {

    /**
     * Adds a Java overload without device, so Java callers pass only context and callback and get
     * "android".
     */
    @JvmOverloads
    fun loadConfig(
        context: String,
        device: String = "android",
        callback: (Result<AppConfig>) -> Unit
    ) {
        execute(
            call = { mService.getAppConfig(context, device).execute().body() },
            callback = callback
        )
    }

}
