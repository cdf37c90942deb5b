package au.com.raltalin.sports.domain.repository

/**
 * Base of the app's repositories.
 */
abstract class Repository
