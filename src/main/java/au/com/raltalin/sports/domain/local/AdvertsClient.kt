/*
 * Reads the advertising ID and the limit-ad-tracking flag through the Google Play services
 * advertising ID client, querying it again on every property read.
 */
package au.com.raltalin.sports.domain.local

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import timber.log.Timber

class AdvertsClient(private val mContext: Context) : Adverts {

    override val adId: String?
        get() {
            return try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext)
                adInfo?.id
            } catch (e: Exception) {
                Timber.d(e)
                ""
            }

        }

    override val isLimit: Boolean
        get() {
            return try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext)
                adInfo.isLimitAdTrackingEnabled
            } catch (e: Exception){
                Timber.e(e)
                false
            }
        }

}
