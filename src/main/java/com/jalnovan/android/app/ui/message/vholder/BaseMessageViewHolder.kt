/*
 * Picks the container background for a message row. bind only forwards to setupView, and
 * subclasses override setupView and call super first, so the background is set before any
 * row-specific work. A DescriptionItem with a non-negative spoil position gets one of the spoiler
 * drawables; every other message gets the plain middle drawable.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener
import com.jalnovan.android.app.ui.message.model.DescriptionItem
import com.jalnovan.android.app.ui.message.model.Message
import com.jalnovan.android.common.adapter.BaseViewHolder

abstract class BaseMessageViewHolder(
        parent: ViewGroup,
        layoutResId: Int,
        protected var listener: MessageActionListener
) : BaseViewHolder<Message>(parent, layoutResId) {

    // Container backgrounds: key 0 is the plain middle item, 100 + spoil position the spoiler variants
    private val middleIds: SparseArrayCompat<Int> = SparseArrayCompat()

    /**
     * Spoiler keys are 100 plus the spoil position, so positions 0 to 3 map to keys 100 to 103.
     */
    init {
        middleIds.put(0, R.drawable.message_bg_item_middle)
        middleIds.put(100, R.drawable.message_bg_item_middle_spoil_all)
        middleIds.put(101, R.drawable.message_bg_item_middle_spoil_top)
        middleIds.put(102, R.drawable.message_bg_item_middle_spoil_middle)
        middleIds.put(103, R.drawable.message_bg_item_middle_spoil_bottom)
    }

    override fun bind(item: Message) {
        setupView(item)
    }

    open fun setupView(message: Message) {
        // Layouts without a view of this id keep whatever background they have.
        val container = itemView.findViewById<ViewGroup>(R.id.container)
        if (container != null) {
            val key: Int = if (message is DescriptionItem) {
                val spoil: Int = message.spoilPosition
                // A negative spoil means no spoiler and gives key 0. For example, spoil 2 gives
                // key 102, the spoil-middle drawable.
                if (spoil >= 0) 100 + spoil else 0
            } else {
                0
            }
            // A key with no entry, such as 104 from spoil 4, returns null and falls back to
            // resource 0, which clears the background.
            container.setBackgroundResource(middleIds.get(key) ?: 0)
        }
    }
}
