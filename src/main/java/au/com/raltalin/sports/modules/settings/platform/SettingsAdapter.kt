/*
 * List adapter for settings entries that registers a single view holder type for the setting row
 * layout; each holder shows the entry's name, which the screen fills in before adding entries.
 */
package au.com.raltalin.sports.modules.settings.platform

import android.content.Context
import android.view.View
import android.widget.TextView

import au.com.raltalin.mobile.sdk.widgets.RecyclerUtils
import au.com.raltalin.sports.R

/**
 * Adapter providing the data for [SettingsSketch] settings list
 */


class SettingsAdapter(delegate: RecyclerUtils.Delegate<SettingItem>? = null)
    : au.com.raltalin.mobile.sdk.widgets.RecyclerUtils.Adapter<SettingItem>(delegate) {

    /**
     * Registered in init so the type exists before any rows are created.
     */
    init {
        addHolderType(R.layout.viewholder_setting, SettingHolder::class.java)
    }

    class SettingHolder(itemView: View) : RecyclerUtils.ViewHolder<SettingItem>(itemView) {

        private val mTextView: TextView = itemView.findViewById(R.id.setting_text_view)

        override fun setData(context: Context, data: SettingItem) {
            super.setData(context, data)
            mTextView.text = data?.name
        }
    }
}
