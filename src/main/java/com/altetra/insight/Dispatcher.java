package com.altetra.insight;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Sends the stored events to the Altetra Insight backend and removes what was sent.
 *
 * The backend address is the Java system property insight.backend_url; while it is unset nothing
 * is sent and the events stay stored. The events go in one POST as a JSON array; any answer other
 * than 2xx keeps them for the next dispatch.
 */

class Dispatcher {

    private static final String TAG = "AltetraInsight";

    private static final String BACKEND_URL_PROPERTY = "insight.backend_url";

    private final TrackingDatabase database;
    private final ScheduledExecutorService executor;
    private final String userAgent;

    Dispatcher(TrackingDatabase database, ScheduledExecutorService executor, String userAgent) {
        this.database = database;
        this.executor = executor;
        this.userAgent = userAgent;
    }

    void report() {
        executor.execute(() -> {
            try {
                send();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        });
    }

    private void send() throws IOException {
        String backendUrl = System.getProperty(BACKEND_URL_PROPERTY);
        Map<Long, String> events = database.getEvents();
        if (TextUtils.isEmpty(backendUrl) || events.isEmpty()) {
            return;
        }
        byte[] body = ("[" + TextUtils.join(",", events.values()) + "]").getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code / 100 == 2) {
                database.removeEvents(events.keySet());
            } else {
                Log.w(TAG, "The backend refused the events: HTTP " + code);
            }
        } finally {
            connection.disconnect();
        }
    }
}
