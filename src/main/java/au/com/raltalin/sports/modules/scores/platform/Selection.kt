/*
 * Exposes the currently active date as a Long through one getter.
 */
package au.com.raltalin.sports.modules.scores.platform

internal interface Selection {
	fun getActiveDate(): Long
}
