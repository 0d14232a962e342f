/*
 * setItems replaces the rows with a copy of the given list, or clears them on null, then redraws
 * everything. Each view holder is made with the listener set at that moment, so
 * setOnItemClickListener must be called before rows are created.
 */
package com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsDataModel
import com.jalnovan.android.app.new_code.ui.listener.custom_tag.UpdateCustomizeTagsInterface
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter.vholder.CustomizeTagsViewHolder

/**
 * The member's customised tags of a room or tag, one row each: the tag name opens the tag, the
 * type label cycles hide / highlight / default.
 */
class CustomizeTagsAdapter : RecyclerView.Adapter<CustomizeTagsViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(tagName: String, position: Int)
        /**
         * This overload also hands the host the current type and an UpdateCustomizeTagsInterface
         * along with the tag name.
         */
        fun onItemClick(tagName: String, type: String, updateCustomizeTagsInterface: UpdateCustomizeTagsInterface, position: Int)
    }

    private val items = ArrayList<ResultCustomizeTagsDataModel>()
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setItems(list: List<ResultCustomizeTagsDataModel>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomizeTagsViewHolder =
        CustomizeTagsViewHolder(parent, onItemClickListener)

    override fun onBindViewHolder(holder: CustomizeTagsViewHolder, position: Int) {
        holder.bindValue(items[position], position)
    }

    override fun getItemCount(): Int = items.size
}
