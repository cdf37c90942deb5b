/*
 * Keeps device and member values in key-value Storage and derives a user ID from them. When an
 * account exists, the user ID is the MD5 hex of the stored member data. Favorites are saved as
 * Gson JSON under a key prefixed by that ID, so each member has a separate entry, and so does the
 * signed-out state, whose ID is empty.
 */
package au.com.raltalin.sports.domain.local

import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteContainer

import com.google.gson.Gson

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class UserSession(private val mGson: Gson, private val mStorage: Storage, private val mAccounts: Accounts?) {

    val userId: String
        get() = if (mAccounts != null && mAccounts.hasAccount()) {
            digestKey(memberData)
        } else ""

    var deviceId: String
        get() = mStorage.get(DEVICE_ID, "")!!
        set(deviceId) = mStorage.set(DEVICE_ID, deviceId)

    var memberId: String
        get() = mStorage.get(MEMBER_ID, "")!!
        set(memberId) = mStorage.set(MEMBER_ID, memberId)

    val hasMemberId: Boolean
        get() = mStorage.exists(MEMBER_ID)

    var memberData: String
        get() = mStorage.get(MEMBER_DATA, "")!!
        set(memberData) = mStorage.set(MEMBER_DATA, memberData)

    var favorites: FavoriteContainer?
        get() {
            val json = mStorage.get(userId + FAVORITE_KEY, "")!!
            // A missing or blank entry gives null rather than an empty container.
            return if (json.isBlank()) {
                null
            } else mGson.fromJson(json, FavoriteContainer::class.java)
        }
        set(favoriteContainer) {
            // Assigning null leaves the stored favorites unchanged.
            if (favoriteContainer != null) {
                mStorage.set(userId + FAVORITE_KEY, mGson.toJson(favoriteContainer))
            }
        }

    var firebaseToken: String
        get() = mStorage.get(FIREBASE_TOKEN, "")!!
        set(token) = mStorage.set(FIREBASE_TOKEN, token)

    var advertsToken: String
        get() = mStorage.get(AD_IDS_TOKEN, "")!!
        set(advertsToken) = mStorage.set(AD_IDS_TOKEN, advertsToken)

    /**
     * A single digest instance is created on first use and then reused; digest() resets it after
     * each hash.
     */
    private val digest: MessageDigest by lazy {
        MessageDigest.getInstance("MD5")
    }

    private fun digestKey(key: String): String{
        try {
            digest.update(key.toByteArray())
            val messageDigest = digest.digest()
            val hexString = StringBuilder()
            for (byte in messageDigest) {
                // Masking turns a signed byte into 0..255. For example, -1 becomes 255 ("ff"), and
                // 10 becomes "a", padded to "0a". Each of the 16 MD5 bytes therefore gives exactly
                // two hex characters.
                var h = Integer.toHexString(0xFF and byte.toInt())
                while (h.length < 2) h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return ""
    }

    companion object {
        private val FAVORITE_KEY = "au.com.raltalin.twg.favorite_key"
        private val AD_IDS_TOKEN = "aaid_token"
        private val FIREBASE_TOKEN = "firebase_token"
        private val DEVICE_ID = "device_id"
        private val MEMBER_ID = "member_id"
        private val MEMBER_DATA = "member_data"
    }

}
