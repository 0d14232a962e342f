/*
 * Binds a toggle setting row. The item supplies the title, the switch state, the enabled flag and
 * an optional caption, and user toggles go to the adapter listener with the setting's id. The
 * order of steps in bindValue keeps state set in code from reaching the listener.
 */
package com.jalnovan.android.app.ui.settingapplication.adapter.viewholder

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.settingapplication.adapter.AppSettingAdapter
import com.jalnovan.android.data.uimodel.AppSettings
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class SwitchViewHolder(parent: ViewGroup, private val listener: AppSettingAdapter.OnListItemListener?)
    : BaseViewHolder<Any>(parent, R.layout.item_app_settings_switch) {

    override fun bindValue(item: Any?) {
        super.bindValue(item)
        (item as? AppSettings.SwitchSetting)?.run {
            // The setting's Int id also serves as the title's string resource.
            containerView.findViewById<TextView>(R.id.app_settings_tv_title).setText(id)
            // The old listener is cleared first. Otherwise setting isChecked on a recycled row
            // would report the new item's state as a toggle of the previous item's id.
            containerView.findViewById<SwitchCompat>(R.id.app_settings_switch).setOnCheckedChangeListener(null)
            containerView.findViewById<SwitchCompat>(R.id.app_settings_switch).isChecked = checked
            containerView.findViewById<SwitchCompat>(R.id.app_settings_switch).isEnabled = enabled

            // Same caption rule as button rows: a value of zero or less hides the caption view.
            if (caption > 0) {
                containerView.findViewById<TextView>(R.id.app_settings_tv_caption).setText(caption)
                ViewUtils.show(containerView.findViewById(R.id.app_settings_tv_caption))
            } else {
                ViewUtils.hide(containerView.findViewById(R.id.app_settings_tv_caption))
            }

            // Attached last, after the state is applied, so only later user toggles call
            // onSwitchChange.
            containerView.findViewById<SwitchCompat>(R.id.app_settings_switch).setOnCheckedChangeListener { _, checked ->
                listener?.onSwitchChange(this.id, checked)
            }
        }
    }

}
