/*
 * Marker for views; Delegate proxies only interfaces extending it.
 */
package au.com.raltalin.mobile.sdk.mvvm

public interface View { }
