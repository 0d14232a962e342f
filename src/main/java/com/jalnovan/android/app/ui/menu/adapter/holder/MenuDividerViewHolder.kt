/*
 * View holder that inflates item_menu_divider for an item of any type and adds no binding code of
 * its own.
 */
package com.jalnovan.android.app.ui.menu.adapter.holder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class MenuDividerViewHolder (parent: ViewGroup) : BaseViewHolder<Any>(parent, R.layout.item_menu_divider)
