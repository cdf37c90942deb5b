/*
 * Part of the backend stand-in (see BackendServer): the sport data. Fixtures, scores, standings, match details,
 * player statistics and the live-match banner are all worked out from the competitions, teams and matches in
 * stubs/server/data (scores and cards from the match events, standings and season stats from the played matches).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.BackendServer.json;
import static stubs.server.BackendServer.notFound;
import static stubs.server.BackendServer.str;

final class Sport {
    private static final String PLAYED = "Played", PLAYING = "Playing";
    private static final String[] SIDES = {"A", "B"};
    private final Map<String, JsonObject> competitions = new LinkedHashMap<>(), teams = new LinkedHashMap<>();
    /** Player id to the player and to its team id. */
    private final Map<Integer, JsonObject> players = new HashMap<>();
    private final Map<Integer, Integer> playerTeam = new HashMap<>();
    final List<JsonObject> matches = new ArrayList<>();

    Sport(BackendServer server) throws IOException {
        for (JsonElement e : server.read("competitions.json").getAsJsonArray()) {
            competitions.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : server.read("teams.json").getAsJsonArray()) {
            JsonObject team = e.getAsJsonObject();
            teams.put(str(team, "id"), team);
            for (JsonElement p : team.getAsJsonArray("players")) {
                players.put(p.getAsJsonObject().get("id").getAsInt(), p.getAsJsonObject());
                playerTeam.put(p.getAsJsonObject().get("id").getAsInt(), team.get("id").getAsInt());
            }
        }
        for (JsonElement e : server.read("matches.json").getAsJsonArray()) matches.add(e.getAsJsonObject());
    }

    /** The config's "sports": one sport whose countries hold their competitions (leagues) and those teams. */
    JsonArray sports() {
        Map<String, JsonObject> countries = new LinkedHashMap<>();
        for (JsonObject competition : competitions.values()) {
            JsonObject from = competition.getAsJsonObject("country");
            JsonObject country = countries.get(str(from, "code"));
            if (country == null) {
                country = from.deepCopy();
                country.add("leagues", new JsonArray());
                country.add("teams", new JsonArray());
                countries.put(str(from, "code"), country);
            }
            JsonObject league = competition.deepCopy();
            league.remove("country");
            country.getAsJsonArray("leagues").add(league);
            country.getAsJsonArray("teams").addAll(teamsOf(str(competition, "id")));
        }
        JsonObject sport = new JsonObject();
        sport.addProperty("name", "Football");
        sport.addProperty("isActive", true);
        sport.add("countries", new JsonArray());
        for (JsonObject country : countries.values()) sport.getAsJsonArray("countries").add(country);
        JsonArray sports = new JsonArray();
        sports.add(sport);
        return sports;
    }

    /** The name of a team or competition by id, or null. */
    String name(String kind, String id) {
        JsonObject found = (kind.equals("team") ? teams : competitions).get(id);
        return found == null ? null : str(found, "name");
    }

    /** A league by id, or by its name or category: the names its stories are tagged with. */
    String[] league(String id, String name) {
        for (JsonObject c : competitions.values()) {
            if (str(c, "id").equals(id) || str(c, "name").equalsIgnoreCase(name) || str(c, "category").equalsIgnoreCase(name)) {
                return new String[]{str(c, "name"), str(c, "category")};
            }
        }
        return new String[]{name};
    }

    private JsonArray teamsOf(String competitionId) {
        JsonArray list = new JsonArray();
        for (JsonObject team : teams.values()) {
            if (!str(team, "competitionId").equals(competitionId)) continue;
            JsonObject out = new JsonObject();
            out.add("id", team.get("id"));
            out.add("name", team.get("name"));
            out.addProperty("isActive", true);
            out.add("competitionId", team.get("competitionId"));
            out.addProperty("logo", logo(team));
            list.add(out);
        }
        return list;
    }

    private static String logo(JsonObject team) {
        return "{base}/images/team/" + str(team, "id") + ".png";
    }

    /** /fixtures/current (a week either side of now), /fixtures/team/ID (sections), /fixtures/competition/ID. */
    BackendServer.Reply fixtures(String type, String id) {
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis(), week = 7 * 86400000L;
        switch (type) {
            case "current":
                for (JsonObject m : matches) {
                    if (Math.abs(BackendServer.time(str(m, "date")) - now) <= week) list.add(fixture(m));
                }
                break;
            case "competition":
                JsonObject competition = competitions.get(id);
                if (competition == null) return notFound();
                for (JsonObject m : matches) {
                    if (str(m, "competitionId").equals(id) && str(m, "seasonId").equals(str(competition, "seasonId"))) {
                        list.add(fixture(m));
                    }
                }
                break;
            case "team":
                if (!teams.containsKey(id)) return notFound();
                JsonArray results = new JsonArray(), coming = new JsonArray();
                for (JsonObject m : matches) {
                    if (!id.equals(teamId(m, "A")) && !id.equals(teamId(m, "B"))) continue;
                    (PLAYED.equals(str(m, "status")) ? results : coming).add(fixture(m));
                }
                JsonObject sections = new JsonObject();
                sections.add("Results", results);
                sections.add("Fixtures", coming);
                answer.add("sections", sections);
                return json(200, answer);
            default:
                return notFound();
        }
        answer.add("fixtures", list);
        return json(200, answer);
    }

    private static String teamId(JsonObject match, String side) {
        return str(match.getAsJsonObject(side.equals("A") ? "home" : "away"), "teamId");
    }

    private JsonObject fixture(JsonObject m) {
        JsonObject f = new JsonObject(), competition = competitions.get(str(m, "competitionId"));
        f.add("fixture_id", m.get("id"));
        int[] goals = goals(m);
        boolean started = PLAYED.equals(str(m, "status")) || PLAYING.equals(str(m, "status"));
        for (int i = 0; i < 2; i++) {
            JsonObject team = teams.get(teamId(m, SIDES[i]));
            f.add("team_" + SIDES[i] + "_name", team.get("name"));
            f.add("team_" + SIDES[i] + "_id", team.get("id"));
            f.addProperty("team_" + SIDES[i] + "_logo", logo(team));
            f.addProperty("team_" + SIDES[i] + "_goals", started ? String.valueOf(goals[i]) : null);
        }
        f.add("match_date", m.get("date"));
        f.add("match_period", m.get("period"));
        f.add("match_venue", teams.get(teamId(m, "A")).get("venue"));
        f.add("match_competition", competition.get("name"));
        f.add("match_competition_id", competition.get("id"));
        f.add("season_id", m.get("seasonId"));
        f.addProperty("match_winner", winner(m, goals));
        f.add("match_status", m.get("status"));
        return f;
    }

    private String winner(JsonObject m, int[] goals) {
        if (!PLAYED.equals(str(m, "status"))) return null;
        if (goals[0] == goals[1]) return "draw";
        return str(teams.get(teamId(m, goals[0] > goals[1] ? "A" : "B")), "name");
    }

    /** Goals of each side: its players' goals and penalty goals, plus the other side's own goals. */
    private int[] goals(JsonObject m) {
        int[] goals = new int[2];
        for (JsonElement e : m.getAsJsonArray("events")) {
            String type = str(e.getAsJsonObject(), "type");
            Integer team = playerTeam.get(e.getAsJsonObject().get("playerId").getAsInt());
            boolean home = String.valueOf(team).equals(teamId(m, "A"));
            if (type.equals("G") || type.equals("PG")) goals[home ? 0 : 1]++;
            if (type.equals("OG")) goals[home ? 1 : 0]++;
        }
        return goals;
    }

    /** /competition/ID/details: the teams of the competition. */
    BackendServer.Reply teams(String competitionId) {
        if (!competitions.containsKey(competitionId)) return notFound();
        JsonObject answer = new JsonObject();
        answer.add("teams", teamsOf(competitionId));
        return json(200, answer);
    }

    /** /competition/ID/standings/SEASON: the table from the played matches, in table order. */
    BackendServer.Reply standings(String competitionId, String season) {
        JsonObject competition = competitions.get(competitionId);
        if (competition == null) return notFound();
        Map<String, int[]> table = new LinkedHashMap<>(); // played, won, drawn, lost, for, against, points
        for (JsonObject team : teams.values()) {
            if (str(team, "competitionId").equals(competitionId)) table.put(str(team, "id"), new int[7]);
        }
        for (JsonObject m : matches) {
            if (!str(m, "competitionId").equals(competitionId) || !str(m, "seasonId").equals(season)
                    || !PLAYED.equals(str(m, "status"))) continue;
            int[] goals = goals(m);
            for (int i = 0; i < 2; i++) {
                int[] row = table.get(teamId(m, SIDES[i]));
                int own = goals[i], other = goals[1 - i];
                row[0]++;
                row[own > other ? 1 : own == other ? 2 : 3]++;
                row[4] += own;
                row[5] += other;
                row[6] += own > other ? 3 : own == other ? 1 : 0;
            }
        }
        List<Map.Entry<String, int[]>> rows = new ArrayList<>(table.entrySet());
        rows.sort((x, y) -> {
            int[] a = x.getValue(), b = y.getValue();
            if (a[6] != b[6]) return b[6] - a[6];
            if (a[4] - a[5] != b[4] - b[5]) return (b[4] - b[5]) - (a[4] - a[5]);
            if (a[4] != b[4]) return b[4] - a[4];
            return str(teams.get(x.getKey()), "name").compareTo(str(teams.get(y.getKey()), "name"));
        });
        JsonArray list = new JsonArray();
        String[] columns = {"played", "won", "drawn", "lost", "fura", "against", "points"};
        boolean anyPlayed = false;
        for (Map.Entry<String, int[]> row : rows) anyPlayed |= row.getValue()[0] > 0;
        for (int i = 0; anyPlayed && i < rows.size(); i++) {
            JsonObject team = teams.get(rows.get(i).getKey()), out = new JsonObject();
            out.addProperty("group", str(competition, "group"));
            out.addProperty("position", i + 1);
            out.addProperty("teamId", str(team, "id"));
            out.add("teamName", team.get("name"));
            out.addProperty("logoUrl", logo(team));
            for (int c = 0; c < columns.length; c++) out.addProperty(columns[c], rows.get(i).getValue()[c]);
            list.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.add("standings", list);
        return json(200, answer);
    }

    /** /match/ID: both teams with lineups, managers, match and season stats, and the events. */
    BackendServer.Reply match(String id) {
        JsonObject m = null;
        for (JsonObject candidate : matches) if (str(candidate, "id").equals(id)) m = candidate;
        if (m == null) return notFound();
        int[] goals = goals(m);
        JsonObject answer = new JsonObject();
        answer.add("match_date", m.get("date"));
        answer.addProperty("match_winner", winner(m, goals));
        answer.add("match_venue", teams.get(teamId(m, "A")).get("venue"));
        for (int i = 0; i < 2; i++) {
            JsonObject side = m.getAsJsonObject(i == 0 ? "home" : "away"), team = teams.get(teamId(m, SIDES[i]));
            JsonObject details = new JsonObject(), lineup = new JsonObject(), stats = new JsonObject();
            details.add("team_name", team.get("name"));
            details.addProperty("team_logo", logo(team));
            lineup.add("starters", players(side.getAsJsonArray("starters")));
            lineup.add("subs", players(side.getAsJsonArray("subs")));
            details.add("team_players", lineup);
            details.add("team_manager", side.has("starters") ? team.get("manager") : null);
            stats.add("seasonal_stats", seasonStats(str(team, "id"), str(m, "seasonId")));
            stats.add("match_stats", side.has("stats") ? matchStats(m, side, goals[i]) : null);
            details.add("team_stats", stats);
            answer.add("team_" + SIDES[i] + "_details", details);
        }
        JsonArray events = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("events")) {
            JsonObject from = e.getAsJsonObject(), out = new JsonObject();
            JsonObject player = players.get(from.get("playerId").getAsInt());
            out.add("event_type", from.get("type"));
            out.add("event_minute", from.get("minute"));
            out.add("event_body", from.get("body"));
            out.add("event_name", from.get("type"));
            out.add("event_person", player.get("name"));
            out.add("event_person_id", player.get("id"));
            out.add("event_icon", null);
            events.add(out);
        }
        answer.add("events", events);
        return json(200, answer);
    }

    private JsonArray players(JsonArray ids) {
        JsonArray list = new JsonArray();
        if (ids == null) return list;
        for (JsonElement id : ids) list.add(player(players.get(id.getAsInt())));
        return list;
    }

    private static JsonObject player(JsonObject from) {
        JsonObject out = from.deepCopy();
        out.remove("country");
        out.addProperty("flagUrl", "{base}/images/flag/" + str(from, "country") + ".png");
        return out;
    }

    /** A side's match stats: the data's figures, with goals and cards counted from the events. */
    private JsonObject matchStats(JsonObject m, JsonObject side, int goals) {
        JsonObject stats = side.getAsJsonObject("stats").deepCopy();
        int[] cards = new int[3];
        String[] types = {"YC", "Y2C", "RC"};
        for (JsonElement e : m.getAsJsonArray("events")) {
            Integer team = playerTeam.get(e.getAsJsonObject().get("playerId").getAsInt());
            if (!String.valueOf(team).equals(str(side, "teamId"))) continue;
            for (int c = 0; c < 3; c++) if (types[c].equals(str(e.getAsJsonObject(), "type"))) cards[c]++;
        }
        stats.addProperty("att_ibox_goal", goals);
        stats.addProperty("total_yel_card", cards[0] + cards[1]);
        stats.addProperty("second_yellow", cards[1]);
        stats.addProperty("total_red_card", cards[2]);
        return stats;
    }

    /** The sums of a team's match stats over its played matches of the season (possession averaged). */
    private JsonObject seasonStats(String teamId, String season) {
        JsonObject sum = null;
        int count = 0;
        float possession = 0;
        for (JsonObject m : matches) {
            if (!PLAYED.equals(str(m, "status")) || !str(m, "seasonId").equals(season)) continue;
            for (int i = 0; i < 2; i++) {
                JsonObject side = m.getAsJsonObject(i == 0 ? "home" : "away");
                if (!str(side, "teamId").equals(teamId) || !side.has("stats")) continue;
                JsonObject stats = matchStats(m, side, goals(m)[i]);
                if (sum == null) sum = new JsonObject();
                for (Map.Entry<String, JsonElement> e : stats.entrySet()) {
                    if (e.getKey().equals("possession_percentage")) continue;
                    int before = sum.has(e.getKey()) ? sum.get(e.getKey()).getAsInt() : 0;
                    sum.addProperty(e.getKey(), before + e.getValue().getAsInt());
                }
                possession += Float.parseFloat(str(stats, "possession_percentage"));
                count++;
            }
        }
        if (sum != null) sum.addProperty("possession_percentage", String.valueOf(possession / count));
        return sum;
    }

    /** /statistics/team/ID/SEASON: the squad with each player's goals and cards in that season. */
    BackendServer.Reply teamStats(String teamId, String season) {
        JsonObject team = teams.get(teamId);
        if (team == null) return notFound();
        JsonArray list = new JsonArray();
        for (JsonElement p : team.getAsJsonArray("players")) {
            JsonObject out = player(p.getAsJsonObject());
            int[] counts = new int[3];
            for (JsonObject m : matches) {
                if (!str(m, "seasonId").equals(season)) continue;
                for (JsonElement e : m.getAsJsonArray("events")) {
                    if (e.getAsJsonObject().get("playerId").getAsInt() != out.get("id").getAsInt()) continue;
                    String type = str(e.getAsJsonObject(), "type");
                    if (type.equals("G") || type.equals("PG")) counts[0]++;
                    if (type.equals("YC") || type.equals("Y2C")) counts[1]++;
                    if (type.equals("RC")) counts[2]++;
                }
            }
            out.addProperty("goals", counts[0]);
            out.addProperty("yellowCards", counts[1]);
            out.addProperty("redCards", counts[2]);
            list.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.add("players", list);
        return json(200, answer);
    }

    /** /txbanner: the matches being played, keyed by id, with the live stream that shows each. */
    BackendServer.Reply txBanner(Content content) {
        JsonObject answer = new JsonObject();
        for (JsonObject m : matches) {
            if (!PLAYING.equals(str(m, "status"))) continue;
            JsonObject f = fixture(m), banner = new JsonObject(), tx = new JsonObject();
            long kickOff = BackendServer.time(str(m, "date"));
            banner.add("matches_gsm_id", m.get("id"));
            banner.add("matches_id", m.get("id"));
            banner.add("status", m.get("status"));
            banner.add("time_utc", m.get("date"));
            banner.addProperty("curr_minute", String.valueOf(Math.min(90, (System.currentTimeMillis() - kickOff) / 60000)));
            banner.add("venue", f.get("match_venue"));
            for (String s : SIDES) {
                banner.add("team_" + s + "_id", f.get("team_" + s + "_id"));
                banner.add("team_" + s + "_name", f.get("team_" + s + "_name"));
                banner.add("fs_" + s, f.get("team_" + s + "_goals"));
            }
            String title = str(f, "team_A_name") + " v " + str(f, "team_B_name");
            banner.addProperty("match_name", title);
            banner.add("competition_id", f.get("match_competition_id"));
            banner.add("competition_gsm_id", f.get("match_competition_id"));
            banner.add("competition_name", f.get("match_competition"));
            JsonObject stream = content.liveStreamOf(str(m, "id"));
            tx.addProperty("match_title", title);
            tx.addProperty("start_time", stream != null ? str(stream.getAsJsonObject("offer"), "startDate") : str(m, "date"));
            tx.addProperty("end_time", stream != null ? str(stream.getAsJsonObject("offer"), "endDate")
                    : BackendServer.iso(kickOff + 2 * 3600000L));
            tx.addProperty("channel", "live");
            tx.addProperty("featured", "1");
            tx.addProperty("active", "1");
            tx.addProperty("liveStreamMpxID", stream != null ? str(stream, "id") : null);
            banner.add("tx", tx);
            answer.add(str(m, "id"), banner);
        }
        return json(200, answer);
    }
}
