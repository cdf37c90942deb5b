package au.com.raltalin.sports.domain.models.scores

/**
 * A fixture's period, read from its match_period ("2H" is the second half, "FT" full time).
 */
enum class Period {
    SecondHalf, FullTime
}
