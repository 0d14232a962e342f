/*
 * Binds a TagHit to the shared follow-tag row and keeps a reference to it. The host's follow
 * answer is then written back into that same TagHit through updateItem.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.ViewGroup
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.TagHit
import com.jalnovan.androidx.base.BaseActivity

/** A hot tag of My Feed, with its follow button. */
class TagHitViewHolder(
    parent: ViewGroup,
    mActivity: BaseActivity?,
    forumItemListener: ForumItemListener?,
    viewType: Int
) : FollowTagItemViewHolder(parent, mActivity, forumItemListener, viewType) {

    private var tagHit: TagHit? = null

    override fun bindValue(item: Any?) {
        if (item is TagHit) {
            tagHit = item
            // Without a tagName the title stands in as the name sent to the follow listener. If
            // both are null the name is empty.
            bindTag(item.title, item.tagName ?: item.title.orEmpty(), item.isFollow)
        }
    }

    override fun updateItem(isFollow: Boolean) {
        tagHit?.isFollow = isFollow
    }
}
