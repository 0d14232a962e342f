package com.jalnovan.android.common.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one row of a BaseAdapter; the layout is inflated without attaching it to the parent.
 */
abstract class BaseViewHolder<T>(parent: ViewGroup, @LayoutRes layoutResId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) {

    abstract fun bind(data: T)
}
