/*
 * Binds a section title row by writing the TitleSetting's title into its text view; other item
 * types leave the row unchanged. Implementing SkipDividerViewHolder marks this holder for
 * SimpleDividerItemDecoration's skip-divider handling.
 */
package com.jalnovan.android.app.ui.settingapplication.adapter.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.common.recycler.SimpleDividerItemDecoration
import com.jalnovan.android.data.uimodel.AppSettings
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class TitleViewHolder(parent: ViewGroup)
    : BaseViewHolder<Any>(parent, R.layout.item_app_settings_title), SimpleDividerItemDecoration.SkipDividerViewHolder {

    override fun bindValue(item: Any?) {
        super.bindValue(item)
        (item as? AppSettings.TitleSetting)?.run {
            containerView.findViewById<TextView>(R.id.app_settings_tv_title).setText(title)
        }
    }

}
