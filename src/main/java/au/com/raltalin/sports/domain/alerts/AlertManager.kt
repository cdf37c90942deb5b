/*
 * Stores alert preferences in Storage and keeps push topic subscriptions on the optional Messaging
 * in step with them. Match, team and league toggles write a boolean flag, add or remove the id in
 * a JSON set saved under a user-prefixed key, then subscribe or unsubscribe topics shaped
 * "prefix-id-label". Global alert toggles save their flag and reapply every topic built from those
 * stored id sets. Keys begin with mUserSession.userId, so each user id reads and writes its own
 * entries.
 */
package au.com.raltalin.sports.domain.alerts

import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.domain.local.UserSession
import au.com.raltalin.sports.domain.models.Alert
import au.com.raltalin.sports.modules.firebase.Messaging

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private const val kLeaguePrefix = "league"
private const val kMatchPrefix = "match"
private const val kTeamPrefix = "team"

/**
 * Handle all preference for alerts setting
 */
class AlertManager(
    private val mGson: Gson,
    private val mStorage: Storage,
    private val mMessaging: Messaging?,
    private val mUserSession: UserSession
) {

    /**
     * Seeds only alerts with no stored value, so a choice already saved is kept; seeding also
     * applies that alert's topics.
     */
    fun initAlerts() {
        Alert.values().filter { it.visible }.forEach {
            if (!mStorage.exists(getTag(it))) {
                setStatus(it, it.enabled)
            }
        }
    }

    /**
     * An id never set reads as false.
     */
    fun getMatchState(id: String) = mStorage.get(getMatchKey(id), false)

    fun setMatchState(id: String, enabled: Boolean) {
        mStorage[getMatchKey(id)] = enabled
        // setAlertState later rebuilds topics from this id set, so the set must follow the flag.
        if (enabled) addMatchId(id) else removeMatchId(id)
        // For id "42" and true, each of the eight match-type alerts subscribes "match-42-<label>";
        // all other alerts yield null and are skipped.
        setSubscription(kMatchPrefix, id, enabled)
    }

    fun getLeagueState(id: String) = mStorage.get(getLeagueKey(id), false)

    fun getTeamState(id: Int): Boolean {
        // Ids are turned into strings so keys and topics use the same form, e.g. 7 gives
        // "...teams.7".
        val teamId = id.toString()
        return mStorage.get(getTeamKey(teamId), false)
    }

    fun setTeamState(id: Int, enabled: Boolean) {
        val teamId = id.toString()
        mStorage[getTeamKey(teamId)] = enabled
        if (enabled) addTeamId(teamId) else removeTeamId(teamId)
        setSubscription(kTeamPrefix, teamId, enabled)
    }

    fun setLeagueState(id: String, enabled: Boolean) {
        mStorage[getLeagueKey(id)] = enabled
        // League ids are kept in the opta id set, whose topics later use the "league" prefix.
        if (enabled) addOptaId(id) else removeOptaId(id)
        setSubscription(kLeaguePrefix, id, enabled)
    }

    fun setAlertState(alert: Alert, enabled: Boolean) {
        mStorage[getTag(alert)] = enabled
        // Null for match-type alerts when the user id is blank; then only the flag is saved.
        val topics = getTopics(alert)
        topics?.forEach {
            setTopicStatus(it, enabled)
        }
    }

    fun getAlertStatus(alert: Alert): Boolean {
        return getStatus(alert)
    }

    private fun setTopicStatus(topic: String, enabled: Boolean) {
        if (enabled) {
            // With no Messaging these calls do nothing, while flags are still stored.
            mMessaging?.subscribe(topic)
        } else {
            mMessaging?.unsubscribe(topic)
        }
    }

    private fun getTeamIds(): Set<String> = getIds("au.com.raltalin.twg.matches.teams_ids")

    private fun getOptaIds(): Set<String> = getIds("au.com.raltalin.twg.matches.opta_ids")

    private fun getMatchIds(): Set<String> = getIds("au.com.raltalin.twg.matches.ids")

    private fun addMatchId(id: String) = addId("au.com.raltalin.twg.matches.ids", id)

    private fun removeMatchId(id: String) = removeId("au.com.raltalin.twg.matches.ids", id)

    private fun addTeamId(id: String) = addId("au.com.raltalin.twg.matches.teams_ids", id)

    private fun removeTeamId(id: String) = removeId("au.com.raltalin.twg.matches.teams_ids", id)

    private fun addOptaId(id: String) = addId("au.com.raltalin.twg.matches.opta_ids", id)

    private fun removeOptaId(id: String) = removeId("au.com.raltalin.twg.matches.opta_ids", id)

    private fun getIds(flag: String): HashSet<String> {
        // The key is user id plus flag with no separator; a missing or blank value gives a new
        // empty set, returned mutable so addId and removeId can change and save it.
        val res = mStorage.get(mUserSession.userId + flag, "").ifBlank { null }
        val hashIds = res?.let {
            val type = object : TypeToken<HashSet<String>>() {}.type
            mGson.fromJson<HashSet<String>>(it, type)
        } ?: HashSet()
        return hashIds
    }

    private fun addId(flag: String, id: String) {
        val ids = getIds(flag)
        ids.add(id)
        // The set ignores a duplicate id, but the JSON is written again either way.
        mStorage.set(mUserSession.userId + flag, mGson.toJson(ids))
    }

    private fun removeId(flag: String, id: String) {
        val ids = getIds(flag)
        // Removing an absent id leaves the set as it was; it is still saved.
        if (ids.isNotEmpty()) {
            ids.remove(id)
        }
        mStorage.set(mUserSession.userId + flag, mGson.toJson(ids))
    }

    private fun getMatchKey(id: String) =
        mUserSession.userId + "au.com.raltalin.twg.matches." + id

    fun getTeamKey(id: String) =
        mUserSession.userId + "au.com.raltalin.twg.teams." + id

    private fun getLeagueKey(id: String) =
        mUserSession.userId + "au.com.raltalin.twg.leagues." + id

    private fun setSubscription(
        prefix: String, id: String, status: Boolean
    ) = Alert.values().forEach {
        val topic = getTopic(it, prefix, id)
        topic?.ifBlank { null }?.let { topic ->
            setTopicStatus(topic, status)
        }
    }

    private fun getTag(tag: Alert): String {
        // Alerts needing auth are keyed per user; the rest share one key for all users.
        val id = if (tag.needAuth) mUserSession.userId else ""
        return id + "au.com.raltalin.twg.alerts.${tag.name.toLowerCase()}"
    }

    private fun getTopics(topics: Alert): List<String>? {
        return when (topics) {
            // Simple alerts map to a single topic equal to the label.
            Alert.BREAKING_NEWS -> listOf(topics.label)
            Alert.LIVE_STREAMING -> listOf(topics.label)
            Alert.RECOMMENDATIONS -> listOf(topics.label)
            Alert.TEAM_ANNOUNCED, Alert.START_OF_MATCH, Alert.HALF_TIME_SCORE, Alert.SECOND_HALF,
            Alert.GOAL, Alert.END_OF_MATCH, Alert.EXTRA_TIME, Alert.PENALTIES -> {
                // Union drops duplicates; with matches {"1"}, teams {"5"} and no league ids, GOAL
                // gives ["match-1-<label>", "team-5-<label>"].
                if (mUserSession.userId.isNotBlank())
                    getMatchIds().map {
                        "$kMatchPrefix-$it-${topics.label}"
                    }.union(getTeamIds().map {
                        "$kTeamPrefix-$it-${topics.label}"
                    }).union(getOptaIds().map {
                        "$kLeaguePrefix-$it-${topics.label}"
                    }).toList()
                else null
            }
        }
    }

    private fun getTopic(topic: Alert, prefix: String, id: String): String? {
        return when (topic) {
            Alert.TEAM_ANNOUNCED, Alert.START_OF_MATCH, Alert.HALF_TIME_SCORE, Alert.SECOND_HALF,
            Alert.GOAL, Alert.END_OF_MATCH, Alert.EXTRA_TIME, Alert.PENALTIES -> "$prefix-$id-${topic.label}"
            else -> null
        }
    }

    private fun getStatus(status: Alert): Boolean {
        // Falls back to the alert's own enabled default when nothing is stored.
        return mStorage.get(getTag(status), status.enabled)
    }

    private fun setStatus(status: Alert, value: Boolean) {
        // Saves the flag before applying topics, like setAlertState.
        mStorage.set(getTag(status), value)
        getTopics(status)?.forEach {
            setTopicStatus(it, value)
        }
    }
}
