/*
 * Shows paged search results as rows and hands clicks back to the screen. The DiffUtil callback
 * matches topics by topicId and everything else by equality. onCreateView passes the current click
 * listener into each new ViewHolder, which binds a topic's title and, when there is text or
 * comments, its description block. getItemByPage reads the loaded items in pages of ten and
 * returns only their topic IDs.
 */
package com.jalnovan.android.app.ui.search.result.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.data.uimodel.SearchResult
import com.jalnovan.androidx.extensions.hide
import com.jalnovan.androidx.extensions.parseAsHtml
import com.jalnovan.androidx.paging.BasePagedListAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import kotlinx.android.synthetic.main.holder_search_result.view.*

class SearchResultAdapter : BasePagedListAdapter<Any, SearchResultAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Any>() {
        // Topics with the same topicId count as the same row even when other fields changed;
        // areContentsTheSame then decides whether the row is rebound.
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is SearchResult.SearchTopic && newItem is SearchResult.SearchTopic) {
                return oldItem.topicId == newItem.topicId
            }
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    }
) {
    // Read only when a holder is created, so a listener set after rows exist does not reach those
    // rows' holders.
    private var onItemClickListener: ((topicId: String, commentId: String?, position: Int) -> Unit)? =
        null

    fun setOnItemClickListener(listener: ((topicId: String, commentId: String?, position: Int) -> Unit)?) {
        this.onItemClickListener = listener
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent, R.layout.holder_search_result, onItemClickListener)
    }

    override fun onBindView(holder: ViewHolder, position: Int) {
        holder.bindValue(getItem(position))
    }

    // Page 2 with 25 items maps indices 20 to 24, as the upper bound is clamped to the item count.
    // Items that are not topics become empty strings and are filtered out, so the list can be
    // shorter than ten.
    fun getItemByPage(currentPage: Int): List<String> {
        if (getActualItemCount() == 0) {
            return emptyList()
        }
        // 10 items per page
        return (currentPage * 10 until minOf(currentPage * 10 + 10, getActualItemCount())).map {
            (getItem(it) as? SearchResult.SearchTopic)?.topicId ?: ""
        }.filter { it.isNotEmpty() }
    }

    class ViewHolder(
        parent: ViewGroup,
        layoutResId: Int,
        private var onItemClick: ((topicId: String, commentId: String?, position: Int) -> Unit)?
    ) : BaseViewHolder<Any>(parent, layoutResId) {
        /**
         * Items that are not SearchTopic leave the row as it was last bound.
         */
        override fun bindValue(item: Any?) {
            if (item is SearchResult.SearchTopic) {
                itemView.search_result_tv_title.let {
                    it.text = item.title.parseAsHtml()
                    // Title clicks report no comment, and adapterPosition is read at click time,
                    // so it reflects the row's current position.
                    it.setOnClickListener { onItemClick?.invoke(item.topicId, null, adapterPosition) }
                }

                // A description of only whitespace counts as empty, and null comments count as
                // none.
                if (item.description.trim().isNotEmpty() || item.comments?.isNotEmpty() == true) {
                    itemView.search_result_tv_title.setBackgroundResource(R.drawable.shape_background_search_result_title)
                    itemView.search_result_layout_description_container.let {
                        it.setData(item.topicId, item.description, item.comments)
                        // Link clicks in the description pass the topic and the comment number
                        // given by the container.
                        it.setOnLinkClickListener { topicId, commentNo ->
                            onItemClick?.invoke(
                                topicId,
                                commentNo,
                                adapterPosition
                            )
                        }
                    }
                } else {
                    itemView.search_result_tv_title.setBackgroundResource(R.drawable.shape_background_search_result_title_only)
                    itemView.search_result_layout_description_container.hide()
                }
            }
        }
    }
}
