package com.jalnovan.android.app.ui.forum

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.app.ui.forum.viewholder.ViewHolderFactory
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * A plain (not paged) forum list: the rows of any forum ui model, built by [ViewHolderFactory]. The
 * listener reaches only holders created after it is set, so set it before the list is shown.
 */
class ForumListAdapter : RecyclerView.Adapter<BaseViewHolder<Any>>() {

    private val viewHolderFactory = ViewHolderFactory()
    private var listener: ForumItemListener? = null
    private var items: List<Any> = emptyList()

    fun setListener(listener: ForumItemListener?) {
        this.listener = listener
    }

    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        viewHolderFactory.getViewType(items[position]) ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> =
        viewHolderFactory.createViewHolder(parent, viewType, listener)

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        holder.bindValue(items[position])
    }
}
