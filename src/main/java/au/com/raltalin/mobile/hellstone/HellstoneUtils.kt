package au.com.raltalin.mobile.hellstone

/**
 * Not instantiable. Only the companion members are used.
 */
class HellstoneUtils private constructor() {
	companion object
	{
		/**
		 * Retrieves debug flag.
		 *
		 * @return debug flag
		 */
		@JvmStatic
		val isDebug: Boolean
			get() = false

		/**
		 * Retrieves version code.
		 *
		 * @return version code
		 */
		@JvmStatic
		val versionCode: Int
			get() = 9

		/**
		 * Retrieves version name.
		 *
		 * @return version name
		 */
		@JvmStatic
		val versionName: String
			get() = "2.0.1"

		/**
		 * Retrieves version.
		 *
		 * @return version
		 */
		@JvmStatic
		val version: String
			get() = "Version Name: 2.0.1\nVersion Code: 9\nBuild Number: 20"
	}
}
