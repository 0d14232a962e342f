/*
 * Binds the title row of the topic-type list, taking the header's text from the item's string
 * resource.
 */
package com.jalnovan.android.app.ui.newtopic.select.adapter.holder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.newtopic.select.viewmodel.BaseItem
import com.jalnovan.android.app.ui.newtopic.select.viewmodel.HeaderTypeItem
import com.jalnovan.android.common.recycler.BaseViewHolder

class HeaderViewHolder(parent: ViewGroup)
    : BaseViewHolder<BaseItem>(parent, R.layout.holder_select_topic_type_header) {

    override fun bind(data: BaseItem) {
        // Rows of any other type are left as they are, since only a HeaderTypeItem carries a
        // title.
        if (data is HeaderTypeItem) {
            itemView.findViewById<TextView>(R.id.header_title).setText(data.titleRes)
        }
    }
}
