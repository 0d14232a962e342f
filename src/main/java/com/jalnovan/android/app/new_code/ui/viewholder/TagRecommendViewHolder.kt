/*
 * Binds a TagRecommend to the shared follow-tag row and holds on to it. A later follow answer from
 * the host then updates that item, so the row shows the same state after a rebind.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.ViewGroup
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.TagRecommend
import com.jalnovan.androidx.base.BaseActivity

/** A recommended tag of My Feed, with its follow button. */
class TagRecommendViewHolder(
    parent: ViewGroup,
    mActivity: BaseActivity?,
    forumItemListener: ForumItemListener?,
    viewType: Int
) : FollowTagItemViewHolder(parent, mActivity, forumItemListener, viewType) {

    private var tagRecommend: TagRecommend? = null

    override fun bindValue(item: Any?) {
        if (item is TagRecommend) {
            tagRecommend = item
            // When tagName is null the title is used as the tag's name. When both are null an
            // empty name is sent on a follow tap.
            bindTag(item.title, item.tagName ?: item.title.orEmpty(), item.isFollow)
        }
    }

    /**
     * Before any TagRecommend is bound there is nothing to update, and the call does nothing.
     */
    override fun updateItem(isFollow: Boolean) {
        tagRecommend?.isFollow = isFollow
    }
}
