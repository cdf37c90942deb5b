/*
 * Carries one outcome as a value in data or a failure in throwable.
 */
package au.com.raltalin.mobile.domain.api

data class Result<out T>(
    val data: T? = null,
    val throwable: Throwable? = null,
)
