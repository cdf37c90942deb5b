/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on the JDK's HttpServer and Gson
 * that answers what the app calls (config, feeds, sport data, video, member and sign-in API, the feature-toggle
 * database in Firebase REST style, a Twitter API subset, and collectors for the tracking dispatches).
 * Every answer is computed from the JSON files in stubs/server/data and the request.
 * Start it with `main <port>` (0 = any free port; prints its URL) or in-process with BackendServer.start().
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import javax.imageio.ImageIO;

public final class BackendServer {
    /** Paths under the server's URL for the services other than the app API (/api/v3/). */
    public static final String DATABASE = "/firebase", TWITTER = "/twitter/", INSIGHT = "/insight";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern NOW = Pattern.compile("\\{now((?:[+-]\\d+[dhm])*)\\}");
    private static final Pattern SHIFT = Pattern.compile("([+-]\\d+)([dhm])");

    final File dir;
    final Sport sport;
    final Content content;
    final Members members;
    final Twitter twitter;
    private final JsonObject config, database;
    private final JsonArray tracked = new JsonArray();

    BackendServer(File dir) throws IOException {
        this.dir = dir;
        config = read("config.json").getAsJsonObject();
        database = read("database.json").getAsJsonObject();
        sport = new Sport(this);
        content = new Content(this);
        members = new Members(this);
        twitter = new Twitter(this);
    }

