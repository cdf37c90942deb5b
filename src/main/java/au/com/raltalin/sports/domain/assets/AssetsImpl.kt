/*
 * Reads a JSON file from the Android asset manager and deserializes it with Gson into the
 * requested type. Failures to open, read or parse the file are logged through Timber and produce
 * null instead of an exception.
 */
package au.com.raltalin.sports.domain.assets

import android.content.res.AssetManager

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type

import timber.log.Timber

class AssetsImpl(private val mAssetManager: AssetManager, private val mGson: Gson) : Assets {

    override fun <T> parse(fileName: String, typeOfT: Type): T? {
        var `object`: T? = null
        try {
            val inputStream = InputStreamReader(mAssetManager.open(fileName))
            // The finally block closes the reader whether or not parsing succeeds, and a close
            // error is only logged, so it cannot replace a result that has already been parsed.
            try {
                `object` = mGson.fromJson<T>(inputStream, typeOfT)
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Timber.e(e)
                }
            }

        } catch (e: IOException) {
            Timber.e(e)
        } catch (e: JsonIOException) {
            Timber.e(e)
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
        }

        return `object`
    }
}
