/*
 * Scroll listener that slides a view down by its own height on fast downward scrolls and back on
 * fast upward scrolls, keeping it shown once the list bottom is visible.
 */
package com.jalnovan.android.common.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BottomScrollListener(private val view: View) : RecyclerView.OnScrollListener() {
    /**
     * Adapters implementing this choose the position treated as the bottom instead of the item
     * count.
     */
    interface BottomScrollPosition {
        fun getBottomScrollPosition(): Int
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val adapter = recyclerView.adapter
            val bottomPos = when (adapter) {
                is BottomScrollPosition -> adapter.getBottomScrollPosition()
                else -> layoutManager.itemCount
            }
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            // First visible plus child count; e.g. first 10 with 6 children gives 16, so a list of
            // 16 items counts as at the bottom.
            val lastVisibleItemPosition = firstVisibleItemPosition + layoutManager.childCount
            if (bottomPos <= lastVisibleItemPosition) {
                view.translationY = 0f
                return
            }
            // Only scroll deltas beyond 50 pixels per callback move the view; smaller ones leave
            // it where it is.
            if (dy > 50) {
                view.translationY = view.height.toFloat()
            }
            if (dy < -50) {
                view.translationY = 0f
            }
        }
    }
}
