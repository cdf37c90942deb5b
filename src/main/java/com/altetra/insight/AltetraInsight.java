package com.altetra.insight;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.altetra.insight.policy.DispatchMode;
import com.altetra.insight.policy.NetworkRestriction;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Entry point into the Altetra Insight SDK
 *
 * You need to call init before being able to use the SDK
 *
 */

public class AltetraInsight {

    /**
     * Log tag for every message this class writes.
     */
    private static final String TAG = "AltetraInsight";

    /**
     * Prefix of the default user agent; the WebView agent is appended after a space.
     */
    private static final String SDK_USER_AGENT = "cx-sdk-insight/3.1.12";

    private static final int DEFAULT_DISPATCH_PERIOD = 300;

    private static AltetraInsight instance;

    private final Context context;
    private final TrackingDatabase database;
    private final NetworkAssistant network;

    /**
     * One single-thread executor is handed to every Tracker and Dispatcher created here, so their
     * work runs one task at a time.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private final DispatchTask dispatchTask = new DispatchTask();

    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that calls init,
     * which must have one.
     */
    private final Handler dispatchHandler = new Handler();

    /**
     * Seconds. scheduleDispatch multiplies by 1000, so 300 becomes a 300000 ms delay; zero or less
     * schedules nothing.
     */
    private int dispatchPeriod = DEFAULT_DISPATCH_PERIOD;

    private DispatchMode dispatchMode = DispatchMode.ONLINE;

    private NetworkRestriction networkRestriction = NetworkRestriction.NONE;

    private String userAgent;

    /**
     * Keyed by event id. A repeated id replaces the earlier event.
     */
    private Map<String, Map<String, String>> afterTheFactEvents = new HashMap<>();

    private AltetraInsight(Context context) {
        this.context = context;
        // Computed once here; setUserAgent replaces the whole string, prefix included.
        this.userAgent = SDK_USER_AGENT + ' ' + getDefaultUserAgent(context);
        this.database = new TrackingDatabase(context);
        this.network = new NetworkAssistant(context);
    }

    /**
     * Entry point into the SDK
     *
     * Call init before attempting to start using the SDK
     *
     * @param context application context
     */

    public static void init(Context context) {
        // A later call builds a new instance, so every setting returns to its default.
        if (instance != null) {
            instance.dispatchHandler.removeCallbacks(instance.dispatchTask);
        }
        instance = new AltetraInsight(context.getApplicationContext());
        instance.scheduleDispatch();
    }

    public static Tracker newTracker(String siteId) {
        throwIfUninitialized();
        if (TextUtils.isEmpty(siteId)) {
            throw new IllegalArgumentException("siteId must not be empty or null");
        }
        return new Tracker(instance.context, instance.database, instance.executor, siteId);
    }

    /**
     * Retrieves and removes an event stored earlier with reportAfterTheFactEvent.
     */

    static Map<String, String> findAfterTheFactEvent(String eventId) {
        // Each event is handed out once; a second lookup, or an unknown id, returns null.
        return instance.afterTheFactEvents.remove(eventId);
    }

    static void reportAfterTheFactEvent(String eventId, Map<String, String> event) {
        instance.afterTheFactEvents.put(eventId, event);
    }

    public static NetworkRestriction getNetworkRestriction() {
        throwIfUninitialized();
        return instance.networkRestriction;
    }

    /**
     * Choose which network to dispatch events
     *
     * Default is NONE
     */

    public static void setNetworkRestriction(NetworkRestriction networkRestriction) {
        throwIfUninitialized();
        instance.networkRestriction = networkRestriction;
    }

    public static DispatchMode getDispatchMode() {
        throwIfUninitialized();
        return instance.dispatchMode;
    }

    /**
     * Choose how to dispatch events
     *
     * Default is ONLINE
     */

    public static void setDispatchMode(DispatchMode dispatchMode) {
        throwIfUninitialized();
        instance.dispatchMode = dispatchMode;
    }

    /**
     * If you want dispatch all events to have the same user agent then set it here.
     *
     * By default the user agent is *cx-sdk-insight/3.1.12* followed by the default
     * system WebView user agent
     */

    public static void setUserAgent(String userAgent) {
        throwIfUninitialized();
        instance.userAgent = userAgent;
    }

    private static void setDispatchPeriod(int dispatchPeriod) {
        throwIfUninitialized();
        instance.dispatchPeriod = dispatchPeriod;
        instance.scheduleDispatch();
    }

    /**
     * Call to trigger dispatch of all locally stored events to the Altetra Insight backend
     */

    public static void dispatch() {
        throwIfUninitialized();
        try {
            // Failures are logged and swallowed, so callers never see an exception from a
            // dispatch.
            new Dispatcher(instance.database, instance.executor, instance.userAgent).report();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Dispatches all events unless the current network is restricted
     */

    static void requestDispatch() {
        // The restriction is read on every request, so a change applies to the next dispatch.
        if (!instance.network.isRestricted(instance.networkRestriction)) {
            dispatch();
        }
    }

    /**
     * Get the default system WebView user agent
     *
     * Used as a component of the full app user agent
     *
     * @param context the current activity of the application
     * @return the user agent of the current status of the system WebView
     */

    static String getDefaultUserAgent(Context context) {
        String defaultUserAgent;
        try {
            // Creating a WebView can throw; the fallback is the JVM http.agent property, which may
            // be null.
            WebView webView = new WebView(context);
            defaultUserAgent = webView.getSettings().getUserAgentString();
        } catch (Exception e) {
            defaultUserAgent = System.getProperty("http.agent");
        }
        return defaultUserAgent;
    }

    private static void throwIfUninitialized() {
        if (instance == null) {
            throw new IllegalStateException("The SDK is not initialized! "
                    + "Make sure to call init before calling other methods.");
        }
    }

    /**
     * Provide a automatically generated device user id
     *
     * This user id is derived from the android ANDROID_ID:
     * https://developer.android.com/reference/android/provider/Settings.Secure#ANDROID_ID.
     *
     * If the ANDROID_ID is shorter than 16 characters, it is padded with leading zeros
     * to a length of 16
     *
     * @param context the context used to retrieve ANDROID_ID
     * @return the generated user id
     */

    public static String getDefaultUserId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Example: a 6-character id gives fill 10 and format "%010d%s", so "abc123" becomes
        // "0000000000abc123". Ids of 16 or more characters are returned unchanged.
        int fill = 16 - id.length();
        if (fill > 0) {
            return String.format("%0" + fill + "d%s", 0, id);
        }
        return id;
    }

    private class DispatchTask implements Runnable {

        @Override
        public void run() {
            scheduleDispatch();
            requestDispatch();
        }
    }

    private void scheduleDispatch() {
        try {
            // Removing first keeps at most one pending dispatch when the period changes.
            dispatchHandler.removeCallbacks(dispatchTask);
            if (dispatchPeriod > 0) {
                dispatchHandler.postDelayed(dispatchTask, dispatchPeriod * 1000);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

}
