/*
 * Pairs a declared class with an optional instance offered as a constructor argument.
 */
package au.com.raltalin.mobile.sdk.widgets.internal

internal data
class TypeParams(
    internal val clazz: Class<*>,
    internal val instance: Any?,
)
