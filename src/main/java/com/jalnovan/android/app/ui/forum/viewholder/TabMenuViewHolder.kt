/*
 * A RecyclerView view holder that inflates the forum topic tab-menu layout and holds nullable
 * activity, forum listener and analytics references supplied by its creator.
 */
package com.jalnovan.android.app.ui.forum.viewholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumTabMenu
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class TabMenuViewHolder(
    parent: ViewGroup,
    private val mActivity: BaseActivity?,
    private val forumItemListener: ForumItemListener?,
    private val analyticSingletonInterface: AnalyticSingletonInterface?
) :
    BaseViewHolder<Any>(parent, R.layout.item_forum_topic_tab_menu) {

    /**
     * The safe cast makes a null item, or any item that is not a ForumTabMenu, skip the let block.
     */
    override fun bindValue(item: Any?) {
        (item as? ForumTabMenu)?.let { menu ->

        }
    }
}
