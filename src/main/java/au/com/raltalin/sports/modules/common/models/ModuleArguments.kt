@file:JvmName("ModuleArguments")

package au.com.raltalin.sports.modules.common.models

import au.com.raltalin.mobile.sdk.navigator.Arguments

/**
 * The arguments that Navigator needs to open a module: the same as [Module.arguments]. Callers use
 * both forms, getArguments(Module.X) and Module.X.getArguments().
 */
@JvmName("argumentsOf")
fun getArguments(module: Module): Arguments = module.arguments

fun Module.getArguments(): Arguments = arguments
