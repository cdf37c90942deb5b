// Stand-in for Adobe Media Heartbeat's MediaObject (not served; an analytics service): the
// values describing a media item, ad, ad break, chapter or QoS sample.
package com.adobe.primetime.va.simple;

import java.util.HashMap;
import java.util.Map;

public class MediaObject {

    private final Map<String, Object> mValues = new HashMap<>();

    public void setValue(String key, Object value) {
        mValues.put(key, value);
    }

    public Object getValue(String key) {
        return mValues.get(key);
    }
}