    /**
     * Starts the server once per JVM on a free loopback port (data from stubs/server/data) and points the app's
     * settings at it. Returns its base URL, e.g. http://127.0.0.1:40123.
     */
    public static synchronized String start() {
        String url = System.getProperty("stubs.server.url");
        try {
            if (url == null) url = open(0, new File("stubs/server/data"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("stubs.server.url", url);
        System.setProperty("sports.config_base_url", url + "/api/v3/");
        System.setProperty("sports.database_url", url + DATABASE);
        System.setProperty("sports.twitter_api_url", url + TWITTER);
        System.setProperty("insight.backend_url", url + INSIGHT);
        return url;
    }

    /** Arguments: the port (0 = any free one) and, optionally, the data folder. Prints the base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(open(port, new File(args.length > 1 ? args[1] : "stubs/server/data")));
    }

    static String open(int port, File dir) throws IOException {
        BackendServer backend = new BackendServer(dir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return "http://" + loopback(server.getAddress().getPort());
    }

    private static String loopback(int port) {
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
    }

    JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(new Req(exchange));
        } catch (Exception e) {
            reply = error(500, "server", e.toString());
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : loopback(exchange.getLocalAddress().getPort()));
        byte[] body = reply.body instanceof byte[] ? (byte[]) reply.body
                : resolve(reply.body instanceof String ? (String) reply.body : GSON.toJson((JsonElement) reply.body), base)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) exchange.getResponseHeaders().set("Location", resolve(reply.location, base));
        boolean empty = exchange.getRequestMethod().equals("HEAD") || body.length == 0;
        exchange.sendResponseHeaders(reply.status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Reply route(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("/images/") || p.contains("/public/image/file/")) return image(p);
        if (p.startsWith("/api/v3/topic/")) return content.topic(r, p.substring(14));
        if (p.startsWith("/api/v3/")) return api(r, p.substring(8).split("/"));
        if (p.startsWith(DATABASE + "/") && p.endsWith(".json")) return firebase(p.substring(DATABASE.length(), p.length() - 5));
        if (p.startsWith(TWITTER)) return twitter.handle(r, p.substring(TWITTER.length()));
        if (p.startsWith(INSIGHT)) return track(r);
        if (p.startsWith("/t/")) return twitter.expand(p.substring(3));
        if (p.startsWith("/media/")) return content.media(p.substring(7));
        if (p.equals("/outbox")) return json(200, members.outbox(r.param("to")));
        if (p.startsWith("/app/") && new File(dir, p.substring(5) + ".html").isFile()) return html(p.substring(5) + ".html");
        return content.page(p);
    }

    private Reply api(Req r, String[] s) throws IOException {
        String a = s[0], b = s.length > 1 ? s[1] : "";
        switch (a) {
            case "video_config":
                if (b.equals("get")) return config();
                return b.equals("player") ? content.player(r) : notFound();
            case "video_stream": return content.stream(r);
            case "stories": return b.equals("article") ? content.article(r) : content.stories(r, b);
            case "videos": return content.videos(r, b);
            case "live": return content.live();
            case "txbanner": return sport.txBanner(content);
            case "fixtures": return sport.fixtures(b, s.length > 2 ? s[2] : "");
            case "competition":
                if (s.length > 2 && s[2].equals("details")) return sport.teams(b);
                return s.length > 3 && s[2].equals("standings") ? sport.standings(b, s[3]) : notFound();
            case "match": return sport.match(b);
            case "statistics": return s.length > 3 && b.equals("team") ? sport.teamStats(s[2], s[3]) : notFound();
            default: return members.handle(r, a + "/" + b);
        }
    }

    /** The AppConfig: the data's own keys, with "sports" made from the competitions and their teams. */
    private Reply config() {
        JsonObject answer = config.deepCopy();
        answer.add("sports", sport.sports());
        return json(200, answer);
    }

    /** A page of the data folder. */
    Reply html(String file) throws IOException {
        return new Reply(200, "text/html; charset=utf-8", new String(Files.readAllBytes(new File(dir, file).toPath()), StandardCharsets.UTF_8));
    }

    /** Firebase REST: the JSON tree at the path, or null. */
    private Reply firebase(String path) {
        JsonElement node = database;
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        return json(200, node == null ? JsonNull.INSTANCE : node);
    }

    /** Stores what a tracker sends; a GET of the collector's own path reads back what it stored. */
    private Reply track(Req r) throws IOException {
        if (r.method.equals("GET") && r.path.equals(INSIGHT)) return json(200, tracked);
        JsonObject record = new JsonObject();
        record.addProperty("method", r.method);
        record.addProperty("path", r.path);
        record.add("query", GSON.toJsonTree(r.query));
        record.addProperty("userAgent", r.header("User-Agent"));
        record.addProperty("contentType", r.header("Content-Type"));
        JsonElement body;
        try {
            body = JsonParser.parseString(r.body);
        } catch (RuntimeException notJson) {
            body = GSON.toJsonTree(r.body);
        }
        record.add("body", body);
        tracked.add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("stored", tracked.size());
        return json(200, answer);
    }

    /** A plain one-colour PNG for any image URL; the colour follows the path, so each image tells apart. */
    private static Reply image(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.5f, 0.8f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) image.setRGB(x, y, colour.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** Fills "{base}" with the server's URL as the client reached it and "{now-2d+3h}" with that UTC time. */
    static String resolve(String text, String base) {
        Matcher m = NOW.matcher(text.replace("{base}", base));
        StringBuffer out = new StringBuffer();
        while (m.find()) m.appendReplacement(out, iso(time(m.group())));
        return m.appendTail(out).toString();
    }

    /** Epoch millis of a "{now...}" token or an ISO UTC time; 0 when neither. */
    static long time(String value) {
        if (value == null) return 0;
        Matcher m = NOW.matcher(value);
        if (m.matches()) {
            long t = System.currentTimeMillis();
            Matcher shift = SHIFT.matcher(m.group(1));
            while (shift.find()) {
                long unit = shift.group(2).equals("d") ? 86400000L : shift.group(2).equals("h") ? 3600000L : 60000L;
                t += Long.parseLong(shift.group(1)) * unit;
            }
            return t / 1000 * 1000;
        }
        try {
            return isoFormat().parse(value).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static String iso(long millis) {
        return isoFormat().format(new Date(millis));
    }

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", body);
    }

    static Reply error(int status, String name, String message) {
        JsonObject inner = new JsonObject(), answer = new JsonObject(), response = new JsonObject();
        response.addProperty("message", message);
        inner.addProperty("status", false);
        inner.add("response", response);
        answer.add(name, inner);
        return json(status, answer);
    }

    static Reply notFound() {
        return error(404, "error", "Not found");
    }

    /** A request: method, path with repeated slashes merged, query and form parameters, headers, body. */
    static final class Req {
        final String method, path, body;
        final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        private final HttpExchange exchange;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            // A path that starts with "//" (a base URL ending in "/" joined to "/api/...") reads as an authority.
            URI uri = exchange.getRequestURI();
            String raw = uri.getRawAuthority() != null && uri.getScheme() == null ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            path = URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8").replaceAll("/+", "/");
            parse(exchange.getRequestURI().getRawQuery(), query);
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(header("Content-Encoding"))) in = new GZIPInputStream(in);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body, form);
        }

        private static void parse(String text, Map<String, String> into) throws IOException {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A query parameter, else a form field, else null. */
        String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }

        int number(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** The token of an "Authorization: Basic base64(token:context)" header, or null. */
        String basicToken() {
            String auth = header("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) return null;
            String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            return colon > 0 ? pair.substring(0, colon) : null;
        }
    }

    /** An answer: status, content type, and a JsonElement or String (placeholders filled) or raw bytes. */
    static final class Reply {
        final int status;
        final String type;
        final Object body;
        String location;

        Reply(int status, String type, Object body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }
}
