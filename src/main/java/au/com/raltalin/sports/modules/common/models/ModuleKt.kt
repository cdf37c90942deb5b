/*
 * Wraps a Module's ordinal in Arguments, and exposes this to Java as argumentsOf and argumentsFor.
 */
package au.com.raltalin.sports.modules.common.models

import au.com.raltalin.mobile.sdk.navigator.Arguments

val Module.arguments: Arguments
        get() = Arguments(ordinal)

@JvmName("argumentsOf")
fun Module.getArguments(): Arguments = arguments

@JvmName("argumentsFor")
fun getArguments(module: Module): Arguments = module.arguments
