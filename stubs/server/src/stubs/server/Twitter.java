/*
 * Part of the backend stand-in (see BackendServer): the subset of the Twitter 1.1 API that the Twitter Kit
 * stand-in calls (user timeline with count, max_id and since_id, show, retweet and unretweet, favourites, guest
 * tokens), over the stored timeline in stubs/server/data/tweets.json, and the short links in those tweets, which
 * redirect to the story they name.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import static stubs.server.BackendServer.json;
import static stubs.server.BackendServer.str;

final class Twitter {
    private final List<JsonObject> tweets = new ArrayList<>();
    private final Set<Long> retweeted = new HashSet<>(), favorited = new HashSet<>();

    Twitter(BackendServer server) throws IOException {
        for (JsonElement e : server.read("tweets.json").getAsJsonArray()) tweets.add(e.getAsJsonObject());
        tweets.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
    }

    BackendServer.Reply handle(BackendServer.Req r, String path) {
        // Any request for a token gets a new random bearer token here, with no client credentials
        // read or checked, unlike the Twitter API, which refuses a token request without valid
        // ones.
        if (path.equals("oauth2/token")) {
            JsonObject token = new JsonObject();
            token.addProperty("token_type", "bearer");
            token.addProperty("access_token", UUID.randomUUID().toString());
            return json(200, token);
        }
        if (path.equals("1.1/guest/activate.json")) {
            JsonObject guest = new JsonObject();
            guest.addProperty("guest_token", String.valueOf(System.nanoTime()));
            return json(200, guest);
        }
        if (path.equals("1.1/statuses/user_timeline.json")) {
            long maxId = r.query.containsKey("max_id") ? Long.parseLong(r.param("max_id")) : Long.MAX_VALUE;
            long sinceId = r.query.containsKey("since_id") ? Long.parseLong(r.param("since_id")) : Long.MIN_VALUE;
            boolean noReplies = "true".equals(r.param("exclude_replies"));
            JsonArray list = new JsonArray();
            for (JsonObject t : tweets) {
                long id = t.get("id").getAsLong();
                if (list.size() >= r.number("count", 20) || id > maxId || id <= sinceId) continue;
                if (r.param("screen_name") != null
                        && !r.param("screen_name").equalsIgnoreCase(str(t.getAsJsonObject("user"), "screen_name"))) continue;
                if (noReplies && str(t, "in_reply_to_status_id") != null) continue;
                list.add(tweet(t));
            }
            return json(200, list);
        }
        String[] parts = path.replace(".json", "").split("/");
        String action = parts.length > 2 ? parts[1] + "/" + parts[2] : "";
        JsonObject t = null;
        String id = parts.length > 3 ? parts[3] : r.param("id");
        for (JsonObject candidate : tweets) if (str(candidate, "id").equals(id)) t = candidate;
        if (t == null || !parts[0].equals("1.1")) {
            return json(404, errors(t == null ? 144 : 34, t == null ? "No status found with that ID." : "Sorry, that page does not exist."));
        }
        long key = t.get("id").getAsLong();
        switch (action) {
            case "statuses/show":
                return json(200, tweet(t));
            // A repeat retweet of a tweet already in the retweeted set succeeds again here, and
            // the retweet always comes from a fixed guest user with an id derived from the
            // original; the Twitter API instead answers a repeat retweet with an error and credits
            // the retweet to the signed-in account.
            case "statuses/retweet": {
                retweeted.add(key);
                JsonObject retweet = new JsonObject(), user = new JsonObject();
                retweet.addProperty("id", key + 1000000000000L);
                retweet.addProperty("id_str", String.valueOf(key + 1000000000000L));
                retweet.addProperty("created_at", twitterTime(System.currentTimeMillis()));
                retweet.addProperty("text", "RT @" + str(t.getAsJsonObject("user"), "screen_name") + ": " + str(t, "text"));
                user.addProperty("id", 1);
                user.addProperty("name", "Guest");
                user.addProperty("screen_name", "guest");
                retweet.add("user", user);
                retweet.addProperty("retweeted", true);
                retweet.add("retweeted_status", tweet(t));
                return json(200, retweet);
            }
            case "statuses/unretweet":
                retweeted.remove(key);
                return json(200, tweet(t));
            // Favouriting a tweet that is already favourited also succeeds here, where the Twitter
            // API answers with an error.
            case "favorites/create":
                favorited.add(key);
                return json(200, tweet(t));
            case "favorites/destroy":
                favorited.remove(key);
                return json(200, tweet(t));
            default:
                return json(404, errors(34, "Sorry, that page does not exist."));
        }
    }

    /** A stored tweet with this server's retweet and favourite state and its time in Twitter's format. */
    private JsonObject tweet(JsonObject from) {
        JsonObject t = from.deepCopy();
        long id = t.get("id").getAsLong();
        t.addProperty("id_str", String.valueOf(id));
        t.addProperty("created_at", twitterTime(BackendServer.time(str(from, "created_at"))));
        t.addProperty("retweeted", retweeted.contains(id));
        t.addProperty("favorited", favorited.contains(id));
        t.addProperty("retweet_count", t.get("retweet_count").getAsInt() + (retweeted.contains(id) ? 1 : 0));
        t.addProperty("favorite_count", t.get("favorite_count").getAsInt() + (favorited.contains(id) ? 1 : 0));
        return t;
    }

    private static String twitterTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** /t/CODE: a redirect to the address that a tweet's link with that code expands to. */
    BackendServer.Reply expand(String code) {
        for (JsonObject t : tweets) {
            for (JsonElement u : t.getAsJsonObject("entities").getAsJsonArray("urls")) {
                if (str(u.getAsJsonObject(), "url").endsWith("/t/" + code)) {
                    BackendServer.Reply reply = new BackendServer.Reply(302, "text/plain", "");
                    reply.location = str(u.getAsJsonObject(), "expanded_url");
                    return reply;
                }
            }
        }
        return BackendServer.notFound();
    }

    /** Twitter's error body. */
    private static JsonObject errors(int code, String message) {
        JsonObject error = new JsonObject(), answer = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        answer.add("errors", errors);
        return answer;
    }
}
