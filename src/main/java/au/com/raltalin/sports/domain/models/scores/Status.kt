package au.com.raltalin.sports.domain.models.scores

/**
 * A fixture's state, read from its match_status.
 */
enum class Status {
    PreMatch, Live, PostMatch, Postponed, Abandoned
}
