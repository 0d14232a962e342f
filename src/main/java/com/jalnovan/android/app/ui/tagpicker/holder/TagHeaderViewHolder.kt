/*
 * Header row of the tag picker that shows a tag's name. It implements the divider decoration's
 * SkipDividerViewHolder interface, so that decoration can tell header rows apart from other rows.
 */
package com.jalnovan.android.app.ui.tagpicker.holder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.common.adapter.BaseViewHolder
import com.jalnovan.android.common.recycler.SimpleDividerItemDecoration
import com.jalnovan.android.data.model.entity.TagEntity
import kotlinx.android.synthetic.main.holder_tag_picker_tag_header.view.*

class TagHeaderViewHolder(parent: ViewGroup) :
        BaseViewHolder<TagEntity>(parent, R.layout.holder_tag_picker_tag_header),
        SimpleDividerItemDecoration.SkipDividerViewHolder {

    override fun bind(item: TagEntity) {
        itemView.picker_tv_room_name.text = item.name
    }
}
