/*
 * Part of the backend stand-in (see BackendServer): stories, articles, topics, videos, the live list, the video
 * stream answer, the player config, and the media it names: a progressive MP3 of silence as long as the video,
 * and an HLS playlist cut from the same frames. All from stubs/server/data/stories.json and videos.json.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static stubs.server.BackendServer.json;
import static stubs.server.BackendServer.notFound;
import static stubs.server.BackendServer.str;
import static stubs.server.BackendServer.time;

final class Content {
    /** One MPEG-1 Layer III frame, 44.1 kHz mono at 128 kbit/s, with no audio data: 1152 samples of silence. */
    private static final byte[] FRAME = new byte[417];
    private static final int SEGMENT_FRAMES = 230; // about six seconds
    private final BackendServer server;
    private final List<JsonObject> stories = new ArrayList<>(), videos = new ArrayList<>();

    static {
        FRAME[0] = (byte) 0xFF;
        FRAME[1] = (byte) 0xFB;
        FRAME[2] = (byte) 0x90;
        FRAME[3] = (byte) 0xC0;
    }

    Content(BackendServer server) throws IOException {
        this.server = server;
        for (JsonElement e : server.read("stories.json").getAsJsonArray()) stories.add(e.getAsJsonObject());
        for (JsonElement e : server.read("videos.json").getAsJsonArray()) videos.add(e.getAsJsonObject());
        stories.sort(Comparator.comparingLong((JsonObject s) -> time(str(s, "published"))).reversed());
    }

    private static JsonObject story(JsonObject from) {
        JsonObject out = from.deepCopy();
        out.remove("aliases");
        out.addProperty("url", "{base}" + str(from, "slug"));
        out.addProperty("modified", time(str(from, "published")) / 1000);
        return out;
    }

    /** A page of stories: "page" counts from 0; without "limit" the whole list. */
    private static JsonArray page(BackendServer.Req r, List<JsonObject> list) {
        int limit = r.number("limit", list.size()), from = r.number("page", 0) * limit;
        JsonArray out = new JsonArray();
        for (int i = from; i >= 0 && i < list.size() && i < from + limit; i++) out.add(story(list.get(i)));
        return out;
    }

    private static boolean tagged(JsonObject story, String... names) {
        for (JsonElement term : story.getAsJsonArray("terms")) {
            // A league term leads with its sport ("Football Harbour League"), as the app's rows drop the first word.
            String termName = str(term.getAsJsonObject(), "name").toLowerCase();
            for (String name : names) if (name != null && (termName.equals(name.toLowerCase()) || termName.endsWith(" " + name.toLowerCase()))) return true;
        }
        return false;
    }

    /** /stories/latest, /stories/team?name=|id=, /stories/league?name=|id= (name: the league's category), paged. */
    BackendServer.Reply stories(BackendServer.Req r, String kind) {
        String[] names;
        if (kind.equals("team")) {
            names = new String[]{r.param("name") != null ? r.param("name") : server.sport.name("team", r.param("id"))};
        } else if (kind.equals("league")) {
            names = server.sport.league(r.param("id"), r.param("name"));
        } else if (kind.equals("latest")) {
            names = null;
        } else {
            return notFound();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : stories) if (names == null || tagged(s, names)) list.add(s);
        JsonObject answer = new JsonObject();
        answer.addProperty("title", names == null ? "Latest" : names[0]);
        answer.addProperty("uuid", kind + (names == null ? "" : ":" + names[0]));
        answer.add("content", page(r, list));
        return json(200, answer);
    }

    /** /stories/article?slug=/path: the story, or 404 with {urlPath, status}; a moved story gives its new path. */
    BackendServer.Reply article(BackendServer.Req r) {
        String slug = r.param("slug") == null ? "" : r.param("slug");
        int scheme = slug.indexOf("://");
        if (scheme >= 0) slug = slug.indexOf('/', scheme + 3) < 0 ? "/" : slug.substring(slug.indexOf('/', scheme + 3));
        slug = ("/" + slug).replaceAll("/+", "/").replaceAll("(.)/$", "$1");
        JsonObject answer = new JsonObject();
        for (JsonObject s : stories) {
            if (slug.equals(str(s, "slug"))) {
                answer.add("document", story(s));
                answer.addProperty("urlPath", slug);
                return json(200, answer);
            }
        }
        answer.add("urlPath", null);
        answer.addProperty("status", "not found");
        for (JsonObject s : stories) {
            if (s.has("aliases") && s.getAsJsonArray("aliases").contains(new JsonPrimitive(slug))) {
                answer.add("urlPath", s.get("slug"));
                answer.addProperty("status", "moved");
            }
        }
        return json(404, answer);
    }

    /** /topic/UUID?page=&limit=: the stories that list the topic (by uuid or slug). */
    BackendServer.Reply topic(BackendServer.Req r, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : stories) {
            for (JsonElement t : s.getAsJsonArray("topics")) {
                if (id.equals(str(t.getAsJsonObject(), "uuid")) || ("/" + id).equals(str(t.getAsJsonObject(), "slug"))) {
                    list.add(s);
                    break;
                }
            }
        }
        JsonObject answer = new JsonObject(), response = new JsonObject();
        response.addProperty("total", String.valueOf(list.size()));
        response.add("content", page(r, list));
        answer.add("response", response);
        return json(200, answer);
    }

    private static boolean live(JsonObject video) {
        return "live".equalsIgnoreCase(str(video, "type"));
    }

    private static BackendServer.Reply videoList(String name, List<JsonObject> list) {
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "ItemList");
        answer.addProperty("name", name);
        JsonArray items = new JsonArray();
        for (JsonObject v : list) items.add(v);
        answer.add("itemListElement", items);
        return json(200, answer);
    }

    /** /videos/featured (every video on demand, newest first) and /videos/league?id= (those of a competition). */
    BackendServer.Reply videos(BackendServer.Req r, String kind) {
        String competition = kind.equals("league") ? server.sport.name("competition", r.param("id")) : null;
        if (!kind.equals("featured") && competition == null) return notFound();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos) {
            if (live(v)) continue;
            if (competition == null || v.getAsJsonObject("taxonomy").getAsJsonArray("footballCompetition").toString()
                    .contains("\"" + competition + "\"")) list.add(v);
        }
        list.sort(Comparator.comparingLong((JsonObject v) -> time(str(v.getAsJsonObject("publication"), "startDate"))).reversed());
        return videoList(competition == null ? "Featured" : competition, list);
    }

    /** /live: the live streams that have not ended, soonest first. */
    BackendServer.Reply live() {
        List<JsonObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject v : videos) if (live(v) && time(str(v.getAsJsonObject("offer"), "endDate")) > now) list.add(v);
        list.sort(Comparator.comparingLong(v -> time(str(v.getAsJsonObject("offer"), "startDate"))));
        return videoList("Live", list);
    }

    JsonObject liveStreamOf(String matchId) {
        for (JsonObject v : videos) if (live(v) && matchId.equals(str(v, "matchId"))) return v;
        return null;
    }

    /** A video by id; the app may ask by the id's digits alone. */
    private JsonObject video(String id) {
        if (id == null) return null;
        for (JsonObject v : videos) {
            if (id.equals(str(v, "id")) || id.equals(str(v, "id").replaceAll("\\D", ""))) return v;
        }
        return null;
    }

    private boolean allowed(BackendServer.Req r, JsonObject video) {
        return !video.has("requiresLogin") || !video.get("requiresLogin").getAsBoolean() || server.members.member(r) != null;
    }

    /** /video_stream?id=: the StreamResponse, with name "Error" for an unknown video and the sign-in error. */
    BackendServer.Reply stream(BackendServer.Req r) {
        JsonObject v = video(r.param("id")), answer = new JsonObject();
        answer.addProperty("name", v == null ? "Error" : str(v, "name"));
        answer.addProperty("error", v == null ? "Video not found" : allowed(r, v) ? null : "You must be signed in");
        answer.addProperty("contentUrl", v == null || !allowed(r, v) ? null : "{base}/api/v3/video_config/player?id=" + str(v, "id"));
        answer.add("videoFeed", v);
        return json(200, answer);
    }

    /** /video_config/player?id=&version=&deviceadid=&deviceadidoptout=: the player config with its renditions. */
    BackendServer.Reply player(BackendServer.Req r) {
        JsonObject v = video(r.param("id"));
        if (v == null) return notFound();
        if (!allowed(r, v)) return BackendServer.error(401, "get", "You must be signed in");
        String id = str(v, "id"), type = live(v) ? "live" : "vod";
        JsonArray renditions = new JsonArray();
        renditions.add(rendition("{base}/media/" + id + "/index.m3u8", "auto", "hls", type));
        renditions.add(rendition("{base}/media/" + id + ".mp3", "sd", "mp3", type));
        JsonObject media = new JsonObject();
        media.add("duration", v.get("duration"));
        media.addProperty("autoplay", true);
        media.addProperty("staticImage", str(v, "thumbnailUrl"));
        media.addProperty("title", str(v, "name"));
        media.add("renditions", renditions);
        media.add("trackingUrls", new JsonArray());
        JsonObject ads = new JsonObject(), controls = new JsonObject(), analytics = new JsonObject();
        ads.addProperty("type", "preroll");
        controls.addProperty("pause", true);
        controls.addProperty("seek", true);
        controls.addProperty("stop", false);
        ads.add("controls", controls);
        JsonObject member = server.members.member(r);
        analytics.addProperty("sessionID", UUID.randomUUID().toString());
        analytics.addProperty("userID", "1".equals(r.param("deviceadidoptout")) ? "OPTOUT" : r.param("deviceadid"));
        analytics.addProperty("userRole", member == null ? "guest" : "member");
        analytics.addProperty("siteID", "twg");
        analytics.addProperty("assetID", id);
        analytics.addProperty("url", "{base}/api/v3/video_stream?id=" + id);
        JsonObject answer = new JsonObject();
        answer.add("media", media);
        answer.add("ads", ads);
        answer.add("analytics", analytics);
        answer.addProperty("streamId", id);
        answer.addProperty("videoId", id);
        return json(200, answer);
    }

    private static JsonObject rendition(String url, String quality, String format, String streamType) {
        JsonObject out = new JsonObject();
        out.addProperty("url", url);
        out.addProperty("quality", quality);
        out.addProperty("videoContainer", format.equals("hls") ? "m3u8" : "mp3");
        out.addProperty("format", format);
        out.addProperty("streamType", streamType);
        out.addProperty("audioOnly", true);
        return out;
    }

    /** /media/ID.mp3 (the whole file), /media/ID/index.m3u8 (the playlist), /media/ID/N.mp3 (segment N). */
    BackendServer.Reply media(String path) {
        String[] parts = path.split("/");
        JsonObject v = video(parts[0].replace(".mp3", ""));
        if (v == null) return notFound();
        double seconds = v.get("duration").getAsDouble() > 0 ? v.get("duration").getAsDouble() : 60;
        int frames = (int) Math.ceil(seconds * 44100 / 1152), segments = (frames + SEGMENT_FRAMES - 1) / SEGMENT_FRAMES;
        if (parts.length == 1) return new BackendServer.Reply(200, "audio/mpeg", silence(frames));
        if (parts[1].equals("index.m3u8")) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:7\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < segments; i++) {
                int n = Math.min(SEGMENT_FRAMES, frames - i * SEGMENT_FRAMES);
                m3u8.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n%d.mp3\n", n * 1152 / 44100.0, i));
            }
            if (!live(v)) m3u8.append("#EXT-X-ENDLIST\n");
            return new BackendServer.Reply(200, "application/vnd.apple.mpegurl", m3u8.toString());
        }
        int segment;
        try {
            segment = Integer.parseInt(parts[1].replace(".mp3", ""));
        } catch (NumberFormatException e) {
            return notFound();
        }
        if (segment < 0 || segment >= segments) return notFound();
        return new BackendServer.Reply(200, "audio/mpeg", silence(Math.min(SEGMENT_FRAMES, frames - segment * SEGMENT_FRAMES)));
    }

    private static byte[] silence(int frames) {
        byte[] out = new byte[frames * FRAME.length];
        for (int i = 0; i < frames; i++) System.arraycopy(FRAME, 0, out, i * FRAME.length, FRAME.length);
        return out;
    }

    /** A story's own page at its path (where its short links lead), or 404. */
    BackendServer.Reply page(String path) {
        for (JsonObject s : stories) {
            if (path.equals(str(s, "slug"))) {
                return new BackendServer.Reply(200, "text/html; charset=utf-8",
                        "<html><head><title>" + str(s, "name") + "</title></head><body><h1>" + str(s, "name") + "</h1>"
                                + str(s, "text") + "</body></html>");
            }
        }
        return new BackendServer.Reply(404, "text/plain", "Not found: " + path);
    }
}
