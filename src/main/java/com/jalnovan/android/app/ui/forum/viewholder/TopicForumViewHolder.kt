/*
 * Binds any list item into a caller-chosen data-binding layout, setting the item, the forum
 * listener and the system font scale as layout variables.
 */
package com.jalnovan.android.app.ui.forum.viewholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.BR
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.androidx.recyclerview.BaseViewDataBindingViewHolder

class TopicForumViewHolder(parent: ViewGroup, layoutResId: Int, private val itemListener: ForumItemListener?) : BaseViewDataBindingViewHolder<Any>(parent, layoutResId) {

    override fun bindValue(item: Any?) {
        binding.setVariable(BR.listObject, item)
        binding.setVariable(BR.listener, itemListener)
        binding.setVariable(BR.fontScale, context.resources.configuration.fontScale)
        // Applies the variables now rather than on the next frame, so a recycled row shows its new
        // item at once.
        binding.executePendingBindings()
    }
}
