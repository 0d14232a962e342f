/*
 * Inflates the holder_select_topic_type layout and fills its icon and title from the drawable and
 * string resources of a TopicTypeItem.
 */
package com.jalnovan.android.app.ui.newtopic.select.adapter.holder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.newtopic.select.viewmodel.BaseItem
import com.jalnovan.android.app.ui.newtopic.select.viewmodel.TopicTypeItem
import com.jalnovan.android.common.recycler.BaseViewHolder

class TopicTypeViewHolder(parent: ViewGroup)
    : BaseViewHolder<BaseItem>(parent, R.layout.holder_select_topic_type) {

    override fun bind(data: BaseItem) {
        // Items of any other BaseItem type are ignored, so a reused view keeps the icon and title
        // it showed before.
        if (data is TopicTypeItem) {
            itemView.findViewById<ImageView>(AppResourceIds.ViewIds.type_icon).setImageResource(data.iconRes)
            itemView.findViewById<TextView>(AppResourceIds.ViewIds.type_title).setText(data.titleRes)
        }
    }
}
