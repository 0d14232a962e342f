/*
 * Catches taps on sticky headers before the list handles them. Every touch is fed to a
 * GestureDetector, whose down and single-tap callbacks ask the decoration which header is under
 * the finger and tell the listener. Only the up event that ends a tap on a header is taken from
 * the list. When no listener is set, nothing is intercepted.
 */
package com.jalnovan.android.app.new_code.ui.widget.recyclerview

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

/**
 * Reports touches on the sticky headers [decoration] draws over [recyclerView]: a press on a header
 * is reported with isClick false, a tap with isClick true. Touches elsewhere reach the list as
 * usual.
 */
class StickyHeaderTouchListener(
    private val recyclerView: RecyclerView,
    private val decoration: StickyRecyclerHeadersDecoration
) : RecyclerView.OnItemTouchListener {

    interface OnHeaderClickListener {
        fun onHeaderClick(view: View, position: Int, headerId: Long, isClick: Boolean)
    }

    private var onHeaderClickListener: OnHeaderClickListener? = null

    private val gestureDetector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = report(e, false)

        override fun onSingleTapUp(e: MotionEvent): Boolean = report(e, true)
    })

    fun setOnHeaderClickListener(listener: OnHeaderClickListener?) {
        onHeaderClickListener = listener
    }

    private fun report(e: MotionEvent, isClick: Boolean): Boolean {
        // Returning false here makes the detector treat the touch as unhandled.
        val listener = onHeaderClickListener ?: return false
        val position = decoration.findHeaderPositionUnder(e.x.toInt(), e.y.toInt())
        // -1 means no header lies under the point, so the gesture stays with the list.
        if (position == -1) return false
        // The header id comes from the adapter, so an adapter that is not a
        // StickyRecyclerHeadersAdapter means no report.
        val adapter = recyclerView.adapter as? StickyRecyclerHeadersAdapter<*> ?: return false
        val header = decoration.getHeaderView(recyclerView, position)
        listener.onHeaderClick(header, position, adapter.getHeaderId(position), isClick)
        return true
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (onHeaderClickListener == null) return false
        // The down on a header returns true but is not intercepted, because only ACTION_UP is
        // checked. The rows below still see the press. On the up event the detector's result is
        // the single-tap report, so a completed tap on a header is kept from the list.
        return gestureDetector.onTouchEvent(e) && e.action == MotionEvent.ACTION_UP
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
