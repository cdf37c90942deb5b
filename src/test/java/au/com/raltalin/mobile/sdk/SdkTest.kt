/*
 * Exercises the mobile SDK helpers under Robolectric, one test per piece: key-value storage,
 * intent building from Arguments, the SketchBoard screen stack, the MelonDialog alert, the
 * recycler adapter and the Animators group. Where work goes through the main looper, the test
 * idles the looper before asserting, so queued callbacks have run.
 */
package au.com.raltalin.mobile.sdk

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.mobile.sdk.sketch.Sketch
import au.com.raltalin.mobile.sdk.sketch.SketchBoard
import au.com.raltalin.mobile.sdk.storage.PersistentStorage
import au.com.raltalin.mobile.sdk.utils.Animators
import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SdkTest {

    @Test
    fun persistentStorageKeepsValuesByKeyInItsFile() {
        val context = RuntimeEnvironment.getApplication()
        val storage = PersistentStorage(context, "conf_prefs")
        storage["count"] = 3
        storage["name"] = "home"
        storage["on"] = true
        // A second instance on the same file name reads the values the first one wrote. For absent
        // keys, the default argument comes back.
        val again = PersistentStorage(context, "conf_prefs")
        assertEquals(3, again["count", 0])
        assertEquals("home", again["name", ""])
        assertTrue(again["on", false])
        assertEquals(7L, again["missing", 7L])
        // Storage under another name does not see the key.
        assertFalse(PersistentStorage(context, "other_prefs").exists("count"))
    }

    @Test
    fun argumentsTurnModuleFlagsAndExtrasIntoTheIntent() {
        val context = RuntimeEnvironment.getApplication()
        val arguments = Arguments(4).with("extra_id", 12L).with("title", "Scores")
            .with(Intent.FLAG_ACTIVITY_NEW_TASK).with(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val intent = arguments.attach(context, Activity::class.java)
        assertEquals(Activity::class.java.name, intent.component?.className)
        // The two with(Int) calls are OR-ed into the intent flags, while the key-value pairs
        // become extras.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.flags)
        assertEquals(12L, intent.getLongExtra("extra_id", 0))
        assertEquals("Scores", intent.getStringExtra("title"))
        // The number passed to the constructor is exposed as module.
        assertEquals(4, arguments.module)
    }

    /**
     * A sketch that appends its name to shown each time it is displayed, so the list records
     * display order, including redisplays.
     */
    class Page(private val name: String, private val shown: MutableList<String>) : Sketch(android.R.layout.activity_list_item) {
        override fun onDisplay(bundle: Bundle?) { shown.add(name) }
    }

    @Test
    fun sketchBoardShowsStacksAndGoesBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val shown = mutableListOf<String>()
        val placeholder = FrameLayout(activity)
        val board = SketchBoard.Builder().setActivity(activity).setPlaceholder(placeholder)
            .setCreator(object : SketchBoard.Creator {
                // Every id yields a new Page named after it.
                override fun initiate(sketchId: Int): Sketch? = Page("page$sketchId", shown)
            }).build()
        assertTrue(board.showSketch(1))
        assertTrue(board.showSketch(2))
        // The looper is idled before shown is read, so display work queued on it has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("page1", "page2"), shown)
        // Back leaves page2 and shows page1 again, which adds page1 to shown a second time.
        assertTrue(board.handleBack())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("page1", shown.last())
        assertTrue(board.activeSketch is Page)
        // With one sketch left, back is not handled and returns false.
        assertFalse(board.handleBack())
    }

    @Test
    fun melonDialogShowsMessageAndButtonRunsCallback() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The appcompat AlertDialog needs an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        var clicked = -1
        MelonDialog.Builder().setTitle("Upgrade").setMessage("A new version is out")
            .setPositiveButton("Update") { _, which -> clicked = which }
            .setNegativeButton("Later").build().show(activity, "upgrade")
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found through the tag passed to show.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("upgrade") as MelonDialog).dialog as AlertDialog
        assertEquals("A new version is out", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        val update: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Update", update.text.toString())
        update.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The callback receives the button's which value, BUTTON_POSITIVE.
        assertEquals(AlertDialog.BUTTON_POSITIVE, clicked)
    }

    @Test
    fun recyclerAdapterWithBuilderSettingsMovesToANewRecyclerView() {
        val context = RuntimeEnvironment.getApplication()
        // orientation is set on the adapter before it is attached to any RecyclerView.
        val adapter = object : RecyclerUtils.Adapter<String>() {}.orientation(RecyclerView.VERTICAL)
        RecyclerView(context).adapter = adapter
        val second = RecyclerView(context)
        // Moving the adapter to a second view must still give that view a LinearLayoutManager from
        // the adapter's settings.
        second.adapter = adapter
        assertTrue(second.layoutManager is LinearLayoutManager)
    }

    @Test
    fun animatorsCompleteOnceWhenCancelled() {
        var completed = 0
        val animators = Animators().addAnimator(ValueAnimator.ofFloat(0f, 1f).setDuration(1000)).playTogether { completed++ }
        // Cancelling must run the completion block exactly once, not zero or two times, even
        // though the 1000 ms animation has not run its course.
        animators.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, completed)
    }
}
