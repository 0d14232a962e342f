package com.jalnovan.androidx.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A [ListAdapter] whose subclasses create and bind their holders through [onCreateView] and
 * [onBindView], and give view types through [getViewType] (0 unless overridden).
 */
abstract class BaseListAdapter<T, VH : BaseViewHolder<*>>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(diffCallback) {

    /**
     * @see [RecyclerView.Adapter.onCreateViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateView(parent, viewType)

    /**
     * @see [RecyclerView.Adapter.onBindViewHolder]
     */
    override fun onBindViewHolder(holder: VH, position: Int) = onBindView(holder, position)

    override fun getItemViewType(position: Int): Int = getViewType(position)

    abstract fun onCreateView(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindView(holder: VH, position: Int)

    open fun getViewType(position: Int): Int = 0
}
