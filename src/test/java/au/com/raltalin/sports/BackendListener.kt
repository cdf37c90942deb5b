package au.com.raltalin.sports

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Starts the backend stand-in before the first test class (surefire's listener): the app reads its settings
 * (BuildConfig.CONFIG_BASE_URL) once per Robolectric class loader, which every test class shares, so they point
 * at the stand-in whichever class runs first.
 */
class BackendListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        stubs.server.BackendServer.start()
    }
}
