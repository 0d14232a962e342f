/*
 * Binds a selectable tag row in the tag picker: the name and selected state go on the radio label,
 * and an expand button appears only for expandable tags.
 */
package com.jalnovan.android.app.ui.tagpicker.holder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.common.adapter.BaseViewHolder
import com.jalnovan.android.data.model.entity.TagEntity
import kotlinx.android.synthetic.main.holder_tag_picker_tag.view.*

class TagViewHolder(parent: ViewGroup) : BaseViewHolder<TagEntity>(parent,
        R.layout.holder_tag_picker_tag) {

    // Clicks are attached to the radio label rather than to the whole item view.
    override fun setOnClickListener3(listener: View.OnClickListener) {
        itemView.picker_radio_tag_name.setOnClickListener(listener)
    }

    fun setOnMoreButtonClickListener(listener: View.OnClickListener) {
        itemView.picker_button_expand.setOnClickListener(listener)
    }

    override fun bind(tag: TagEntity) {
        itemView.picker_radio_tag_name.text = tag.name
        itemView.picker_radio_tag_name.isSelected = tag.isSelected
        itemView.picker_button_expand.visibility = if (tag.isExpandable) {
            View.VISIBLE
        } else {
            // GONE is used rather than INVISIBLE, so rows without the button leave no empty space
            // for it.
            View.GONE
        }
    }
}
