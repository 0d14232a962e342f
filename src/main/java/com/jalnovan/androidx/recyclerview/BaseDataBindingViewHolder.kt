/*
 * Wraps a data binding object in a view holder, using the binding's root as the item view.
 */
package com.jalnovan.androidx.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

open class BaseDataBindingViewHolder<T, VD : ViewDataBinding>(val binding: VD) : BaseViewHolder<T>(binding.root) {
    /**
     * Inflates with attachToRoot false, so RecyclerView adds the row to parent itself.
     */
    constructor(parent: ViewGroup, @LayoutRes layoutResId: Int) : this(DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            layoutResId,
            parent,
            false
    ))
}
