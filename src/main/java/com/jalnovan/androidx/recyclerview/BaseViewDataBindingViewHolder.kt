/*
 * Holder for layouts whose own binding class is not needed, typing the binding only as
 * ViewDataBinding.
 */
package com.jalnovan.androidx.recyclerview

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

open class BaseViewDataBindingViewHolder<T>(parent: ViewGroup, @LayoutRes layoutResId: Int) : BaseDataBindingViewHolder<T, ViewDataBinding>(parent, layoutResId)
