/*
 * Binds a SuggestViewAllItem row by copying its routing and analytics fields into the holder. A
 * tap on the row logs an analytics event and then opens either a suggested room or a view-all
 * screen through the forum listener. The fields are lateinit and the click listener is attached in
 * the same bind, so they are set before any tap.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.singleton.AnalyticSingleton
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.SuggestViewAllItem
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.item_layout_suggest_all_item.*

class SuggestViewAllItemViewHolder(parent: ViewGroup, private val forumItemListener: ForumItemListener?) : BaseViewHolder<Any>(parent, R.layout.item_layout_suggest_all_item), View.OnClickListener {
    private var onClickListener: SuggestViewAllItemViewHolder = this
    // Compared with the room string resource in onClick to choose which listener callback runs.
    private lateinit var type: String
    private lateinit var name: String
    private lateinit var category: String
    private lateinit var action: String
    private lateinit var label: String

    override fun bindValue(item: Any?) {
        if (item is SuggestViewAllItem) {
            lnSuggestViewAllItem.setOnClickListener(onClickListener)

            type = item.type
            name = item.name
            category = item.category
            action = item.action
            label = item.label
        }

    }

    override fun onClick(v: View?) {
        if (v != null && v == lnSuggestViewAllItem) {
            val listener = forumItemListener
            if (listener != null) {
                // The event is logged only when a listener exists, and always before the
                // navigation callback.
                AnalyticSingleton.getInstance().setAnalyticEvent(category, action, label)
                if (type == ResourceUtils.getString(R.string.sugguest_value_room)) {
                    listener.onSuggestRoomClick(name)
                } else {
                    listener.onSuggestViewAllClick(name)
                }
            }
        }
    }
}
