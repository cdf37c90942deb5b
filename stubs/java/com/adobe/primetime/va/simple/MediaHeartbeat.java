// Stand-in for Adobe Media Heartbeat (com.adobe.primetime.va.simple, not served; an analytics
// service): a plain stand-in that records each call it is given, in order, and sends nothing.
package com.adobe.primetime.va.simple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MediaHeartbeat {

    public interface MediaHeartbeatDelegate {
        Double getCurrentPlaybackTime();

        MediaObject getQoSObject();
    }

    public enum MediaType { Video }

    public enum Event {
        AdBreakStart, AdBreakComplete, AdStart, AdComplete, AdSkip, ChapterStart, ChapterComplete,
        SeekStart, SeekComplete, BufferStart, BufferComplete
    }

    private final MediaHeartbeatDelegate mDelegate;
    private final MediaHeartbeatConfig mConfig;
    private final List<List<Object>> mCalls = new ArrayList<>();

    public MediaHeartbeat(MediaHeartbeatDelegate delegate, MediaHeartbeatConfig config) {
        mDelegate = delegate;
        mConfig = config;
    }

    public MediaHeartbeatConfig getConfig() {
        return mConfig;
    }

    /** Each call as [name, arguments..., playhead at the time of the call]. */
    public synchronized List<List<Object>> getCalls() {
        return new ArrayList<>(mCalls);
    }

    private synchronized void record(Object... call) {
        List<Object> entry = new ArrayList<>(Arrays.asList(call));
        entry.add(mDelegate.getCurrentPlaybackTime());
        mCalls.add(entry);
    }

    private static MediaObject create(Object... keysAndValues) {
        MediaObject media = new MediaObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            media.setValue((String) keysAndValues[i], keysAndValues[i + 1]);
        return media;
    }

    public static MediaObject createMediaObject(String name, String mediaId, Double length,
                                                String streamType, MediaType mediaType) {
        return create("name", name, "id", mediaId, "length", length, "streamType", streamType,
                "mediaType", mediaType);
    }

    public static MediaObject createAdObject(String name, String adId, Long position, Double length) {
        return create("name", name, "id", adId, "position", position, "length", length);
    }

    public static MediaObject createAdBreakObject(String name, Long position, Double startTime) {
        return create("name", name, "position", position, "startTime", startTime);
    }

    public static MediaObject createChapterObject(String name, Long position, Double length, Double startTime) {
        return create("name", name, "position", position, "length", length, "startTime", startTime);
    }

    public static MediaObject createQoSObject(Long bitrate, Double startupTime, Double fps, Long droppedFrames) {
        return create("bitrate", bitrate, "startupTime", startupTime, "fps", fps, "droppedFrames", droppedFrames);
    }

    /**
     * Calls are recorded in whatever order they arrive, with no session state checked. The Adobe
     * library tracks a session and ignores calls made in an invalid state, such as trackPlay
     * before trackSessionStart.
     */
    public void trackSessionStart(MediaObject mediaInfo, Map<String, String> contextData) {
        record("trackSessionStart", mediaInfo, contextData);
    }

    public void trackSessionEnd() {
        record("trackSessionEnd");
    }

    public void trackPlay() {
        record("trackPlay", mDelegate.getQoSObject());
    }

    public void trackPause() {
        record("trackPause");
    }

    public void trackComplete() {
        record("trackComplete");
    }

    public void trackError(String errorId) {
        record("trackError", errorId);
    }

    public void trackEvent(Event event, MediaObject info, Map<String, String> contextData) {
        record("trackEvent", event, info, contextData);
    }
}
