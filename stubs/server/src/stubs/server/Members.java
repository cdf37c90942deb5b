/*
 * Part of the backend stand-in (see BackendServer): the member store behind the sign-in library and the app's
 * member API. Users come from stubs/server/data/users.json and live in memory: register adds one (unverified),
 * the codes it would e-mail (verification, password reset) go to an outbox that GET /outbox reads back, sign-in
 * checks the password and hands out an access token, a verified and complete profile gets a session, and the
 * member API checks the session in its "Basic base64(session:context)" header. Social sign-in is a service that
 * can't be had here: its endpoints answer 503.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.server.BackendServer.error;
import static stubs.server.BackendServer.json;
import static stubs.server.BackendServer.str;

final class Members {
    private final BackendServer server;
    private final List<JsonObject> users = new ArrayList<>();
    /** Access tokens (from sign-in) and sessions (for the member API) to the user's e-mail. */
    private final Map<String, String> tokens = new HashMap<>(), sessions = new HashMap<>();
    /** Mailed codes to "verify:" or "reset:" and the e-mail. */
    private final Map<String, String> codes = new HashMap<>();
    private final JsonArray mails = new JsonArray();

    Members(BackendServer server) throws IOException {
        this.server = server;
        for (JsonElement e : server.read("users.json").getAsJsonArray()) users.add(e.getAsJsonObject());
    }

    private JsonObject user(String key, String value) {
        for (JsonObject u : users) if (value != null && value.equalsIgnoreCase(str(u, key))) return u;
        return null;
    }

    /** The signed-in user of a member API request, or null. */
    JsonObject member(BackendServer.Req r) {
        return user("email", sessions.get(r.basicToken()));
    }

    private String open(Map<String, String> into, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        into.put(token, str(user, "email"));
        return token;
    }

    private void mail(JsonObject user, String kind, String link) {
        String code = UUID.randomUUID().toString().substring(0, 8);
        codes.put(code, kind + ":" + str(user, "email"));
        JsonObject mail = new JsonObject();
        mail.add("to", user.get("email"));
        mail.addProperty("kind", kind);
        mail.addProperty("code", code);
        mail.addProperty("link", "https://www.broadcaster.example" + link + code);
        mails.add(mail);
    }

    /** The mails sent so far, to one address or to all. */
    JsonArray outbox(String to) {
        JsonArray list = new JsonArray();
        for (JsonElement m : mails) if (to == null || to.equalsIgnoreCase(str(m.getAsJsonObject(), "to"))) list.add(m);
        return list;
    }

    /** The user a mailed code of that kind belongs to; the code is used up. */
    private JsonObject redeem(String kind, String code) {
        String owner = code == null ? null : codes.get(code);
        if (owner == null || !owner.startsWith(kind + ":")) return null;
        codes.remove(code);
        return user("email", owner.substring(kind.length() + 1));
    }

    private static JsonArray missing(JsonObject u) {
        JsonArray missing = new JsonArray();
        for (String key : new String[]{"gender", "birthday"}) {
            if (str(u, key) == null || str(u, key).isEmpty()) missing.add(key);
        }
        return missing;
    }

    private static BackendServer.Reply ok(String name, JsonElement response) {
        JsonObject inner = new JsonObject(), answer = new JsonObject();
        inner.addProperty("status", true);
        inner.add("response", response);
        answer.add(name, inner);
        return json(200, answer);
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    BackendServer.Reply handle(BackendServer.Req r, String path) throws IOException {
        String name = path.substring(path.indexOf('/') + 1);
        JsonObject signedIn = member(r), byToken = user("email", tokens.get(r.param("auth_token")));
        switch (path) {
            case "member/availability": {
                String type = r.param("type");
                if (!"email".equals(type) && !"username".equals(type)) return error(400, name, "Unknown type");
                return ok(name, object("available", new JsonPrimitive(user(type, r.param("data")) == null)));
            }
            case "member/register": {
                String email = r.param("email"), password = r.param("password");
                if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
                    return error(400, name, "An e-mail address and a password are needed");
                }
                if (user("email", email) != null || user("username", r.param("username")) != null) {
                    return error(409, name, "That e-mail address or display name is taken");
                }
                JsonObject u = new JsonObject();
                u.addProperty("memberId", String.valueOf(100001 + users.size()));
                for (String key : new String[]{"email", "password", "givenName", "familyName", "username", "gender", "birthday"}) {
                    u.addProperty(key, r.param(key));
                }
                u.addProperty("verified", false);
                u.add("subscriptions", new JsonArray());
                users.add(u);
                mail(u, "verify", "/account/verify?verification_code=");
                return ok(name, object("memberId", u.get("memberId")));
            }
            case "janrain/auth_native_traditional": {
                JsonObject u = user("email", r.param("user"));
                if (u == null) u = user("username", r.param("user"));
                if (u == null || !str(u, "password").equals(r.param("pass"))) {
                    JsonObject refused = new JsonObject();
                    refused.addProperty("error", "invalid_credentials");
                    refused.addProperty("error_description", "The e-mail address or password is wrong");
                    return json(200, refused);
                }
                boolean verified = u.get("verified").getAsBoolean(), complete = missing(u).size() == 0;
                JsonObject answer = new JsonObject(), state = new JsonObject(), profileStatus = new JsonObject();
                answer.addProperty("access_token", open(tokens, u));
                answer.add("capture_user", profile(u));
                state.addProperty("sessiontoken", "1".equals(r.param("express")) && verified && complete ? open(sessions, u) : null);
                state.add("verificationstatus", object("emailVerified", new JsonPrimitive(verified)));
                profileStatus.addProperty("complete", complete);
                profileStatus.add("missing", missing(u));
                state.add("profilestatus", profileStatus);
                answer.add("user_state", state);
                return json(200, answer);
            }
            case "member/verificationstatus":
                if (byToken == null) return error(401, name, "Unknown token");
                return ok(name, object("emailVerified", byToken.get("verified")));
            case "member/profilestatus": {
                if (byToken == null) return error(401, name, "Unknown token");
                JsonObject response = object("missing", missing(byToken));
                response.addProperty("complete", missing(byToken).size() == 0);
                return ok(name, response);
            }
            case "member/completelogin":
                if (byToken == null) return error(401, name, "Unknown token");
                if (!byToken.get("verified").getAsBoolean() || missing(byToken).size() > 0) {
                    return error(400, name, "The account is not verified or its profile is incomplete");
                }
                return ok(name, object("sessionid", new JsonPrimitive(open(sessions, byToken))));
            case "member/resendverification": {
                JsonObject u = r.param("email") != null ? user("email", r.param("email")) : byToken;
                if (u == null) return error(400, name, "Unknown member");
                mail(u, "verify", "/account/verify?verification_code=");
                return ok(name, object("message", new JsonPrimitive("Verification e-mail sent")));
            }
            case "member/verifyaccount": {
                JsonObject u = redeem("verify", r.param("code"));
                if (u == null) return error(400, name, "This verification link is not valid");
                u.addProperty("verified", true);
                return ok(name, object("message", new JsonPrimitive("Your account is verified")));
            }
            case "member/forgotpassword": {
                JsonObject u = user("email", r.param("detail"));
                if (u == null) return error(400, name, "Unknown member");
                mail(u, "reset", "/account/changepassword?code=");
                return ok(name, object("message", new JsonPrimitive("Password reset e-mail sent")));
            }
            case "member/changepassword": {
                String password = r.param("password");
                JsonObject u = password == null || password.isEmpty() ? null : redeem("reset", r.param("code"));
                if (u == null) return error(200, name, "This reset link is not valid");
                u.addProperty("password", password);
                return ok(name, object("message", new JsonPrimitive("Password changed")));
            }
            case "member/profileupdate":
                if (byToken == null) return error(401, name, "Unknown token");
                for (String key : new String[]{"gender", "birthday"}) {
                    if (r.param(key) != null && !r.param(key).isEmpty()) byToken.addProperty(key, r.param(key));
                }
                if ("1".equals(r.param("newsletter"))) subscribe(byToken, "TWG");
                return ok(name, profile(byToken));
            case "member/loginstatus":
                if (signedIn == null) return error(401, name, "Not signed in");
                JsonObject status = object("memberId", signedIn.get("memberId"));
                status.add("username", signedIn.get("username"));
                return ok(name, status);
            case "member/profiledisplay":
                if (signedIn == null) return error(401, name, "Not signed in");
                return ok(name, object("profile", profile(signedIn)));
            case "member/logout":
                sessions.remove(r.basicToken());
                return ok(name, new JsonPrimitive(signedIn != null));
            case "newsletter/subscriptions":
                if (signedIn == null) return error(401, "subscriptions", "Not signed in");
                return ok("subscriptions", signedIn.get("subscriptions"));
            case "newsletter/subscribe":
                if (signedIn == null) return error(401, name, "Not signed in");
                return ok(name, new JsonPrimitive(subscribe(signedIn, r.param("id"))));
            case "video_policy/display":
                if (!"tc".equals(r.param("policy"))) return BackendServer.notFound();
                return server.html("terms.html");
            default:
                if (path.startsWith("janrain/social_")) return error(503, name, "Social sign-in is not available here");
                return BackendServer.notFound();
        }
    }

    private static boolean subscribe(JsonObject user, String list) {
        if (list == null || list.isEmpty()) return false;
        JsonPrimitive id = new JsonPrimitive(list.toUpperCase());
        if (!user.getAsJsonArray("subscriptions").contains(id)) user.getAsJsonArray("subscriptions").add(id);
        return true;
    }

    private static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        p.add("memberId", u.get("memberId"));
        p.add("firstName", u.get("givenName"));
        p.add("lastName", u.get("familyName"));
        p.add("displayName", u.get("username"));
        p.add("email", u.get("email"));
        p.add("gender", u.get("gender"));
        p.add("birthday", u.get("birthday"));
        p.addProperty("avatarUrl", "{base}/images/avatar/" + str(u, "memberId") + ".png");
        return p;
    }
}
