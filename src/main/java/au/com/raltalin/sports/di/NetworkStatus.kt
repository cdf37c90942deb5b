/*
 * Reports whether the device has a connected active network, asking ConnectivityManager anew on
 * each read.
 */
package au.com.raltalin.sports.di

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device is online now.
 */
class NetworkStatus(private val mContext: Context) {

    @Suppress("DEPRECATION")
    val networkAvailable: Boolean
        get() {
            val manager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // A missing service or no active network both give false.
            return manager?.activeNetworkInfo?.isConnected == true
        }
}
