/*
 * Single logging hook; callers may pass a null message.
 */
package au.com.raltalin.mobile.hellstone.logger

public interface Logger {
   public fun log(message: String?)
}
