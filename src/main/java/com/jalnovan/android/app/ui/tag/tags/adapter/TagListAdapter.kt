/*
 * Shows the directory's popular tags as rows of TagEntity using the item_tag_search layout through
 * data binding, and passes the tapped tag out. Lists go in through submitTags. ListAdapter diffs
 * them against the current list with DIFF_CALLBACK, so a repeated submit of equal tags rebinds
 * nothing.
 */
package com.jalnovan.android.app.ui.tag.tags.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.databinding.SearchTagItemBinding
import com.jalnovan.android.data.model.entity.TagEntity

/**
 * The popular tags of the tag directory, one row each. A tap on a row hands its tag to [onTagClick].
 */
class TagListAdapter : ListAdapter<TagEntity, TagListAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Looked up on each tap, so it can be set or replaced after binding. A null listener makes
     * taps do nothing.
     */
    var onTagClick: ((TagEntity) -> Unit)? = null

    fun submitTags(tags: List<TagEntity>?) {
        // Passing null empties the list. The new rows appear after the background diff finishes,
        // not when this call returns.
        submitList(tags)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_tag_search, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = getItem(position)
        holder.binding.setTagEntity(tag)
        // Forcing the bindings here keeps a reused row from showing the old tag's name for a
        // frame.
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener { onTagClick?.invoke(tag) }
    }

    class ViewHolder(val binding: SearchTagItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TagEntity>() {
            // Identity is the tag id and content is full equality. So a renamed tag with the same
            // id updates its row in place.
            override fun areItemsTheSame(oldItem: TagEntity, newItem: TagEntity): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: TagEntity, newItem: TagEntity): Boolean = oldItem == newItem
        }
    }
}
