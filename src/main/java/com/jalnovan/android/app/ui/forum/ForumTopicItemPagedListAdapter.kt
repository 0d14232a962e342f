/*
 * Paged adapter for a forum list of mixed item types with sticky section headers.
 * ViewHolderFactory chooses the view type for each item, creates its holder and gives the header
 * id of each row. onBindHeaderViewHolder reads headerId straight from the item instead. Both
 * header paths give -1 when the list is empty or holds only the extra row. They give 3 for
 * positions past the real items.
 */
package com.jalnovan.android.app.ui.forum

import android.view.ViewGroup
import com.jalnovan.android.app.ui.forum.viewholder.StickyHeaderViewHolder
import com.jalnovan.android.app.ui.forum.viewholder.ViewHolderFactory
import com.jalnovan.android.data.uimodel.ForumAnnounce
import com.jalnovan.android.data.uimodel.ForumBannerAds
import com.jalnovan.android.data.uimodel.ForumNativeAds
import com.jalnovan.android.data.uimodel.ForumPromoteBox
import com.jalnovan.android.data.uimodel.ForumPromoteSchedule
import com.jalnovan.android.data.uimodel.ForumPromoteTag
import com.jalnovan.android.data.uimodel.ForumTopic
import com.jalnovan.androidx.paging.BasePagedListAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class ForumTopicItemPagedListAdapter :
    BasePagedListAdapter<Any, BaseViewHolder<Any>>(ForumTopicItemDiffCallback()),
    StickyRecyclerHeadersAdapter<StickyHeaderViewHolder> {

    /**
     * This is read at every onCreateView, so holders created before a change keep the listener
     * they were given.
     */
    var itemListener: ForumItemListener? = null
    private var viewHolderFactory = ViewHolderFactory()

    /**
     * Passed to the factory on every getViewType call and never changed in this class.
     */
    private var typeTopicViewList = 100

    fun setOnForumItemClickListener(listener: ForumItemListener?) {
        this.itemListener = listener
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        return viewHolderFactory.createViewHolder(parent, viewType, itemListener)
    }

    override fun onBindView(holder: BaseViewHolder<Any>, position: Int) {
        holder.bindValue(getItem(position))
    }

    /**
     * When the factory returns null for an item, the type falls back to super.getItemViewType for
     * that position.
     */
    override fun getViewType(position: Int): Int {
        return viewHolderFactory.getViewType(getItem(position), typeTopicViewList)
            ?: super.getItemViewType(position)
    }

    override fun getHeaderId(itemPosition: Int): Long {
        // Example: when hasExtraRow() is true and itemCount is 1, the only row is the extra row,
        // so this returns -1.
        if ((hasExtraRow() && itemCount == 1) || (itemCount == 0)) return -1
        // Positions at or beyond getActualItemCount belong to the extra row, which gets header id
        // 3.
        return if (itemPosition < getActualItemCount()) {
            viewHolderFactory.getHeaderId(getItem(itemPosition))
        } else {
            3
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeaderViewHolder {
        return StickyHeaderViewHolder(parent)
    }

    override fun onBindHeaderViewHolder(
        viewholder: StickyHeaderViewHolder,
        itemPosition: Int
    ) {
        // The default 3 matches getHeaderId for the extra row. Items of types not listed below
        // also keep 3. The ids read here must agree with the factory's getHeaderId for a header to
        // show the right value.
        var titleDate = 3L
        if ((hasExtraRow() && itemCount == 1) || (itemCount == 0)) {
            titleDate = -1L
        } else if (itemPosition < getActualItemCount()) {
            when (val item = getItem(itemPosition)) {
                is ForumTopic -> titleDate = item.headerId
                is ForumBannerAds -> titleDate = item.headerId
                is ForumNativeAds -> titleDate = item.headerId
                is ForumPromoteTag -> titleDate = item.headerId
                is ForumPromoteSchedule -> titleDate = item.headerId
                is ForumPromoteBox -> titleDate = item.headerId
                is ForumAnnounce -> titleDate = item.headerId
            }
        }

        viewholder.bindHeader(titleDate)
    }
}
