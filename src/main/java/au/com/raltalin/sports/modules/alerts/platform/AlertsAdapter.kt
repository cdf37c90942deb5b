/*
 * Renders alert rows in a recycler list as either headings or switches, choosing the holder by
 * whether the item has a title resource. Switch holders are set up with the alert manager and an
 * update callback. When bound, they read the alert's current state from the manager, and they
 * report user flips through the callback. syncAlert marks the row for one alert as changed so that
 * it is bound again, and the screen calls it after a change is refused so the switch can show the
 * stored state again.
 */
package au.com.raltalin.sports.modules.alerts.platform

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.models.Alert
import au.com.raltalin.sports.utils.ViewUtils

private const val TYPE_ALERT = 0
private const val TYPE_TITLE = 1

class AlertsAdapter(alertManager: AlertManager, callback: OnAlertUpdateCallback)
    : RecyclerUtils.Adapter<AlertItem>() {

    init {
        addHolderType(TYPE_TITLE, R.layout.viewholder_title, TitleHolder::class.java)
        // The manager and callback are attached to the alert holder type, matching the extra
        // arguments of the AlertHolder constructor.
        addHolderType(TYPE_ALERT, R.layout.viewholder_alert, AlertHolder::class.java)
            .parameter(AlertManager::class.java, alertManager)
            .parameter(OnAlertUpdateCallback::class.java, callback)
    }

    fun syncAlert(alert: Alert?) {
        if (alert != null) {
            val entities = entities
            for (i in 0 until entities.size) {
                val alertItem = entities[i]
                val tmpAlert = alertItem.alert
                // Alerts are matched by enum ordinal, and the break means only the first matching
                // row is refreshed.
                if (tmpAlert != null && tmpAlert.ordinal == alert.ordinal) {
                    // Marking the row changed makes the list bind it again, so its switch can
                    // reflect the manager's stored state.
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }

    override fun getViewType(entity: AlertItem): Int {
        // Example: an item with titleRes 0 becomes an alert row, while any other value makes it a
        // heading.
        return if (entity.titleRes != 0) TYPE_TITLE else TYPE_ALERT
    }

    interface OnAlertUpdateCallback {
        fun onAlertUpdate(alert: Alert?, enabled: Boolean)
    }

    class AlertHolder private constructor(itemView: View, private val mAlertManager: AlertManager,
                                          private val mCallback: OnAlertUpdateCallback?)
        : RecyclerUtils.ViewHolder<AlertItem>(itemView), CompoundButton.OnCheckedChangeListener {

        private val mToggle: SwitchCompat? = itemView.findViewById(R.id.alert) as SwitchCompat?

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Flips on a holder without a callback or bound data are dropped; an item without an
            // alert still reports null.
            if (mCallback != null) {
                val alertItem = data
                if (alertItem != null) {
                    mCallback.onAlertUpdate(alertItem.alert, isChecked)
                }
            }
        }

        override fun setData(context: Context, data: AlertItem) {
            super.setData(context, data)
            data?.run {
                mToggle?.run {
                    text = context.getString(data.nameRes)
                }
                // checked is false when the item has no alert, so such a row shows unchecked.
                val checked = data.alert != null && mAlertManager.getAlertStatus(data.alert)
                ViewUtils.setSwitchChecked(mToggle, checked, this@AlertHolder)
            }
        }
    }

    class TitleHolder(itemView: View) : RecyclerUtils.ViewHolder<AlertItem>(itemView) {

        private val mTitleView: TextView? = itemView.findViewById(R.id.alert_title_text) as TextView?

        override fun setData(context: Context, data: AlertItem) {
            super.setData(context, data)
            // Heading rows show titleRes; if the layout has no title view, nothing is set.
            data?.run { mTitleView?.run { setText(titleRes) } }
        }
    }
}
