/*
 * Binds a button-style setting row: a title, an optional caption, and a tap that reports the
 * setting's id to the adapter listener.
 */
package com.jalnovan.android.app.ui.settingapplication.adapter.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.settingapplication.adapter.AppSettingAdapter
import com.jalnovan.android.data.uimodel.AppSettings
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class ButtonViewHolder(parent: ViewGroup, private val listener: AppSettingAdapter.OnListItemListener?)
    : BaseViewHolder<Any>(parent, R.layout.item_app_settings_button) {

    override fun bindValue(item: Any?) {
        super.bindValue(item)
        (item as? AppSettings.ButtonSetting)?.run {
            containerView.findViewById<TextView>(R.id.app_settings_tv_title).setText(title)

            // caption is used as a string resource id. Zero or less means no caption, and the view
            // is then hidden so a recycled row does not keep an earlier caption.
            if (caption > 0) {
                containerView.findViewById<TextView>(R.id.app_settings_tv_caption).setText(caption)
                ViewUtils.show(containerView.findViewById(R.id.app_settings_tv_caption))
            } else {
                ViewUtils.hide(containerView.findViewById(R.id.app_settings_tv_caption))
            }

            // Set again on every bind, so the captured id belongs to the current item.
            itemView.setOnClickListener {
                listener?.onItemClick(this.id)
            }
        }

    }

}
