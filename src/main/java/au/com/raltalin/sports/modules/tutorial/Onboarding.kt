/*
 * Runs the onboarding flow inside a fullscreen dialog that hosts a sketch board. activate builds
 * and shows the dialog, and the dialog's layout callback then sets up the board. The board's
 * creator maps sketch ids to the slides or auth sketch, and the board opens the slides with three
 * SlideInfo items passed under extra_items. Every exit goes through dismiss, and the auth path
 * also invokes mAuthCallback afterwards.
 */
package au.com.raltalin.sports.modules.tutorial

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import au.com.raltalin.mobile.sdk.sketch.Sketch
import au.com.raltalin.mobile.sdk.sketch.SketchBoard
import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.sports.R

class Onboarding @JvmOverloads constructor(private val mActivity: AppCompatActivity,
                 private val mAlreadyAuth:Boolean,
                 private val mAuthCallback: (() -> Unit)? = null,
                 private val mDismissListener: DialogInterface.OnDismissListener?  = null) {

    companion object {
        /**
         * Ids are offsets from a shared base, giving kSketchSlides 257 and kSketchAuth 258.
         */
        private const val kSketchBase = 256
        const val kSketchSlides = kSketchBase + 1
        const val kSketchAuth  = kSketchBase + 2
    }

    private var mDialog:MelonDialog? = null
    private var mSketchBoard:SketchBoard? = null

    fun activate() {
        // The null check makes repeated calls return without building a second dialog; dismiss
        // does not reset mDialog, so later calls also return early.
        if(mDialog == null) {
            mDialog = MelonDialog.Builder()
                .setLayout(R.layout.layer_onboarding) { dialog, layout -> initialise(layout) }
                .setFullscreen(true)
                .setOnDismissListener(mDismissListener)
                .build()
            mDialog?.show(mActivity)
        }
    }

    fun dismiss() {
        mDialog?.dismissAllowingStateLoss()
    }

    private fun initialise(layout: View?) {
        // A null layout leaves mSketchBoard unset and shows no sketch.
        if(layout != null) {
            val callback:() -> Unit = {
                dismiss()
            }
            mSketchBoard = SketchBoard.Builder()
                .setPlaceholder(layout.findViewById<View>(R.id.onboarding_container) as ViewGroup)
                .setCreator(object: SketchBoard.Creator {
                    override fun initiate(sketchId:Int): Sketch? = when(sketchId) {
                        // The slides sketch receives the dismiss callback only when mAlreadyAuth
                        // is true; otherwise it gets null.
                        kSketchSlides ->  SlidesSketch(if(mAlreadyAuth)callback else null)
                        // Auth closes the dialog before notifying mAuthCallback, while skip only
                        // closes it.
                        kSketchAuth -> AuthSketch(mOnAuth = {
                            dismiss()
                            mAuthCallback?.invoke()
                        }, mOnSkip = callback)
                        else -> null
                    }
                })
                .build()
            val extra = Bundle().also {
                it.putParcelableArrayList("extra_items", arrayListOf(
                    SlideInfo(R.string.tutorial_message_latest_news,
                        "tutorial_latest"),
                    SlideInfo(R.string.tutorial_message_live_stream,
                        "tutorial_live"),
                    SlideInfo(R.string.tutorial_message_personalise,
                        "tutorial_personalise")
                ))
            }
            mSketchBoard?.showSketch(kSketchSlides, extra)
        }
    }

}
