/*
 * Lists app settings of three kinds (titles, switches and buttons) in one RecyclerView.
 * getViewType maps each item's class to a view type constant, onCreateView builds the matching
 * holder, and onBindView passes the item to that holder. Switch and button holders capture the
 * listener when they are created, so setOnListItemListener must be called before rows are created
 * for those holders to report events.
 */
package com.jalnovan.android.app.ui.settingapplication.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.app.ui.settingapplication.adapter.viewholder.ButtonViewHolder
import com.jalnovan.android.app.ui.settingapplication.adapter.viewholder.SwitchViewHolder
import com.jalnovan.android.app.ui.settingapplication.adapter.viewholder.TitleViewHolder
import com.jalnovan.android.data.uimodel.AppSettings
import com.jalnovan.androidx.recyclerview.BaseListAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class AppSettingAdapter : BaseListAdapter<Any, BaseViewHolder<Any>>(object : DiffUtil.ItemCallback<Any>() {
    /**
     * Titles match by title text, and switches and buttons match by id. Two items of different
     * kinds, or of any other type, fall back to equality.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is AppSettings.TitleSetting && newItem is AppSettings.TitleSetting) {
            return oldItem.title == newItem.title
        } else if (oldItem is AppSettings.SwitchSetting && newItem is AppSettings.SwitchSetting) {
            return oldItem.id == newItem.id
        } else if (oldItem is AppSettings.ButtonSetting && newItem is AppSettings.ButtonSetting) {
            return oldItem.id == newItem.id
        }
        return oldItem == newItem
    }

    /**
     * Rows rebind only when the whole items differ by equals, for example when a switch's checked
     * value changes.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }
}) {

    private var listener: OnListItemListener? = null

    fun setOnListItemListener(listener: OnListItemListener) {
        this.listener = listener
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> = when (viewType) {
        VIEW_TYPE_TITLE -> TitleViewHolder(parent)
        VIEW_TYPE_SWITCH -> SwitchViewHolder(parent, listener)
        VIEW_TYPE_BUTTON -> ButtonViewHolder(parent, listener)
        else -> throw IllegalArgumentException("Unknown view type [$viewType]")
    }

    override fun onBindView(holder: BaseViewHolder<Any>, position: Int) =
            holder.bindValue(getItem(position))

    // Items of any other kind get the base class's view type, which onCreateView rejects unless it
    // equals one of the constants below.
    override fun getViewType(position: Int): Int = when (val obj = getItem(position)) {
        is AppSettings.TitleSetting -> VIEW_TYPE_TITLE
        is AppSettings.SwitchSetting -> VIEW_TYPE_SWITCH
        is AppSettings.ButtonSetting -> VIEW_TYPE_BUTTON
        else -> super.getViewType(position)
    }

    // Switch toggles report an Int id with the new state, and button taps report a String id.
    interface OnListItemListener {
        fun onSwitchChange(id: Int, checked: Boolean)
        fun onItemClick(id: String)
    }

    // The three values must stay distinct, or getViewType and onCreateView would confuse row
    // kinds.
    companion object {
        const val VIEW_TYPE_BUTTON = 164
        const val VIEW_TYPE_TITLE = 213
        const val VIEW_TYPE_SWITCH = 264
    }
}
