/*
 * Picks header view holders by view type. getViewType returns VIEW_TYPE_FOLLOW_TAG_STICKY_HEADER
 * for a FollowTagStickyHeader and 0 for anything else. createViewHolder maps that constant back to
 * FollowTagStickyHeaderViewHolder, so every other type, including 0, becomes a
 * StickyHeaderViewHolder.
 */
package com.jalnovan.android.app.new_code.ui.recycler

import android.view.ViewGroup

import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.FollowTagStickyHeader
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class StickyHeaderViewHolderFactory {
    fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        forumItemClickListener: ForumItemListener?,
        mActivity: BaseActivity?,
        analyticSingletonInterface: AnalyticSingletonInterface?,
    ): BaseViewHolder<Any?> {
        // Only the listener reaches a holder; the follow-tag holder is the one that receives it.
        return when (viewType) {
            VIEW_TYPE_FOLLOW_TAG_STICKY_HEADER -> FollowTagStickyHeaderViewHolder(
                parent, forumItemClickListener)
            else -> StickyHeaderViewHolder(parent)
        }
    }

    /**
     * A null item falls into else and gets 0.
     */
    fun getViewType(item: Any?): Int {
        return when (item) {
            is FollowTagStickyHeader -> VIEW_TYPE_FOLLOW_TAG_STICKY_HEADER
            else -> 0
        }
    }

    companion object {
        /**
         * It must differ from 0, or follow-tag items would be given plain sticky header holders.
         */
        const val VIEW_TYPE_FOLLOW_TAG_STICKY_HEADER: Int = 20000000
    }
}
