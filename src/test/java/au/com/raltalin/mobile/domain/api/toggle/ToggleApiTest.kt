/*
 * Tests ToggleApi against a local HTTP server whose address is put in the sports.database_url
 * system property. load runs a toggle query for one device, app version and language, and pumps
 * the main looper until its callback fires. The tests check the requested path, which conditions
 * switch toggles off, and the errors raised when no database URL or no path is set.
 */
package au.com.raltalin.mobile.domain.api.toggle

import android.os.Looper
import au.com.raltalin.mobile.domain.api.Result
import au.com.raltalin.mobile.domain.model.toggle.Toggle
import com.google.firebase.database.FirebaseDatabase
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ToggleApiTest {

    /**
     * The query uses device-2, app version 1024 and language EN. The tests expect beta off for its
     * other device, next off for needing 2000+, and french off for fr. They expect all on, so its
     * lowercase en matches EN and its extra field does no harm.
     */
    private val toggles = """{
      "a": {"name": "chat", "enable": true},
      "b": {"name": "off", "enable": false},
      "c": {"name": "beta", "enable": true, "conditions": {"device": {"android": ["device-1"]}}},
      "d": {"name": "next", "enable": true, "conditions": {"appVersion": {"android": "2000+"}}},
      "e": {"name": "french", "enable": true, "conditions": {"language": ["fr"]}},
      "f": {"name": "all", "enable": true, "extra": 1, "conditions": {"device": {"android": ["device-2"]},
            "appVersion": {"android": "1000+"}, "osVersion": {"android": "21+"}, "language": ["en"]}}
    }"""

    private var server: HttpServer? = null

    @After
    fun tearDown() {
        server?.stop(0)
        // Clearing the URL keeps one test's server address from leaking into the next, notably
        // into the no-database test.
        System.clearProperty("sports.database_url")
    }

    private fun load(): Result<List<Toggle>> {
        var result: Result<List<Toggle>>? = null
        val callback: (Result<List<Toggle>>) -> Unit = { result = it }
        val api = ToggleApi(FirebaseDatabase.getInstance())
        api.setPath("twg/featureToggles/toggles")
        // The arguments are the device id, the app version and the language, which are matched
        // against the toggles' conditions.
        api.loadToggles("device-2", 1024, "EN", callback)
        // The callback is awaited by idling the main looper every 20 ms for up to 10 seconds; if
        // nothing arrives, result!! fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun readsTheTogglesAtItsPathAndAppliesTheirConditions() {
        val requested = mutableListOf<String>()
        // Port 0 takes a free port. Each request path is recorded and answered with the toggles
        // JSON.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                requested += exchange.requestURI.path
                val body = toggles.toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        // The base URL ends in /db, so the expected request path shows ToggleApi appending its
        // path and then .json.
        System.setProperty("sports.database_url", "http://127.0.0.1:${server!!.address.port}/db")

        val result = load()

        assertEquals(listOf("/db/twg/featureToggles/toggles.json"), requested)
        assertEquals(
            mapOf("chat" to true, "off" to false, "beta" to false, "next" to false, "french" to false, "all" to true),
            result.data!!.associate { it.name to it.enabled }
        )
    }

    @Test
    fun reportsAnErrorWhenNoDatabaseIsSet() {
        // No URL is set here, because tearDown clears it; the callback must still fire, with an
        // error and no data.
        val result = load()
        assertNull(result.data)
        assertNotNull(result.throwable)
    }

    @Test
    fun reportsAnErrorWhenNoPathIsSet() {
        var result: Result<List<Toggle>>? = null
        // Without setPath, the callback must run before loadToggles returns, because result is
        // read straight away without pumping the looper.
        ToggleApi(FirebaseDatabase.getInstance()).loadToggles("device-2", 1024, "EN") { result = it }
        assertNotNull(result?.throwable)
    }
}
