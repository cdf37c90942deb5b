/*
 * Lists the push alert types, each with a label string, a flag for needing authentication, and
 * default enabled and visible flags. The first three are enabled and visible by default, while the
 * match-event alerts need auth and default to neither.
 */
package au.com.raltalin.sports.domain.models

enum class Alert(val label: String, val needAuth: Boolean, val enabled: Boolean = false, val visible: Boolean = false) {
    BREAKING_NEWS("twg-breaking-news", needAuth = false, enabled = true, visible = true),
    LIVE_STREAMING("twg-live-reminders", needAuth = false, enabled = true, visible = true),
    RECOMMENDATIONS("twg-recommendations", needAuth = false, enabled = true, visible = true),

    TEAM_ANNOUNCED("twg-teams-announced", needAuth = true),
    START_OF_MATCH("twg-match-starts", needAuth = true),
    HALF_TIME_SCORE("twg-half-time-score", needAuth = true),
    SECOND_HALF("twg-second-half", needAuth = true),
    GOAL("twg-goal", needAuth = true),
    END_OF_MATCH("twg-match-ends", needAuth = true),
    EXTRA_TIME("twg-extra-time", needAuth = true),
    PENALTIES("twg-penalties", needAuth = true),
}
