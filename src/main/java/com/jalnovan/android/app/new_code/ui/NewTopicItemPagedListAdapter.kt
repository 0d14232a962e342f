/*
 * Feeds a paged list of forum rows into a RecyclerView with sticky headers. Row view holders and
 * view types come from ViewHolderFactory, keyed by the item and the typeTopicViewList selector.
 * All headers use one StickyHeaderViewHolder class. getHeaderId asks the factory for each item's
 * header id, while bindTopicItem works the id out again by checking the item against eight model
 * types and passes it to bindHeader. Both paths give -1 for an empty list or a list holding only
 * the extra row, and 3 for rows past actualItemCount.
 */
package com.jalnovan.android.app.new_code.ui

import android.view.ViewGroup
import com.jalnovan.android.app.new_code.model.BasePagedAdapter
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.app.ui.forum.ForumTopicItemDiffCallback
import com.jalnovan.android.app.ui.forum.viewholder.StickyHeaderViewHolder
import com.jalnovan.android.app.ui.forum.viewholder.ViewHolderFactory
import com.jalnovan.android.data.uimodel.ForumAnnounce
import com.jalnovan.android.data.uimodel.ForumBannerAds
import com.jalnovan.android.data.uimodel.ForumNativeAds
import com.jalnovan.android.data.uimodel.ForumPromoteBox
import com.jalnovan.android.data.uimodel.ForumPromoteSchedule
import com.jalnovan.android.data.uimodel.ForumPromoteTag
import com.jalnovan.android.data.uimodel.ForumTabMenu
import com.jalnovan.android.data.uimodel.ForumTopic
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class NewTopicItemPagedListAdapter constructor(private val mActivity: BaseActivity? = null, private val noContentMessage: String? = null,
                                               private val analyticSingletonInterface: AnalyticSingletonInterface? = null)
    : BasePagedAdapter(ForumTopicItemDiffCallback()), StickyRecyclerHeadersAdapter<StickyHeaderViewHolder> {

    /**
     * Layout selector passed to ViewHolderFactory.getViewType for every row; setTypeTopicViewList
     * replaces it and rebinds the whole list.
     */
    private var typeTopicViewList = 100

    private var listener: ForumItemListener? = null

    private var viewHolderFactory = ViewHolderFactory()

    override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeaderViewHolder {
        return createTopicViewHolder(parent)
    }

    override fun onBindHeaderViewHolder(holder: StickyHeaderViewHolder, position: Int) {
        bindTopicItem(holder, position)
    }

    fun setOnForumItemClickListener(listener: ForumItemListener?) {
        // The listener goes to the base adapter and is also kept here, since createItemViewHolder
        // passes the local copy into each new row view holder.
        super.setForumItemListener(listener)
        this.listener = listener
    }

    fun setTypeTopicViewList(typeTopicViewList: Int) {
        this.typeTopicViewList = typeTopicViewList
        notifyDataSetChanged()
    }

    /**
     * Exposes the factory's movieViewHolder property to callers of the adapter.
     */
    fun getMovieViewHolder() = viewHolderFactory.movieViewHolder

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {

        return viewHolderFactory.createViewHolder(parent, viewType, listener, noContentMessage,
                mActivity, analyticSingletonInterface)

    }

    override fun bindItem(holder: BaseViewHolder<Any>, position: Int) {
        holder.bindValue(getItem(position))
    }

    override fun getViewType(position: Int): Int {
        val type = viewHolderFactory.getViewType(getItem(position), typeTopicViewList)
        // When the factory has no type for the item, the base adapter's view type is used.
        return type ?: super.getItemViewType(position)
    }

    override fun getHeaderId(position: Int): Long {
        // && binds tighter than ||; for example, hasExtraRow true with itemCount 1 gives -1, and
        // itemCount 0 gives -1 either way.
        return if (hasExtraRow() && itemCount == 1 || itemCount == 0) -1L
        else {
            when {
                // Rows at or past actualItemCount, such as the extra row, share header id 3.
                position < actualItemCount -> viewHolderFactory.getHeaderId(getItem(position))
                else -> 3
            }
        }
    }


    /**
     * Every header uses the same holder class; headers differ only in the id given to them in
     * bindTopicItem.
     */
    private fun createTopicViewHolder(parent: ViewGroup): StickyHeaderViewHolder {

        return StickyHeaderViewHolder(parent)
    }

    private fun bindTopicItem(holder: StickyHeaderViewHolder, position: Int) {

        // Starts at 3, so an item at a valid position whose type is none of the eight checked
        // below keeps id 3.
        var id = 3L
        val getHasExtraRow = hasExtraRow()
        // Same empty-list test as getHeaderId, repeated here because bindHeader receives the id
        // rather than the item.
        if ((getHasExtraRow && itemCount == 1) || itemCount == 0) {
            id = -1L
        } else {
            if (position < actualItemCount) {
                val item = getItem(position)
                // Each model type has its own headerId property, so each needs its own smart cast
                // before the id can be read.
                if (item is ForumTopic) {
                    id = item.headerId
                } else if (item is ForumBannerAds) {
                    id = item.headerId
                } else if (item is ForumNativeAds) {
                    id = item.headerId
                } else if (item is ForumPromoteTag) {
                    id = item.headerId
                } else if (item is ForumPromoteSchedule) {
                    id = item.headerId
                } else if (item is ForumPromoteBox) {
                    id = item.headerId
                } else if (item is ForumAnnounce) {
                    id = item.headerId
                } else if (item is ForumTabMenu) {
                    id = item.headerId
                }
            } else {
                // The extra row past actualItemCount gets header id 3, the same value getHeaderId
                // returns for it.
                id = 3
            }

        }
        holder.bindHeader(id)
    }


}
