/*
 * Checks StonePlayer and MediaAdapter against real HTTP fetches from an in-process server on a
 * free local port. The server answers each path from the media map and records every requested
 * path. It replies 404 to anything else, so the tests can assert both what was played and what was
 * fetched. Each test builds a player, starts it, waits on the duration the player reports, then
 * releases it. The duration is how the tests tell which source type read which file.
 */
package au.com.raltalin.mobile.hellstone

import au.com.raltalin.mobile.hellstone.adapter.MediaAdapter
import au.com.raltalin.mobile.hellstone.adapter.MediaData
import au.com.raltalin.sports.waitUntil
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.ui.PlayerView
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class HellstoneTest {

    private val requested = CopyOnWriteArrayList<String>()
    /**
     * Port 0 lets the OS pick a free port. The handler reads media only when a request arrives,
     * after construction has set it, even though media is declared below.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requested += path
            val body = media[path]
            // A length of -1 tells HttpServer there is no body, which is the case for the 404.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1L)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val context = RuntimeEnvironment.getApplication()

    private val media = mapOf(
        // a media playlist of two 2 s segments
        "/hls/index.m3u8" to ("#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n" +
            "#EXTINF:2.0,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXT-X-ENDLIST\n").toByteArray(),
        "/dash/index.mpd" to ("<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" " +
            "mediaPresentationDuration=\"PT6S\" minBufferTime=\"PT2S\"><Period><AdaptationSet mimeType=\"audio/mp4\" " +
            "codecs=\"mp4a.40.2\"><Representation id=\"a\" bandwidth=\"64000\"><BaseURL>audio.mp4</BaseURL>" +
            "<SegmentBase indexRange=\"0-99\"/></Representation></AdaptationSet></Period></MPD>").toByteArray(),
        "/clip.wav" to wav(1),
        "/clip-high.wav" to wav(2)
    )

    // 8 kHz, mono, 16-bit PCM of the given length in seconds
    private fun wav(seconds: Int): ByteArray {
        // Bytes of sample data: 8000 samples per second times 2 bytes each, so 1 s gives 16000
        // bytes and a 16044-byte file.
        val data = 8000 * 2 * seconds
        // Writes a 44-byte RIFF header: chunk size 36 plus data, then PCM format 1, one channel,
        // 8000 Hz, byte rate 16000, block align 2 and 16 bits per sample.
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data).array()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun stonePlayerBuildsTheSourceOfTheRenditionTypeAndFetchesItOverOkHttp() {
        // rendition path to the manifest type and the duration that only that source reads from the served media
        val cases = listOf(
            Triple("/hls/index.m3u8", HlsManifest::class.java, 4000L),
            Triple("/dash/index.mpd", DashManifest::class.java, 6000L),
            Triple("/clip.wav", null, 1000L)
        )
        // Each expected duration follows from the media: two 2 s HLS segments give 4000 ms, the
        // DASH PT6S gives 6000 ms, and the 1 s WAV gives 1000 ms with no manifest.
        for ((path, manifestType, durationMs) in cases) {
            val player = StonePlayer.Builder()
                .setPlayerView(PlayerView(context))
                .setStreamUrl(base + path)
                .setOkHttpClient(OkHttpClient())
                .build()!!
            player.start()
            var window: Timeline.Window? = null
            player.native!!.addListener(object : Player.EventListener {
                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                    // A timeline can report TIME_UNSET before the media is read, so only a first
                    // window with a known duration is kept.
                    timeline.getWindow(0, Timeline.Window()).takeIf { it.durationMs != C.TIME_UNSET }?.let { window = it }
                }
            })
            waitUntil { window != null }
            assertTrue(path in requested)
            assertEquals(path, durationMs, window!!.durationMs)
            assertEquals(path, manifestType, window!!.manifest?.javaClass)
            // Each case's player is released before the next case builds a new one.
            player.release()
        }
    }

    @Test
    fun mediaAdapterPlaysLocallyWithoutCastSessionAndSwitchesRendition() {
        val playerView = PlayerView(context)
        val adapter = MediaAdapter(context)
            .setUiConfig(playerView, null)
            .setMediaData(MediaData.Builder().setUrl("$base/clip.wav").build())
            .setIoConfig(OkHttpClient())
        adapter.activate()
        adapter.start()
        assertNotNull(playerView.player)
        waitUntil { playerView.player?.duration == 1000L }
        // a quality pick plays the other rendition on the local player
        adapter.start("$base/clip-high.wav")
        waitUntil { playerView.player?.duration == 2000L }
        // distinct() drops repeated requests, so this asserts that exactly these two paths were
        // fetched, the first rendition before the second.
        assertEquals(listOf("/clip.wav", "/clip-high.wav"), requested.distinct())
        adapter.release()
    }

    @Test
    fun stopLeavesThePlayerPaused() {
        val player = StonePlayer.Builder()
            .setPlayerView(PlayerView(context))
            .setStreamUrl("$base/clip.wav")
            .setOkHttpClient(OkHttpClient())
            .build()!!
        player.start()
        waitUntil { player.native?.duration == 1000L }
        player.stop()
        // stop must clear playWhenReady; release stays a separate step.
        assertFalse(player.native!!.playWhenReady)
        player.release()
    }
}
