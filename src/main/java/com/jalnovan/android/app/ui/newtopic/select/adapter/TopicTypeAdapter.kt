/*
 * Builds a list that mixes header rows and topic-type rows, picking a holder class from each
 * item's itemType. Clicks on topic-type rows are passed to onItemClick.
 */
package com.jalnovan.android.app.ui.newtopic.select.adapter

import android.view.ViewGroup
import com.jalnovan.android.app.ui.newtopic.select.adapter.holder.HeaderViewHolder
import com.jalnovan.android.app.ui.newtopic.select.adapter.holder.TopicTypeViewHolder
import com.jalnovan.android.app.ui.newtopic.select.viewmodel.BaseItem
import com.jalnovan.android.app.ui.newtopic.select.viewmodel.TopicTypeItem
import com.jalnovan.android.app.ui.newtopic.select.viewmodel.ViewTypes
import com.jalnovan.android.common.recycler.BaseAdapter
import com.jalnovan.android.common.recycler.BaseViewHolder

class TopicTypeAdapter : BaseAdapter<BaseItem, BaseViewHolder<BaseItem>>() {

    var onItemClick: ((TopicTypeItem) -> Unit)? = null

    /**
     * An itemType that matches neither headerType() nor topicTypeViewType() throws
     * IllegalArgumentException. The cast lets both holder classes be returned as one type.
     */
    override fun onCreateVHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseItem> {
        return when (viewType) {
            ViewTypes.headerType() -> HeaderViewHolder(parent)
            ViewTypes.topicTypeViewType() -> TopicTypeViewHolder(parent)
            else -> throw IllegalArgumentException()
        } as BaseViewHolder<BaseItem>
    }

    override fun onBindVHolder(holder: BaseViewHolder<BaseItem>, position: Int, viewType: Int) {
        val item = items[position]
        holder.bind(item)
        // Only topic-type rows get a click listener. The listener reads onItemClick when tapped,
        // so a callback set after binding still fires.
        if (holder is TopicTypeViewHolder && item is TopicTypeItem) {
            holder.itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }
        }
    }

    /**
     * Topic-type items match by id. Any other pair, such as two headers, matches when their
     * itemType values are equal.
     */
    override fun areItemsSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
        return if (newItem is TopicTypeItem && oldItem is TopicTypeItem) {
            oldItem.id == newItem.id
        } else {
            oldItem.itemType == newItem.itemType
        }
    }

    override fun getItemVType(position: Int): Int {
        return items[position].itemType
    }
}
