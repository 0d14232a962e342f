/*
 * Connects a TabLayout's selection events to three optional binding callbacks, each given the tab
 * and its position, or -1 when the tab is null. A selection also calls the inverse binding
 * listener, so a two-way bound value can be read back. ListenerUtil keeps this adapter's listener
 * under a view tag id, so every rebinding removes the earlier listener before it adds the new one.
 */
package com.jalnovan.androidx.binding.adapter

import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import com.google.android.material.tabs.TabLayout
import com.jalnovan.androidx.res.ResourceIds

object TabLayoutBindingAdapter {

    interface TabSelected {
        fun onTabSelected(tab: TabLayout.Tab?, position: Int)
    }

    interface TabUnselected {
        fun onTabUnselected(tab: TabLayout.Tab?, position: Int)
    }

    interface TabReselected {
        fun onTabReselected(tab: TabLayout.Tab?, position: Int)
    }

    @JvmStatic fun setOnPageSelected(view: TabLayout, selected: TabSelected?, unselected: TabUnselected?, reselected: TabReselected?, tabAttrChanged: InverseBindingListener?) {
        // When all three callbacks are null, no listener is built, so rebinding with nulls only
        // detaches the earlier one.
        val listener: TabLayout.OnTabSelectedListener? = if (selected == null && unselected == null && reselected == null) {
            null
        } else {
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    selected?.onTabSelected(tab, tab?.position ?: -1)
                    // Only a selection notifies the inverse listener; unselect and reselect leave
                    // the bound value unchanged.
                    tabAttrChanged?.onChange()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    unselected?.onTabUnselected(tab, tab?.position ?: -1)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    reselected?.onTabReselected(tab, tab?.position ?: -1)
                }
            }
        }

        // Swaps out the listener previously attached by this adapter
        val oldListener = ListenerUtil.trackListener(view, listener,
            ResourceIds.Id.onTabSelectedListener)

        if (oldListener != null) {
            view.removeOnTabSelectedListener(oldListener)
        }

        if (listener != null) {
            view.addOnTabSelectedListener(listener)
        }
    }

}
