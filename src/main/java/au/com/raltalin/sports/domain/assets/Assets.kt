/*
 * Declares loading of a named asset file into an object of a requested type.
 */
package au.com.raltalin.sports.domain.assets

import java.lang.reflect.Type

interface Assets {
    fun <T> parse(fileName: String, typeOfT: Type): T?
}
