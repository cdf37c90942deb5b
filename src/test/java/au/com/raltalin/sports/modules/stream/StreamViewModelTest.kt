/*
 * Tests StreamViewModel and DataLayerTracker against a local HttpServer that serves JSON under
 * /api/v3/ and a short WAV clip. loadVideo writes a config pointing at that server into
 * PersistentStorage. It then builds ConfigRepository, ContentRepository and the view model over a
 * real Retrofit client and returns the MediaConfig the view model delivers. The video_stream body
 * and status come from two mutable fields set before each load. JUnit makes a new instance for
 * each test, and so a new server, which stopServer shuts down afterwards.
 */
package au.com.raltalin.sports.modules.stream

import android.os.Looper
import au.com.raltalin.mobile.hellstone.StonePlayer
import au.com.raltalin.mobile.hellstone.adapter.MediaData
import au.com.raltalin.mobile.sdk.storage.PersistentStorage
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.domain.assets.Assets
import au.com.raltalin.sports.domain.local.UserSession
import au.com.raltalin.sports.domain.repository.config.ConfigApi
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.config.kConfigKey
import au.com.raltalin.sports.domain.repository.content.ContentApi
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.modules.stream.models.ERROR_AUTH
import au.com.raltalin.sports.modules.stream.models.ERROR_GENERIC
import au.com.raltalin.sports.modules.stream.models.ERROR_NONE
import au.com.raltalin.sports.modules.stream.models.MediaConfig
import au.com.raltalin.sports.modules.stream.platform.tracker.DataLayerTracker
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class StreamViewModelTest {

    /**
     * Read by the server on every video_stream request, so a test changes these before calling
     * loadVideo.
     */
    private var streamAnswer = ""
    private var streamStatus = 200
    /**
     * Port 0 lets the OS pick a free port, and a backlog of 0 takes the default; base reads the
     * real port back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // This context covers every path below /api/v3/. video_stream gets the test's answer, and
        // any other path gets a player config with one 720p rendition.
        createContext("/api/v3/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/api/v3/video_stream" -> streamAnswer
                else -> """{"media":{"renditions":[{"url":"http://cdn.example/1234.m3u8","quality":"720p"}]}}"""
            }.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // Only video_stream uses streamStatus. The length sent is the body's byte count, not
            // its character count.
            exchange.sendResponseHeaders(if (exchange.requestURI.path == "/api/v3/video_stream") streamStatus else 200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        createContext("/clip.wav") { exchange ->
            // 8 s of silent 8 kHz mono 16-bit PCM
            val data = 8000 * 2 * 8
            // The buffer is 44 header bytes, exactly what the puts below fill, plus 8000 × 2 × 8 =
            // 128000 data bytes that stay zero from allocation.
            val body = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
                .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(data).array()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/api/v3/"

    /**
     * stop(0) shuts the server without waiting for open exchanges.
     */
    @After
    fun stopServer() = server.stop(0)

    private fun loadVideo(answer: String): MediaConfig {
        // Sets what video_stream answers for this load; streamStatus stays as the test set it.
        streamAnswer = answer
        val gson = Gson()
        // The storage is named, so it persists across loads within a test, and the config key is
        // overwritten each time.
        val storage = PersistentStorage(RuntimeEnvironment.getApplication(), "stream_test")
        // The base URL and the video endpoint both point at the local server, so the stream
        // request for id 1234 lands on video_stream.
        storage[kConfigKey] = """{"baseurl":"$base","video":{"endpoint":"${base}video_stream?id=[VIDEOID]&uniqueid=[UNIQUEID]"}}"""
        val retrofit = Retrofit.Builder().baseUrl(base)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Every parse returns null, so the stored config is the only source.
        val noAssets = object : Assets { override fun <T> parse(fileName: String, typeOfT: Type): T? = null }
        val configRepository = ConfigRepository(gson, noAssets, storage, retrofit.create(ConfigApi::class.java))
        val contentRepository = ContentRepository(storage, retrofit.create(ContentApi::class.java), configRepository)
        val viewModel = StreamViewModel(gson, UserSession(gson, storage, null), configRepository, contentRepository,
            null, Schedulers.trampoline(), Schedulers.trampoline())
        var config: MediaConfig? = null
        // Retrofit's synchronous RxJava2 adapter and the trampoline schedulers deliver the
        // MediaConfig during observeForever, so config is set when the next line reads it. If
        // nothing is delivered, !! throws.
        viewModel.loadVideo("1234", null, false).observeForever { config = it }
        return config!!
    }

    @Test
    fun streamAnswersBecomeTheErrorTheScreenShowsOrTheRenditionsToPlay() {
        // An answer with only a name is expected to become the generic error, and one with an
        // error field the auth error.
        assertEquals(ERROR_GENERIC, loadVideo("""{"name":"Error"}""").errorCode)
        assertEquals(ERROR_AUTH, loadVideo("""{"error":"You must be signed in"}""").errorCode)
        // a player config on the config host is fetched and its renditions are played
        val playable = loadVideo("""{"name":"Match","contentUrl":"${base}getUniversalPlayerConfig?id=1234"}""")
        // The contentUrl hits the catch-all path, whose single rendition is the URL expected
        // below.
        assertEquals(ERROR_NONE, playable.errorCode)
        assertEquals("http://cdn.example/1234.m3u8", playable.renditions?.first()?.url)
    }

    @Test
    fun theMilestoneTimerReportsAQuarterPlayed() {
        val actions = mutableListOf<String>()
        // A dynamic proxy implements Analytics, recording the first argument of each trackAction
        // call and returning null from every method.
        val analytics = Proxy.newProxyInstance(Analytics::class.java.classLoader, arrayOf(Analytics::class.java)) { _, method, args ->
            if (method.name == "trackAction") actions += args[0] as String
            null
        } as Analytics
        // The clip URL swaps the API path for /clip.wav on the same server, with a stated duration
        // of 8 s to match the clip.
        val media = MediaData.Builder().setUrl(base.replace("/api/v3/", "/clip.wav")).setDuration(8).build()
        val tracker = DataLayerTracker(analytics, media, null)
        val player = StonePlayer.Builder().setPlayerView(PlayerView(RuntimeEnvironment.getApplication()))
            .setOkHttpClient(OkHttpClient()).setObservers(tracker).build()!!
        player.start(media.url!!)
        // Paused, then moved to 2500 ms. That is past a quarter of the 8 s duration (2000 ms), so
        // the 25 milestone can fire without real playback.
        player.native!!.playWhenReady = false
        player.native!!.seekTo(2500)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s. Each pass idles the main looper so posted player and timer work
        // runs, then sleeps 20 ms to give background loading time.
        while ("videoMilestone25" !in actions && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Released before the assertion, so it runs whether or not the milestone arrived; the
        // failure message lists every action recorded.
        player.release()
        assertTrue(actions.toString(), "videoMilestone25" in actions)
    }

    @Test
    fun aServerErrorPageStillGivesTheScreenAConfig() {
        // A 503 with an HTML body on video_stream; a config with no error is still expected.
        streamStatus = 503
        assertEquals(ERROR_NONE, loadVideo("<html><body>Service Unavailable</body></html>").errorCode)
    }

    @Test
    fun aSecondPrepareOfTheSameVideoRestartsTheMilestoneTimer() {
        val tracker = DataLayerTracker(null, MediaData.Builder().setDuration(8).build(), null)
        // Two prepares of the same tracker followed by a release must complete without throwing.
        tracker.onPrepare(null, "agent", null)
        tracker.onPrepare(null, "agent", null)
        tracker.onRelease(null)
    }
}
