/*
 * Hosts the notification settings tab. After injection and the base render, it hands itself to the
 * delegate, then implements the view callbacks. The first alert list that arrives with a manager
 * creates the adapter and attaches it to the recycler, and later lists are added to that same
 * adapter. Switch flips travel from the adapter through this class to the delegate, and a sign-in
 * refusal shows an auth prompt and then refreshes that alert's row. Email entry uses a dialog
 * whose subscribe button sends the typed text to the delegate; after an invalid address, the
 * dialog reopens with the rejected text.
 */
package au.com.raltalin.sports.modules.alerts.platform

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import au.com.raltalin.mobile.sdk.widgets.MelonDialog
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.models.Alert
import au.com.raltalin.sports.modules.alerts.AlertsDelegate
import au.com.raltalin.sports.modules.alerts.AlertsView
import au.com.raltalin.sports.modules.common.base.TabSketch
import au.com.raltalin.sports.modules.profile.platform.ProfileComponent
import au.com.raltalin.sports.utils.DialogUtils

import butterknife.BindView

import javax.inject.Inject

class AlertsSketch(component: ProfileComponent)
    : TabSketch<ProfileComponent>(R.layout.sketch_alerts, component), AlertsView
        , AlertsAdapter.OnAlertUpdateCallback {

    private var mAdapter: AlertsAdapter? = null

    @Inject
    @JvmField
    var mDelegate: AlertsDelegate? = null
    @BindView(R.id.recycler)
    @JvmField
    var mRecyclerView: RecyclerView? = null

    override fun onRender(rootView: ViewGroup, bundle: Bundle?) {
        // Injection runs first so mDelegate is set before authorise is called on it.
        component.inject(this)
        super.onRender(rootView, bundle)
        mDelegate?.authorise(this)
    }

    override fun showAlerts(alerts: List<AlertItem>, alertManager: AlertManager?) {
        // Without a manager nothing is shown, because the adapter needs one to build alert rows.
        if (alertManager != null) {
            // The adapter is created once and reused by every later call.
            if (mAdapter == null) {
                mAdapter = AlertsAdapter(alertManager, this)
                mRecyclerView?.run { adapter = mAdapter }
            }
            mAdapter?.run { addEntities(alerts) }
        }
    }

    override fun showSubscribe() {
        showEmailInput("")
    }

    override fun showEmailError(email: String) {
        // The toast names the error, then the dialog reopens with the rejected text so it can be
        // corrected.
        Toast.makeText(context, R.string.invalid_email, Toast.LENGTH_SHORT).show()
        showEmailInput(email)
    }

    override fun showAuthMsg(alert: Alert?) {
        DialogUtils.showAuthPrompt(context, R.string.login_title_notifications, alert, true)
        // Refreshing the row brings the switch back to the manager's stored state, since the
        // delegate did not save the flip.
        mAdapter?.run { syncAlert(alert) }
    }

    override fun onAlertUpdate(alert: Alert?, enabled: Boolean) {
        // Null alerts coming from rows without an alert stop here and never reach the delegate.
        if (alert != null) {
            mDelegate?.onAlertUpdate(alert, enabled)
        }
    }

    private fun showEmailInput(email: String) {
        val inputField = EditText(context)
        inputField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        inputField.setText(email)

        val layout = FrameLayout(context)
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // Both side margins use the medium dimension, so the field sits evenly inset inside the
        // dialog.
        params.rightMargin = resources.getDimensionPixelOffset(R.dimen.margin_medium)
        params.leftMargin = params.rightMargin
        inputField.layoutParams = params
        layout.addView(inputField)

        MelonDialog.Builder()
                .setTitle(R.string.email_subscription)
                .setMessage(R.string.weekly_newsletter_message)
                .setLayout(layout)
                .setPositiveButton(R.string.button_subscribe,
                        DialogInterface.OnClickListener { _, _ -> mDelegate?.onSubscribe(inputField.text.toString()) })
                .setNegativeButton(R.string.button_cancel).build()
                .show(context)
    }
}
