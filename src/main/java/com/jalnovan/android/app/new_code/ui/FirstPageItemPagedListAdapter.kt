/*
 * Feeds a paged list of first-page items into a RecyclerView with sticky headers from the timehop
 * library. Row view holders and row view types come from ViewHolderFactory. Header view holders
 * come from StickyHeaderViewHolderFactory and bind the stickyHeader carried by TagRecommend,
 * TagHit or MoreItem items. onCreateHeaderViewHolder receives no position, so the header's view
 * type is taken from the item at the position last passed to getViewType or getHeaderId. Header
 * creation therefore depends on that call order.
 */
package com.jalnovan.android.app.new_code.ui

import android.view.ViewGroup
import com.jalnovan.android.app.new_code.model.BasePagedAdapter
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.recycler.StickyHeaderViewHolderFactory
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.app.ui.forum.ForumTopicItemDiffCallback
import com.jalnovan.android.app.ui.forum.viewholder.ViewHolderFactory
import com.jalnovan.android.data.uimodel.MoreItem
import com.jalnovan.android.data.uimodel.TagHit
import com.jalnovan.android.data.uimodel.TagRecommend
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class FirstPageItemPagedListAdapter constructor(private val mActivity: BaseActivity? = null,
                                                private val noContentMessage: String? = null,
                                                private val analyticSingletonInterface: AnalyticSingletonInterface? = null)
    : BasePagedAdapter(ForumTopicItemDiffCallback()), StickyRecyclerHeadersAdapter<BaseViewHolder<Any>> {

    /**
     * Layout selector passed to ViewHolderFactory.getViewType for every row.
     */
    private var typeTopicViewList = 100
    // Last position whose view type or header id was asked for; picks the sticky header's view type.
    private var position:Int = 0

    private var listener: ForumItemListener? = null

    private var viewHolderFactory = ViewHolderFactory()
    private var stickyHeaderViewHolderFactory = StickyHeaderViewHolderFactory()

    override fun onCreateHeaderViewHolder(parent: ViewGroup): BaseViewHolder<Any> {
        return createStickyHeaderViewHolder(parent)
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder<Any>, position: Int) {

        bindStickyHeader(holder, position)
    }

    fun setOnForumItemClickListener(listener: ForumItemListener?) {
        this.listener = listener
    }

    /**
     * A new selector may change the view type of any row, so the whole list is rebound rather than
     * single items.
     */
    fun setTypeTopicViewList(typeTopicViewList: Int) {
        this.typeTopicViewList = typeTopicViewList
        notifyDataSetChanged()
    }

    /**
     * Lets callers outside the adapter read the row at a position through the paged list's
     * getItem.
     */
    fun getItemData(position: Int): Any? {
        return getItem(position)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {

        return viewHolderFactory.createViewHolder(parent, viewType, listener, noContentMessage,
                mActivity, analyticSingletonInterface)

    }

    override fun bindItem(holder: BaseViewHolder<Any>, position: Int) {
        holder.bindValue(getItem(position))
    }

    override fun getViewType(position: Int): Int {
        // createStickyHeaderViewHolder reads this field; getHeaderId sets it to the header's own
        // row just before the header is created.
        this.position = position
        val type = viewHolderFactory.getViewType(getItem(position), typeTopicViewList)
        // When the factory has no type for the item, the base adapter's view type is used instead.
        return (type ?: super.getItemViewType(position))
    }

    override fun getHeaderId(position: Int): Long {
        this.position = position
        // && binds tighter than ||, so -1 comes back when the list holds only the extra row
        // (hasExtraRow true, itemCount 1) or when itemCount is 0, with or without an extra row.
        return if (hasExtraRow() && itemCount == 1 || itemCount == 0) -1L
        else {
            when {
                // Rows at or past actualItemCount, such as the extra row, all share header id 3.
                position < actualItemCount -> viewHolderFactory.getHeaderId(getItem(position))
                else -> 3
            }
        }
    }

    /**
     * Any other item type, and null, gives null, so the header factory chooses its type from null
     * and the header is bound to null.
     */
    private fun unwrapItem(item: Any?): Any? {
        return when (item) {
            is TagRecommend -> item.stickyHeader
            is TagHit -> item.stickyHeader
            is MoreItem -> item.stickyHeader
            else -> null
        }
    }

    /**
     * Reads the shared position field because the library passes no position here.
     */
    private fun createStickyHeaderViewHolder(parent: ViewGroup): BaseViewHolder<Any> {

        @Suppress("UNCHECKED_CAST")
        return stickyHeaderViewHolderFactory.createViewHolder(parent,
                stickyHeaderViewHolderFactory.getViewType(unwrapItem(getItem(position))), this.listener, this.mActivity,
                this.analyticSingletonInterface
        ) as BaseViewHolder<Any>
    }

    /**
     * Binds the unwrapped stickyHeader of the position the library passes in, which may differ
     * from the position that chose the holder's type.
     */
    private fun bindStickyHeader(holder: BaseViewHolder<Any>, position: Int) {
        holder.bindValue(unwrapItem(getItem(position)))


    }


}
