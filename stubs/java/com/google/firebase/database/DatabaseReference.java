// Stand-in for firebase-database (not served): a node of the tree. A value listener gets the
// JSON at <sports.database_url>/<path>.json on the main thread, or a DatabaseError.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DatabaseReference {

    private final String mPath;
    private final Set<ValueEventListener> mListeners = new CopyOnWriteArraySet<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    DatabaseReference(String path) {
        mPath = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(mPath.isEmpty() ? path : mPath + "/" + path);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        mListeners.add(listener);
        // Unlike Firebase, which calls the listener again on every later change, this stub reads
        // once and delivers a single value or error.
        new Thread(() -> {
            try {
                JsonElement tree = read();
                // At the root this gives an empty key, where Firebase gives null.
                String key = mPath.substring(mPath.lastIndexOf('/') + 1);
                deliver(listener, () -> listener.onDataChange(new DataSnapshot(key, tree)));
            } catch (Exception e) {
                deliver(listener, () -> listener.onCancelled(new DatabaseError(e.toString())));
            }
        }).start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        mListeners.remove(listener);
    }

    private JsonElement read() throws Exception {
        String base = System.getProperty("sports.database_url");
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("sports.database_url is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + mPath + ".json").openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode() + " for " + connection.getURL());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void deliver(ValueEventListener listener, Runnable event) {
        mMain.post(() -> {
            if (mListeners.contains(listener)) {
                event.run();
            }
        });
    }
}
