package au.com.raltalin.sports.modules.stream

import au.com.raltalin.mobile.sdk.storage.PersistentStorage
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
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class StreamViewModelTest {

    private var streamAnswer = ""
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/v3/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/api/v3/video_stream" -> streamAnswer
                else -> """{"media":{"renditions":[{"url":"http://cdn.example/1234.m3u8","quality":"720p"}]}}"""
            }.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/api/v3/"

    @After
    fun stopServer() = server.stop(0)

    private fun loadVideo(answer: String): MediaConfig {
        streamAnswer = answer
        val gson = Gson()
        val storage = PersistentStorage(RuntimeEnvironment.getApplication(), "stream_test")
        storage[kConfigKey] = """{"baseurl":"$base","video":{"endpoint":"${base}video_stream?id=[VIDEOID]&uniqueid=[UNIQUEID]"}}"""
        val retrofit = Retrofit.Builder().baseUrl(base)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val noAssets = object : Assets { override fun <T> parse(fileName: String, typeOfT: Type): T? = null }
        val configRepository = ConfigRepository(gson, noAssets, storage, retrofit.create(ConfigApi::class.java))
        val contentRepository = ContentRepository(storage, retrofit.create(ContentApi::class.java), configRepository)
        val viewModel = StreamViewModel(gson, UserSession(gson, storage, null), configRepository, contentRepository,
            null, Schedulers.trampoline(), Schedulers.trampoline())
        var config: MediaConfig? = null
        viewModel.loadVideo("1234", null, false).observeForever { config = it }
        return config!!
    }

    @Test
    fun streamAnswersBecomeTheErrorTheScreenShowsOrTheRenditionsToPlay() {
        assertEquals(ERROR_GENERIC, loadVideo("""{"name":"Error"}""").errorCode)
        assertEquals(ERROR_AUTH, loadVideo("""{"error":"You must be signed in"}""").errorCode)
        // a player config on the config host is fetched and its renditions are played
        val playable = loadVideo("""{"name":"Match","contentUrl":"${base}getUniversalPlayerConfig?id=1234"}""")
        assertEquals(ERROR_NONE, playable.errorCode)
        assertEquals("http://cdn.example/1234.m3u8", playable.renditions?.first()?.url)
    }
}
