package com.jalnovan.android.app.ui.forum.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumNativeAds
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * A row of native ad cards: [layoutResId] holds the list, each card is [itemLayoutResId] bound to
 * its ad (variable 23) and the listener (variable 6), which a tap on the card reaches.
 */
class NativeAdsViewHolder(
    parent: ViewGroup,
    @LayoutRes layoutResId: Int,
    @LayoutRes private val itemLayoutResId: Int,
    private val forumItemListener: ForumItemListener?
) : BaseViewHolder<Any>(parent, layoutResId) {

    private val recyclerView: RecyclerView = containerView.findViewById(R.id.recycler_view)

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun bindValue(item: Any?) {
        if (item is ForumNativeAds) {
            recyclerView.adapter = NativeAdsItemAdapter(item.items)
        }
    }

    private inner class NativeAdsItemAdapter(private val items: List<ForumNativeAds.Item>) :
        RecyclerView.Adapter<NativeAdsItemAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding: ViewDataBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), itemLayoutResId, parent, false)
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.binding.setVariable(ITEM, items[position])
            holder.binding.setVariable(LISTENER, forumItemListener)
            holder.binding.executePendingBindings()
        }

        inner class ItemViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
    }

    private companion object {
        const val ITEM = 23
        const val LISTENER = 6
    }
}
