/*
 * Builds a view holder by reflection. createViewHolder inflates the layout without attaching it
 * and adds the root view to a copy of the argument map under the View key. It then picks a
 * declared constructor whose parameter count equals the number of entries. Each parameter is
 * filled by its class name plus an optional Label key, or else by the first remaining entry of an
 * assignable class. Matched entries are removed. getKey builds those keys.
 */
@file:JvmName("TypeParamsKt")

package au.com.raltalin.mobile.sdk.widgets.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils

import java.lang.reflect.Constructor

internal fun <TYPE> createViewHolder(
    parent: ViewGroup,
    layoutRes: Int,
    clazz: Class<out RecyclerUtils.ViewHolder<*>>,
    parameters: Map<String, TypeParams>,
): RecyclerUtils.ViewHolder<TYPE> {
    val rootView = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    return try {
        val params = HashMap(parameters)
        params[getKey(View::class.java)] = TypeParams(View::class.java, rootView)

        // Only the count is compared, so among constructors of equal arity the first one returned
        // wins.
        val constructor: Constructor<*> = clazz.declaredConstructors.find { constructor ->
            constructor != null && constructor.parameterTypes.size == params.size
        } ?: throw RuntimeException("No constructor found")

        val classes = constructor.parameterTypes
        val arguments = Array<Any?>(params.size) { null }

        // Each argument is matched by its type and label first, then by the first assignable remaining type
        loop@ for (index in arguments.indices) {
            val label = constructor.parameterAnnotations[index].filterIsInstance<RecyclerUtils.Label>().firstOrNull()
            val key = getKey(classes[index], label?.value)
            // Removing each matched entry keeps one argument from filling two parameters.
            val typeParams = params.remove(key)
            if (typeParams != null) {
                arguments[index] = typeParams.instance
            } else {
                // A parameter with no matching entry is left null.
                val entry = params.entries.firstOrNull { classes[index].isAssignableFrom(it.value.clazz) } ?: continue@loop
                arguments[index] = entry.value.instance
                params.remove(entry.key)
            }
        }

        val accessible = constructor.isAccessible
        if (!accessible) constructor.isAccessible = true
        val holder = constructor.newInstance(*arguments) as RecyclerUtils.ViewHolder<TYPE>
        constructor.isAccessible = accessible
        // Any leftover entry means an argument went unused. This check runs only after the holder
        // is constructed.
        if (params.isNotEmpty()) {
            throw RuntimeException("Arguments match failed")
        }

        holder
    } catch (e: Exception) {
        // Reflection wraps errors thrown by the constructor, so the underlying cause's message is
        // reported, prefixed with the holder class name.
        val cause = e.cause ?: e
        throw RuntimeException("${clazz.name}: ${cause.message}")
    }
}

internal fun getKey(clazz: Class<*>, label: String? = null): String {
    // Example: class a.B with label "x" gives "a.Bx", and a null or blank label gives just "a.B".
    return "${clazz.name}${label?.takeIf { it.isNotBlank() } ?: ""}"
}
