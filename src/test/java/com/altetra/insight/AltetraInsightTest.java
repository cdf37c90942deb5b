/*
 * Runs the analytics SDK against a loopback HTTP server started for each test, and checks when
 * stored events are sent: on an explicit dispatch, once the network restriction is lifted, and
 * after the dispatch period. It also checks that an empty site id is refused. setUp starts the
 * server on a free port and sets the insight.backend_url system property to it before calling
 * init. Each received request is queued as its User-Agent and body, so the tests poll the queue
 * with timeouts to tell "nothing sent" from "sent".
 */
package com.altetra.insight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altetra.insight.policy.DispatchMode;
import com.altetra.insight.policy.NetworkRestriction;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AltetraInsightTest {

    /** User agent header, then body, of each request the loopback backend receives. */
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    /**
     * A new server is made for each test and stopped in tearDown.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/insight", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 at the end of the body, so bodies longer than the
                // 4096-byte buffer are collected whole.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            received.add(new String[]{exchange.getRequestHeaders().getFirst("User-Agent"),
                    body.toString("UTF-8")});
            // A length of -1 sends the 204 with no body; close ends the exchange.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // The URL is built from the port actually bound, since port 0 was asked for.
        System.setProperty("insight.backend_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/insight");
        AltetraInsight.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Clearing the property and stopping at once leaves the next test to bind a new port.
        System.clearProperty("insight.backend_url");
        server.stop(0);
    }

    @Test
    public void dispatchSendsStoredEventsWithUserAgentAndRemovesThem() throws Exception {
        // In OFFLINE mode tracked events are only stored. The one-second poll returning null shows
        // that nothing went out.
        AltetraInsight.setDispatchMode(DispatchMode.OFFLINE);
        Tracker tracker = AltetraInsight.newTracker("site-1");
        tracker.trackPageView("view-1", Collections.singletonMap("url", "https://example.com/a"));
        tracker.trackActiveTime("view-1", 12);
        assertNull(received.poll(1, TimeUnit.SECONDS));

        // One dispatch sends both stored events in a single request whose body is a JSON array.
        AltetraInsight.dispatch();
        String[] request = received.poll(10, TimeUnit.SECONDS);
        assertTrue(request[0].startsWith("cx-sdk-insight/3.1.12 "));
        JSONArray events = new JSONArray(request[1]);
        assertEquals(2, events.length());
        assertEquals("site-1", events.getJSONObject(0).getString("siteId"));
        // Index 0 is the page view and index 1 the active time. The int 12 arrives as the string
        // "12", and the second event also carries the page view's url.
        assertEquals("12", events.getJSONObject(1).getJSONObject("parameters").getString("activeTime"));
        assertEquals("https://example.com/a",
                events.getJSONObject(1).getJSONObject("parameters").getString("url"));

        // A second dispatch finds nothing left to send, so the events were removed after the
        // first.
        AltetraInsight.dispatch();
        assertNull(received.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void restrictedNetworkHoldsBackOnlineDispatch() throws Exception {
        // Robolectric's active network is mobile data.
        AltetraInsight.setNetworkRestriction(NetworkRestriction.WIFI_ONLY);
        // Under WIFI_ONLY on mobile data, the page view is held back even though the mode is left
        // online.
        Tracker tracker = AltetraInsight.newTracker("site-1");
        tracker.trackPageView("view-1", Collections.singletonMap("url", "https://example.com/a"));
        assertNull(received.poll(1, TimeUnit.SECONDS));

        // With the restriction lifted, the next tracked event goes out together with the held page
        // view, so the array has 2 entries.
        AltetraInsight.setNetworkRestriction(NetworkRestriction.NONE);
        tracker.trackActiveTime("view-1", 5);
        assertEquals(2, new JSONArray(received.poll(10, TimeUnit.SECONDS)[1]).length());
    }

    @Test
    public void storedEventsGoOutAfterTheDispatchPeriod() throws Exception {
        AltetraInsight.setDispatchMode(DispatchMode.OFFLINE);
        AltetraInsight.newTracker("site-1").trackPageView("view-1", Collections.singletonMap("url", "https://example.com/a"));
        assertNull(received.poll(1, TimeUnit.SECONDS));

        // Advancing the main looper's clock by 300 seconds runs every task posted to it that falls
        // due in that time. The single stored event then arrives although the mode is still
        // OFFLINE.
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        assertEquals(1, new JSONArray(received.poll(10, TimeUnit.SECONDS)[1]).length());
    }

    @Test(expected = IllegalArgumentException.class)
    public void newTrackerRefusesEmptySiteId() {
        AltetraInsight.newTracker("");
    }
}
