/*
 * Exposes build information as static getters that return fixed values, with isDebug always
 * returning false.
 */
package au.com.raltalin.mobile.sdk.utils

import kotlin.jvm.JvmStatic

class SdkUtils private constructor() {

    companion object {

        @JvmStatic
        val isDebug: Boolean
            get() {
                return false
            }

        @JvmStatic
        val version: String
            get() {
                // The combined string repeats the values that versionName and versionCode return
                // separately.
                return "Version Name: 2.0.4\nVersion Code: 12\nBuild Number: 44"
            }

        @JvmStatic
        val versionCode: Int
            get() {
                return 12
            }

        @JvmStatic
        val versionName: String
            get() {
                return "2.0.4"
            }
    }

}
