/*
 * Base holder that keeps the item view as containerView for view lookup and offers bindValue
 * hooks. The bindValue overloads that take editing or position fall back to narrower ones, ending
 * at bindValue(item), so a subclass overrides just the variant it needs.
 */
package com.jalnovan.androidx.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

open class BaseViewHolder<T> : RecyclerView.ViewHolder, LayoutContainer {
    override val containerView: View

    constructor(containerView: View) : super(containerView) {
        this.containerView = containerView
    }

    /**
     * Inflated with attachToRoot false so RecyclerView attaches the row itself.
     */
    constructor(parent: ViewGroup, @LayoutRes layoutResId: Int) : this(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    val context: Context get() = itemView.context

    /**
     * Empty by default, so a holder that overrides nothing leaves its view untouched.
     */
    open fun bindValue(item: T?) {}
    open fun bindValue(item: T?, editing: Boolean) = bindValue(item)
    open fun bindValue(item: T?, editing: Boolean, position: Int) = bindValue(item, editing)
    open fun bindValue(item: T?, position: Int) = bindValue(item)

    open fun findView(resId: Int): View? = containerView.findViewById(resId)

    open fun setOnClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
