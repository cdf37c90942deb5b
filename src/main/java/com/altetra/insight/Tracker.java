package com.altetra.insight;

import android.content.Context;

import com.altetra.insight.policy.DispatchMode;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Records events for one site id. Get one from AltetraInsight.newTracker.
 *
 * Events are stored on the SDK's executor; in DispatchMode.ONLINE each one then requests a
 * dispatch, which the network restriction may hold back.
 */

public class Tracker {

    private final TrackingDatabase database;
    private final ScheduledExecutorService executor;
    private final String siteId;

    Tracker(Context context, TrackingDatabase database, ScheduledExecutorService executor, String siteId) {
        this.database = database;
        this.executor = executor;
        this.siteId = siteId;
    }

    /**
     * Records a page view. Its parameters are kept under eventId until trackActiveTime completes it.
     */

    public void trackPageView(String eventId, Map<String, String> parameters) {
        AltetraInsight.reportAfterTheFactEvent(eventId, parameters);
        track(parameters);
    }

    /**
     * Records the seconds spent on the page view recorded under eventId, with that page view's
     * parameters. An unknown or already completed id records nothing.
     */

    public void trackActiveTime(String eventId, long seconds) {
        Map<String, String> pageView = AltetraInsight.findAfterTheFactEvent(eventId);
        if (pageView == null) {
            return;
        }
        Map<String, String> parameters = new HashMap<>(pageView);
        parameters.put("activeTime", String.valueOf(seconds));
        track(parameters);
    }

    private void track(Map<String, String> parameters) {
        Map<String, Object> event = new HashMap<>();
        event.put("siteId", siteId);
        event.put("time", System.currentTimeMillis());
        event.put("parameters", parameters);
        final String json = new JSONObject(event).toString();
        executor.execute(() -> database.addEvent(json));
        if (AltetraInsight.getDispatchMode() == DispatchMode.ONLINE) {
            AltetraInsight.requestDispatch();
        }
    }
}
