/*
 * Exposes the device advertising ID and whether ad tracking is limited.
 */
package au.com.raltalin.sports.domain.local

interface Adverts {
    val adId: String?
    val isLimit: Boolean
}
