package au.com.raltalin.sports

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * The start: not a test (surefire leaves it out unless asked by name, see build/start). Starts the backend
 * stand-in, launches an activity of the app (the launcher, or -Dstart.activity with -Dstart.extras) under
 * Robolectric through the app's Application, prints the texts its screen shows and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = au.com.raltalin.sports.di.SbsApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val name = System.getProperty("start.activity").orEmpty().ifBlank { launcher() }
        val intent = Intent().setClassName("au.com.raltalin.sports", name)
        System.getProperty("start.extras").orEmpty().split(' ').filter { it.contains('=') }.forEach {
            val (key, value) = it.split('=', limit = 2)
            when {
                key.endsWith(":long") -> intent.putExtra(key.removeSuffix(":long"), value.toLong())
                key.endsWith(":int") -> intent.putExtra(key.removeSuffix(":int"), value.toInt())
                key.endsWith(":bool") -> intent.putExtra(key.removeSuffix(":bool"), value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        startProviders()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle(System.getProperty("start.seconds", "4").toLong())
        // Every window on the screen, the activity's first, then its dialogs (the splash, prompts...).
        @Suppress("UNCHECKED_CAST")
        val roots = Class.forName("android.view.WindowManagerGlobal").let { global ->
            val field = global.getDeclaredField("mViews").apply { isAccessible = true }
            (field.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
        }.filter { it.isShown }
        println("== ${activity.javaClass.name} shows:")
        roots.forEach { root -> texts(root).forEach { println("  $it") } }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots.forEach { root ->
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        val png = File("target/start.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${png.absolutePath}")
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            println("== backend stand-in: ${stubs.server.BackendServer.start()}")
        }

        /** Creates the manifest's content providers (Firebase, process lifecycle...), as the platform does at start. */
        @Suppress("UNCHECKED_CAST")
        fun startProviders() {
            // A new process: Robolectric keeps one class loader across tests, so the lifecycle hook that an
            // earlier app switched on is switched off again for this one.
            org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("androidx.lifecycle.LifecycleDispatcher"),
                "sInitialized", java.util.concurrent.atomic.AtomicBoolean(false))
            val app = org.robolectric.RuntimeEnvironment.getApplication()
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
        }
    }

    private fun launcher(): String {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("au.com.raltalin.sports")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        return app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
    }

    /** Lets the app's network answers (off the main thread) and its posted work arrive. */
    private fun settle(seconds: Long) {
        val end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds)
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
