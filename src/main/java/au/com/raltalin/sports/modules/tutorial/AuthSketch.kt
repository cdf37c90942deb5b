/*
 * Shows the tutorial's auth screen. It renders an HTML string resource into the bound message view
 * and forwards taps on the auth and skip buttons to the optional callbacks given by the creator.
 */
package au.com.raltalin.sports.modules.tutorial

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.raltalin.sports.R
import au.com.raltalin.sports.modules.common.base.BaseSketch
import au.com.raltalin.sports.utils.HtmlCompat
import butterknife.BindView

class AuthSketch(
    private val mOnAuth: (() -> Unit)? = null,
    private val mOnSkip: (() -> Unit)? = null
):BaseSketch(R.layout.sketch_auth, true) {

    @BindView(R.id.auth_message_view)
    lateinit var mAuthMsgView:TextView

    override val screenName: String = "tutorial4"

    override fun onRender(rootView: ViewGroup, bundle: Bundle?) {
        super.onRender(rootView, bundle)
        HtmlCompat.setHtml(mAuthMsgView, getString(R.string.tutorial_auth_message))
        // findViewById uses a safe call, so a layout without a button simply gets no listener, and
        // a null callback makes the tap do nothing.
        rootView.findViewById<View>(R.id.auth_button)?.setOnClickListener {
            mOnAuth?.invoke()
        }
        rootView.findViewById<View>(R.id.skip_button)?.setOnClickListener {
            mOnSkip?.invoke()
        }
    }

}
