package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.common.adapter.BaseViewHolder

/**
 * A row of the topic page: inflates [layoutResId] into [parent]; the rows hand their taps to
 * [listener]. [bind] shows a [Topic] through [setupView].
 */
open class BaseTopicViewHolder(
    parent: ViewGroup,
    @LayoutRes layoutResId: Int,
    protected val listener: OnTopicListener
) : BaseViewHolder<Any?>(parent, layoutResId) {

    override fun bind(item: Any?) {
        if (item is Topic) setupView(item)
    }

    open fun setupView(topic: Topic) {
    }
}
