// Stand-in for firebase-inappmessaging (not served; an in-app campaign service): records the
// events the app triggers, in order, and shows no campaign.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging sInstance = new FirebaseInAppMessaging();

    private final List<String> mEvents = new ArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return sInstance;
    }

    public synchronized void triggerEvent(String eventName) {
        mEvents.add(eventName);
    }

    public synchronized List<String> getTriggeredEvents() {
        return new ArrayList<>(mEvents);
    }
}
