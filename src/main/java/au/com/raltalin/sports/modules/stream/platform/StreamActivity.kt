/*
 * Hosts a full-screen, sensor-rotated player screen whose one SbsStreamFragment is built lazily
 * from the launching intent's extras and added under the tag "StreamFragment" only on a first
 * creation. When the user leaves the app, the activity records the intent's "extra_class_name"
 * extra and asks the fragment to enter picture-in-picture mode. finish() later uses that recorded
 * name to close this task and relaunch the named class as the root of a new task. It falls back to
 * a plain finish when no name was recorded or the class cannot be found.
 */
package au.com.raltalin.sports.modules.stream.platform

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.base.BaseActivity

import dagger.android.AndroidInjection

import javax.inject.Inject

import timber.log.Timber

class StreamActivity : BaseActivity() {

    @Inject lateinit var mStorage: Storage

    private var mParentClassName: String? = null

    private val mFragment: SbsStreamFragment by lazy {
        SbsStreamFragment.newInstance(intent?.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestFullscreen()
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        setContentView(R.layout.activity_stream)
        AndroidInjection.inject(this)
        initFragment(savedInstanceState)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        intent?.let {
            if (it.hasExtra("extra_class_name")) {
                mParentClassName = it.getStringExtra("extra_class_name")
            }
        }
        (supportFragmentManager.findFragmentByTag("StreamFragment") as? SbsStreamFragment ?: mFragment).enterPictureInPictureMode()
    }

    override fun finish() {

        // When a parent activity is known, close this task and restart the parent in a fresh one
        mParentClassName?.takeUnless {
            it.isEmpty()
        }?.let {
            try {
                val clazz = Class.forName(it)
                // finishAndRemoveTask exists only from API 21 (Lollipop), so older versions only
                // finish the activity before the restart.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask()
                } else {
                    super.finish()
                }
                this.startActivity(
                        Intent.makeRestartActivityTask(
                                ComponentName(
                                        this,
                                        clazz
                                )
                        )
                )
            } catch (e: ClassNotFoundException) {
                Timber.d(e)
                super.finish()
            }
        } ?: super.finish()
    }

    private fun initFragment(savedInstanceState: Bundle?) {
        // After a recreation the fragment manager has already restored the fragment, so adding it
        // again would stack a second copy in the layout.
        if (savedInstanceState == null) {
            supportFragmentManager.apply {
                beginTransaction().add(R.id.player_layout, mFragment, "StreamFragment").commit()
            }
        }
    }

    override fun createInterstitialOnCreate(): Boolean = false
}
