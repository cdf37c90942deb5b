package au.com.raltalin.sports

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [value] gives an answer (the app's network answers come off the main thread) and returns it. */
fun <T> await(millis: Long = 10_000, value: () -> T?): T {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(10)
    }
    return value() ?: throw AssertionError("no answer")
}

/** Runs the main looper until [condition] holds; fails if it doesn't within the time. */
fun waitUntil(millis: Long = 10_000, condition: () -> Boolean) {
    await(millis) { condition().takeIf { it } }
}
